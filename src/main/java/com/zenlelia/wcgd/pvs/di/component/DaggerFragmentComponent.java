/*
 * Builds the per-fragment dependency graph. A Builder collects a FragmentModule and an
 * AppComponent. The constructor stores the AppComponent and wires a cached Activity provider from
 * the module. Each public inject method then hands a newly built presenter to the matching
 * fragment. Every presenter is constructed around the DataManager obtained from the AppComponent,
 * so the AppComponent is the shared state behind all injections, while the Activity is the only
 * value held once per component. Callers must get a Builder from builder(), set both dependencies
 * and call build() before any inject or getActivity call.
 */
package com.zenlelia.wcgd.pvs.di.component;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BaseFragment_MembersInjector;
import com.zenlelia.wcgd.pvs.di.module.FragmentModule;
import com.zenlelia.wcgd.pvs.di.module.FragmentModule_ProvideActivityFactory;
import com.zenlelia.wcgd.pvs.presenter.CollectPresenter;
import com.zenlelia.wcgd.pvs.presenter.DetailFragmentPresenter;
import com.zenlelia.wcgd.pvs.presenter.FourPresenter;
import com.zenlelia.wcgd.pvs.presenter.HVideoDownloadPresenter;
import com.zenlelia.wcgd.pvs.presenter.HistoryMultiVideoPlayPresenter;
import com.zenlelia.wcgd.pvs.presenter.HistoryVideoLivePresenter;
import com.zenlelia.wcgd.pvs.presenter.LensConPresenter;
import com.zenlelia.wcgd.pvs.presenter.LiveVideoPresenter;
import com.zenlelia.wcgd.pvs.presenter.MapPresenter;
import com.zenlelia.wcgd.pvs.presenter.MessagePresenter;
import com.zenlelia.wcgd.pvs.presenter.PTZConPresenter;
import com.zenlelia.wcgd.pvs.presenter.PresetPresenter;
import com.zenlelia.wcgd.pvs.presenter.RealVideoPresenter;
import com.zenlelia.wcgd.pvs.presenter.VideoPresenter;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryMultiVideoFragment;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryVideoLiveFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.CollectFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MapFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MessageFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.VideoDownFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.FourVideoFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.LensConFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewEightDetailFrament;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewFourDetailFrament;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewItemDetailFrament;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewSixDetailFrament;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewTenDetailFrament;
import com.zenlelia.wcgd.pvs.ui.video.fragment.PresetPosFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.PtzConFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.RealVideoPlayFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.VideoListFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.VideoLivePlayFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Assigned once in initialize and wrapped by DoubleCheck. The first get() asks FragmentModule
   * for the Activity, and every later get() on this component returns that same instance.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Supplies the DataManager for every presenter factory below. It is read again on each presenter
   * creation rather than cached in this class.
   */
  private final AppComponent appComponent;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected missing
   * dependencies. The AppComponent field is assigned here because every presenter factory reads
   * it.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(fragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new VideoPresenter on every call, with no caching. checkNotNullFromComponent throws
   * a NullPointerException if the AppComponent's getDataManager returns null, so a misconfigured
   * parent fails at injection time instead of later inside the presenter.
   */
  private VideoPresenter videoPresenter() {
    return new VideoPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  /**
   * Same pattern as videoPresenter: a fresh instance per call, built around whatever DataManager
   * the AppComponent returns at that moment.
   */
  private RealVideoPresenter realVideoPresenter() {
    return new RealVideoPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private LensConPresenter lensConPresenter() {
    return new LensConPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private PTZConPresenter pTZConPresenter() {
    return new PTZConPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private HistoryVideoLivePresenter historyVideoLivePresenter() {
    return new HistoryVideoLivePresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private HVideoDownloadPresenter hVideoDownloadPresenter() {
    return new HVideoDownloadPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private LiveVideoPresenter liveVideoPresenter() {
    return new LiveVideoPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private PresetPresenter presetPresenter() {
    return new PresetPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private HistoryMultiVideoPlayPresenter historyMultiVideoPlayPresenter() {
    return new HistoryMultiVideoPlayPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private CollectPresenter collectPresenter() {
    return new CollectPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private MessagePresenter messagePresenter() {
    return new MessagePresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private MapPresenter mapPresenter() {
    return new MapPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  private FourPresenter fourPresenter() {
    return new FourPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  /**
   * One factory serves all five detail fragment types, but each call still yields a separate
   * instance.
   */
  private DetailFragmentPresenter detailFragmentPresenter() {
    return new DetailFragmentPresenter(Preconditions.checkNotNullFromComponent(
        appComponent.getDataManager()));
  }

  /**
   * Only the Activity binding needs setup, because presenters are built on demand. DoubleCheck
   * memoizes the factory result with double-checked locking, so concurrent first calls still end
   * up with one Activity.
   */
  private void initialize(final FragmentModule fragmentModuleParam,  final AppComponent appComponentParam) {
    this.provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModuleParam));
  }

  @Override
  public Activity getActivity() {
    // After the first call, repeated calls return the cached Activity without calling
    // FragmentModule again.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(VideoListFragment videoListFragment) {
    // Each public inject delegates to a private helper that returns the same instance. That return
    // value is discarded here because the fragment is modified in place.
    injectVideoListFragment(videoListFragment);
  }

  @Override
  public void inject(RealVideoPlayFragment realVideoPlayFragment) {
    injectRealVideoPlayFragment(realVideoPlayFragment);
  }

  @Override
  public void inject(LensConFragment lensConFragment) {
    injectLensConFragment(lensConFragment);
  }

  @Override
  public void inject(PtzConFragment ptzConFragment) {
    injectPtzConFragment(ptzConFragment);
  }

  @Override
  public void inject(HistoryVideoLiveFragment historyVideoLiveFragment) {
    injectHistoryVideoLiveFragment(historyVideoLiveFragment);
  }

  @Override
  public void inject(VideoDownFragment videoDownFragment) {
    injectVideoDownFragment(videoDownFragment);
  }

  @Override
  public void inject(VideoLivePlayFragment videoLivePlayFragment) {
    injectVideoLivePlayFragment(videoLivePlayFragment);
  }

  @Override
  public void inject(PresetPosFragment presetPosFragment) {
    injectPresetPosFragment(presetPosFragment);
  }

  @Override
  public void inject(HistoryMultiVideoFragment historyMultiVideoFragment) {
    injectHistoryMultiVideoFragment(historyMultiVideoFragment);
  }

  @Override
  public void inject(CollectFragment collectFragment) {
    injectCollectFragment(collectFragment);
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    injectMessageFragment(messageFragment);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    injectMapFragment(mapFragment);
  }

  @Override
  public void inject(FourVideoFragment fourVideoFragment) {
    injectFourVideoFragment(fourVideoFragment);
  }

  @Override
  public void inject(NewItemDetailFrament newItemDetailFrament) {
    injectNewItemDetailFrament(newItemDetailFrament);
  }

  @Override
  public void inject(NewFourDetailFrament newFourDetailFrament) {
    injectNewFourDetailFrament(newFourDetailFrament);
  }

  @Override
  public void inject(NewSixDetailFrament newSixDetailFrament) {
    injectNewSixDetailFrament(newSixDetailFrament);
  }

  @Override
  public void inject(NewEightDetailFrament newEightDetailFrament) {
    injectNewEightDetailFrament(newEightDetailFrament);
  }

  @Override
  public void inject(NewTenDetailFrament newTenDetailFrament) {
    injectNewTenDetailFrament(newTenDetailFrament);
  }

  private VideoListFragment injectVideoListFragment(VideoListFragment instance) {
    // Passes the fragment a presenter through BaseFragment_MembersInjector, which targets the
    // BaseFragment level. Injecting the same fragment twice passes a second, distinct presenter
    // object.
    BaseFragment_MembersInjector.injectMPresenter(instance, videoPresenter());
    return instance;
  }

  private RealVideoPlayFragment injectRealVideoPlayFragment(RealVideoPlayFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, realVideoPresenter());
    return instance;
  }

  private LensConFragment injectLensConFragment(LensConFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, lensConPresenter());
    return instance;
  }

  private PtzConFragment injectPtzConFragment(PtzConFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, pTZConPresenter());
    return instance;
  }

  private HistoryVideoLiveFragment injectHistoryVideoLiveFragment(HistoryVideoLiveFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, historyVideoLivePresenter());
    return instance;
  }

  private VideoDownFragment injectVideoDownFragment(VideoDownFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, hVideoDownloadPresenter());
    return instance;
  }

  private VideoLivePlayFragment injectVideoLivePlayFragment(VideoLivePlayFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, liveVideoPresenter());
    return instance;
  }

  private PresetPosFragment injectPresetPosFragment(PresetPosFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presetPresenter());
    return instance;
  }

  private HistoryMultiVideoFragment injectHistoryMultiVideoFragment(HistoryMultiVideoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, historyMultiVideoPlayPresenter());
    return instance;
  }

  private CollectFragment injectCollectFragment(CollectFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, collectPresenter());
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, messagePresenter());
    return instance;
  }

  private MapFragment injectMapFragment(MapFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mapPresenter());
    return instance;
  }

  private FourVideoFragment injectFourVideoFragment(FourVideoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, fourPresenter());
    return instance;
  }

  private NewItemDetailFrament injectNewItemDetailFrament(NewItemDetailFrament instance) {
    // The five detail fragments share the DetailFragmentPresenter type, yet each inject call
    // builds its own instance. Two detail fragments therefore never share a presenter object
    // through this component.
    BaseFragment_MembersInjector.injectMPresenter(instance, detailFragmentPresenter());
    return instance;
  }

  private NewFourDetailFrament injectNewFourDetailFrament(NewFourDetailFrament instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, detailFragmentPresenter());
    return instance;
  }

  private NewSixDetailFrament injectNewSixDetailFrament(NewSixDetailFrament instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, detailFragmentPresenter());
    return instance;
  }

  private NewEightDetailFrament injectNewEightDetailFrament(NewEightDetailFrament instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, detailFragmentPresenter());
    return instance;
  }

  private NewTenDetailFrament injectNewTenDetailFrament(NewTenDetailFrament instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, detailFragmentPresenter());
    return instance;
  }

  /**
   * Collects the two required dependencies. The setters can be called in any order, and calling
   * one again overwrites the earlier value.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Rejects null immediately with a NullPointerException, so a null module can never reach
      // build().
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same immediate null rejection as fragmentModule, applied to the parent component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement fails, naming the missing class, if either setter was never called.
     * Each successful build() returns a new component with its own Activity cache, even when the
     * same builder is reused.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(fragmentModule, appComponent);
    }
  }
}
