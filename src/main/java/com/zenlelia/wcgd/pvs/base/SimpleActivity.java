/*
 * Base activity without a presenter. onCreate sets the layout from getLayout, binds ButterKnife
 * views, then calls initEventAndData; onDestroy unbinds the views.
 */
package com.zenlelia.wcgd.pvs.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <p>描述：无MVP的activity基类</p>
 **/
public abstract class SimpleActivity extends AppCompatActivity {

    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding comes before initEventAndData, so the subclass finds its views ready.
        mUnBinder = ButterKnife.bind(this);
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
