/*
 * Implements AppComponent by building a chain of providers once, at construction. It starts with
 * the HTTP stack (OkHttp builder, client, Retrofit builder, Retrofit, MyApis service), then
 * RetrofitHelper and HttpHelper, then the database and preference helpers. DataManager comes last
 * and takes the HTTP, database and preference helpers. Most providers are wrapped in DoubleCheck,
 * so each object is created lazily on the first get and then reused for the component's lifetime.
 * The Builder requires an AppModule and falls back to a default HttpModule.
 */
package com.zenlelia.wcgd.pvs.di.component;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.di.module.AppModule;
import com.zenlelia.wcgd.pvs.di.module.AppModule_ProvideApplicationContextFactory;
import com.zenlelia.wcgd.pvs.di.module.AppModule_ProvideDBHelperFactory;
import com.zenlelia.wcgd.pvs.di.module.AppModule_ProvideDataManagerFactory;
import com.zenlelia.wcgd.pvs.di.module.AppModule_ProvideHttpHelperFactory;
import com.zenlelia.wcgd.pvs.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.zenlelia.wcgd.pvs.di.module.HttpModule;
import com.zenlelia.wcgd.pvs.di.module.HttpModule_ProvideClientFactory;
import com.zenlelia.wcgd.pvs.di.module.HttpModule_ProvideMyRetrofitFactory;
import com.zenlelia.wcgd.pvs.di.module.HttpModule_ProvideMyServiceFactory;
import com.zenlelia.wcgd.pvs.di.module.HttpModule_ProvideOkHttpBuilderFactory;
import com.zenlelia.wcgd.pvs.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.HttpHelper;
import com.zenlelia.wcgd.pvs.module.ImplPreferencesHelper;
import com.zenlelia.wcgd.pvs.module.ImplPreferencesHelper_Factory;
import com.zenlelia.wcgd.pvs.module.PreferencesHelper;
import com.zenlelia.wcgd.pvs.module.RetrofitHelper;
import com.zenlelia.wcgd.pvs.module.RetrofitHelper_Factory;
import com.zenlelia.wcgd.pvs.module.db.DBHelper;
import com.zenlelia.wcgd.pvs.module.db.GreenHelper;
import com.zenlelia.wcgd.pvs.module.db.GreenHelper_Factory;
import com.zenlelia.wcgd.pvs.module.http.MyApis;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<App> provideApplicationContextProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<HttpHelper> provideHttpHelperProvider;

  private Provider<Retrofit> provideMyRetrofitProvider;

  private Provider<MyApis> provideMyServiceProvider;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<DBHelper> provideDBHelperProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(AppModule appModuleParam, HttpModule httpModuleParam) {

    initialize(appModuleParam, httpModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final HttpModule httpModuleParam) {

    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideRetrofitBuilderFactory.create(httpModuleParam));

    this.provideOkHttpBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideOkHttpBuilderFactory.create(httpModuleParam));

    // The client is built from the cached OkHttpClient.Builder, so any later user of that builder
    // provider gets the same builder instance.
    this.provideClientProvider = DoubleCheck.provider(HttpModule_ProvideClientFactory.create(httpModuleParam, provideOkHttpBuilderProvider));

    this.provideMyRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProvideMyRetrofitFactory.create(
                httpModuleParam, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideMyServiceProvider =
        DoubleCheck.provider(
            HttpModule_ProvideMyServiceFactory.create(httpModuleParam, provideMyRetrofitProvider));

    // Not wrapped in DoubleCheck, so each get builds a new RetrofitHelper. Its only user here is
    // the HttpHelper factory, whose result DoubleCheck caches.
    this.retrofitHelperProvider = RetrofitHelper_Factory.create(provideMyServiceProvider);

    this.provideHttpHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpHelperFactory.create(appModuleParam, retrofitHelperProvider));

    this.provideDBHelperProvider =
        DoubleCheck.provider(AppModule_ProvideDBHelperFactory.create(appModuleParam, GreenHelper_Factory.create()));

    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesHelperFactory.create(appModuleParam, ImplPreferencesHelper_Factory.create()));

    // Receives the three helper providers rather than instances, so nothing in the chain is built
    // during initialize itself.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataManagerFactory.create(appModuleParam, provideHttpHelperProvider, provideDBHelperProvider, providePreferencesHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    // The first call builds DataManager and its dependency chain. Later calls on this component
    // return that same object, which is what lets every presenter built by DaggerActivityComponent
    // share it.
    return provideDataManagerProvider.get();
  }

  @Override
  public App getContext(){
      return provideApplicationContextProvider.get();
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    // Builds a new RetrofitHelper on every call, though each one wraps the same cached MyApis
    // service.
    return new RetrofitHelper(provideMyServiceProvider.get());
  }

  @Override
  public GreenHelper greenHelper() {
    // Returns a new GreenHelper on every call, distinct from any object created through
    // provideDBHelperProvider.
    return new GreenHelper();
  }

  @Override
  public ImplPreferencesHelper preferencesHelper() {
    return new ImplPreferencesHelper();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    public Builder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public Builder httpModule(HttpModule httpModuleParam) {
      this.httpModule = Preconditions.checkNotNull(httpModuleParam);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // appModule is mandatory and checked first. A missing httpModule is replaced with a
      // default-constructed HttpModule rather than rejected.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(appModule, httpModule);
    }
  }
}
