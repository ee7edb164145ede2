/*
 * Dagger module for app-wide singletons. It supplies the App itself and binds each helper
 * interface to one implementation: RetrofitHelper for HTTP, GreenHelper for the database and
 * ImplPreferencesHelper for preferences. provideDataManager then combines those three helpers into
 * the single DataManager.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.HttpHelper;
import com.zenlelia.wcgd.pvs.module.ImplPreferencesHelper;
import com.zenlelia.wcgd.pvs.module.PreferencesHelper;
import com.zenlelia.wcgd.pvs.module.RetrofitHelper;
import com.zenlelia.wcgd.pvs.module.db.DBHelper;
import com.zenlelia.wcgd.pvs.module.db.GreenHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    App provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    DBHelper provideDBHelper(GreenHelper greenHelper) {
        return greenHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper) {
        return new DataManager(httpHelper, dbHelper, preferencesHelper);
    }
}
