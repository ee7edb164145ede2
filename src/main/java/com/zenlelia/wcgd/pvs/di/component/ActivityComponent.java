/*
 * Defines the Dagger component scoped to one activity. It depends on AppComponent for
 * application-wide objects, installs ActivityModule, and exposes the activity plus one inject
 * method per supported activity class. Calling inject fills that activity's presenter field. An
 * activity class absent from this list has no inject overload here, so this component cannot
 * inject it.
 */
package com.zenlelia.wcgd.pvs.di.component;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.di.module.ActivityModule;
import com.zenlelia.wcgd.pvs.di.scope.ActivityScope;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.NewSearchActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.SplashActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {
    //提供的Activity的实例
    Activity getActivity();


    // Dagger resolves members injection from the declared parameter type, so each activity class
    // needs its own overload.
    void inject(CameraListActivityX cameraListActivity);
    void inject(CameraListActivityXX cameraListActivityXX);
    void inject(CameraListActivityXXX cameraListActivityXXX);
    void inject(CameraListActivityXXXX cameraListActivityXXXX);
    void inject(VideoPlayActivity videoPlayActivity);
    void inject(LoginActivity loginActivity);
    void inject(MainActivity mainActivity);
    void inject(SplashActivity splashActivity);
    void inject(NewSearchActivity newSearchActivity);
}
