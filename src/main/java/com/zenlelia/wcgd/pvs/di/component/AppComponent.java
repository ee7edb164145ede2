/*
 * Defines the application-wide Dagger component under the Singleton scope, built from AppModule
 * and HttpModule. It exposes the shared DataManager, the App context, and the network, database
 * and preference helpers to dependent components such as ActivityComponent.
 */
package com.zenlelia.wcgd.pvs.di.component;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.di.module.AppModule;
import com.zenlelia.wcgd.pvs.di.module.HttpModule;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.ImplPreferencesHelper;
import com.zenlelia.wcgd.pvs.module.RetrofitHelper;
import com.zenlelia.wcgd.pvs.module.db.GreenHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    DataManager getDataManager();
    App getContext();  // 提供App的Context

    RetrofitHelper retrofitHelper();

    GreenHelper greenHelper();//获取数据库帮助类方法

    ImplPreferencesHelper preferencesHelper();
}
