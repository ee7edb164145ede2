/*
 * Declares the injection contract for fragments: a component scoped with FragmentScope that
 * depends on AppComponent and uses FragmentModule. It exposes the hosting Activity and offers one
 * inject overload per fragment type. Overloads are chosen by the argument's static type, so a
 * fragment must be passed as its concrete class to reach its own method.
 */
package com.zenlelia.wcgd.pvs.di.component;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.di.module.FragmentModule;
import com.zenlelia.wcgd.pvs.di.scope.FragmentScope;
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

import dagger.Component;

/**
 * The Activity binding is held once per component instance under this scope. AppComponent is
 * reached only through its exposed methods, so it must provide what the fragments' presenters
 * need, such as the DataManager.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Returns the module's Activity, and the same instance on each call for a given component.
     */
    Activity getActivity();

    /**
     * A new fragment type needs its own overload here. Passing a fragment typed only as a shared
     * supertype matches none of these methods.
     */
    void inject(MapFragment mapFragment);

    /**
     * The five detail fragment types each have a separate overload, even though all of them
     * receive the same presenter type.
     */
    void inject(NewItemDetailFrament newItemDetailFrament);

    void inject(NewFourDetailFrament newFourDetailFrament);

    void inject(NewSixDetailFrament newSixDetailFrament);

    void inject(NewEightDetailFrament newEightDetailFrament);

    void inject(NewTenDetailFrament newTenDetailFrament);


    void inject(LensConFragment lensConFragment);

    void inject(FourVideoFragment fourVideoFragment);

    void inject(RealVideoPlayFragment realVideoPlayFragment);

    void inject(PtzConFragment ptzConFragment);

    void inject(VideoLivePlayFragment videoLivePlayFragment);

    void inject(PresetPosFragment presetPosFragment);

    void inject(VideoListFragment videoListFragment);

    void inject(VideoDownFragment videoDownFragment);

    void inject(HistoryVideoLiveFragment historyVideoLiveFragment);

    void inject(HistoryMultiVideoFragment historyMultiVideoFragment);

    void inject(CollectFragment collectFragment);

    void inject(MessageFragment messageFragment);
}
