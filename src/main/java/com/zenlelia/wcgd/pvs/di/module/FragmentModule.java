/*
 * Dagger module that supplies the fragment's host activity as Activity within the fragment scope.
 */
package com.zenlelia.wcgd.pvs.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zenlelia.wcgd.pvs.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // getActivity returns null when the fragment has no host, so injection must happen while
        // the fragment is attached.
        return fragment.getActivity();
    }
}
