/*
 * Implements ActivityComponent with Dagger's runtime helpers. A Builder must receive both an
 * ActivityModule and an AppComponent; build then wires a cached activity provider. Each inject
 * call routes to a private helper that writes a freshly built presenter into the activity through
 * BaseActivity_MembersInjector. Each presenter is constructed with the DataManager fetched from
 * the parent AppComponent at that moment. Presenters are not cached, so injecting twice yields two
 * presenter instances.
 */
package com.zenlelia.wcgd.pvs.di.component;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BaseActivity_MembersInjector;
import com.zenlelia.wcgd.pvs.di.module.ActivityModule;
import com.zenlelia.wcgd.pvs.di.module.ActivityModule_ProvideActivityFactory;
import com.zenlelia.wcgd.pvs.presenter.ActivityXPresenter;
import com.zenlelia.wcgd.pvs.presenter.LoginPresenter;
import com.zenlelia.wcgd.pvs.presenter.MainPresenter;
import com.zenlelia.wcgd.pvs.presenter.NewSearchPresenter;
import com.zenlelia.wcgd.pvs.presenter.SplashPresenter;
import com.zenlelia.wcgd.pvs.presenter.VideoPlayPresenter;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.NewSearchActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.SplashActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Cached per component: DoubleCheck returns the same Activity on every get after the first, and
   * only getActivity reads it.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Parent component, kept so that each presenter factory method can ask it for the DataManager
   * every time a presenter is built.
   */
  private final AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments are non-null.
   */
  private DaggerActivityComponent(
      ActivityModule activityModuleParam, AppComponent appComponentParam) {

    this.appComponent = appComponentParam;
    initialize(activityModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam, final AppComponent appComponentParam) {

    // DoubleCheck wraps the module factory so that ActivityModule's provide method runs at most
    // once per component. The run happens lazily, under a lock, on the first getActivity call.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  private VideoPlayActivity injectVideoPlayActivity(VideoPlayActivity instance) {
    // Sets the activity's presenter field to a new VideoPlayPresenter and returns the same
    // activity object.
    BaseActivity_MembersInjector.injectMPresenter(instance, videoPlayPresenter());
    return instance;
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(VideoPlayActivity videoPlayActivity) {
    injectVideoPlayActivity(videoPlayActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(CameraListActivityX cameraListActivityX) {
      injectCameraListActivityX(cameraListActivityX);
  }

  @Override
  public void inject(CameraListActivityXX cameraListActivityXX) {

      injectCameraListActivityXX(cameraListActivityXX);
  }

  @Override
  public void inject(CameraListActivityXXX cameraListActivityXXX) {

      injectCameraListActivityXXX(cameraListActivityXXX);
  }

  @Override
  public void inject(CameraListActivityXXXX cameraListActivityXXXX) {

      injectCameraListActivityXXXX(cameraListActivityXXXX);
  }

  @Override
  public void inject(NewSearchActivity newSearchActivity) {
      injectNewSearchActivity(newSearchActivity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, splashPresenter());
    return instance;
  }

  private CameraListActivityX injectCameraListActivityX(CameraListActivityX instance) {
    // The four camera list activities share this presenter type but not an instance: each call to
    // activityXPresenter builds a new one.
    BaseActivity_MembersInjector.injectMPresenter(instance, activityXPresenter());
    return instance;
  }

  private CameraListActivityXX injectCameraListActivityXX(CameraListActivityXX instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, activityXPresenter());
    return instance;
  }

  private CameraListActivityXXX injectCameraListActivityXXX(CameraListActivityXXX instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, activityXPresenter());
    return instance;
  }

  private CameraListActivityXXXX injectCameraListActivityXXXX(CameraListActivityXXXX instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, activityXPresenter());
    return instance;
  }

  private NewSearchActivity injectNewSearchActivity(NewSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, newSearchPresenter());
    return instance;
  }

  /**
   * Builds a new presenter per call. checkNotNullFromComponent throws NullPointerException if the
   * parent's getDataManager returns null, so a broken AppComponent fails here at injection time
   * rather than later inside the presenter.
   */
  private VideoPlayPresenter videoPlayPresenter() {
    return new VideoPlayPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  private LoginPresenter loginPresenter() {
    return new LoginPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  private MainPresenter mainPresenter() {
    return new MainPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  private SplashPresenter splashPresenter() {
      return new SplashPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  /**
   * Used by all four camera list injections. When the parent is DaggerAppComponent, the
   * DataManager it receives is the same cached object, because that provider is wrapped in
   * DoubleCheck.
   */
  private ActivityXPresenter activityXPresenter() {
    return new ActivityXPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  private NewSearchPresenter newSearchPresenter() {
    return new NewSearchPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataManager()));
  }

  /**
   * Collects the two required inputs. Setters reject null at once through checkNotNull, and build
   * rejects any input that was never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public ActivityComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class, for example
      // when appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(activityModule, appComponent);
    }
  }
}
