/*
 * Hosts up to four live video players, one per frame container, and a tab bar with pager pages
 * that switches between a four-window grid and one enlarged window. initEventAndData reads the
 * resource id, name and PTZ flag from the activity intent, registers the presenter on the bus,
 * checks storage permission and adds the first player to container 0 in enlarged mode. Tab 0 shows
 * every window and stops recording. Any other tab enlarges the window at indexTAG and posts a
 * resource-select event whose payload depends on the App index map and its four-window load flag.
 * Child players call back through the controller interface to enlarge a window or remove
 * themselves.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.LiveVideoContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.presenter.LiveVideoPresenter;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryMultiVideoFragment;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiSampleManager;
import com.zenlelia.wcgd.pvs.ui.history.helper.VideoActivityContraller;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.MiuiSystemUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 视频播放界面
 */
public class VideoLivePlayFragment extends RootFragment<LiveVideoPresenter>
        implements LiveVideoContract.View, VideoActivityContraller, VideoPlayActivity.SwitchLiveHistoryListener {
    /**
     * Static, so shared by every instance: showVideoFullContainer sets it true, showAllContainer
     * sets it false, and closeVideoRemoveFragment removes a player only while it is false.
     */
    public static boolean isFullScreen = true;

    private static final String TAG = "VideoLivePlayFragment";

    /**
     * Player slots indexed by window tag 0 to 3, allocated in initMultiContainer; an empty slot is
     * null and every loop over the windows skips it.
     */
    HistoryMultiVideoFragment[] multiVideoFragments;

    @BindView(R.id.tb_layout)
    TabLayout mTablayout;

    /**
     * Bound in fl1 to fl4 order, so a container's list position equals its window tag.
     */
    @BindViews({R.id.fl1, R.id.fl2, R.id.fl3, R.id.fl4})
    List<FrameLayout> containers;

    @BindView(R.id.vp_ptz)
    ViewPager viewPagerPTZ;

    public static int indexWin;
    private int has_ptz;

    /**
     * 全屏的window索引  -1为关闭
     */
    int fullContainerIndex = -1;

    /**
     * Pager pages in tab order: list, lens, PTZ, preset.
     */
    private ArrayList<Fragment> mFragments;
    private String resId;
    private String Name;
    /**
     * Title per window tag, read on tab selection to name the selected window in the posted event.
     */
    private Map<Integer, String> nameMap = new LinkedHashMap<>();
    /**
     * Window enlarged when a non-list tab is selected; starts at 0, matching the first player, and
     * toggleFullScreen updates it.
     */
    private int indexTAG = 0;
    /**
     * True while the list tab is selected; toggleFullScreen returns to the grid only when it is
     * true.
     */
    boolean isList = true;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        resId = getActivity().getIntent().getStringExtra("resid");
        Name = getActivity().getIntent().getStringExtra("Name");
        // The PTZ flag defaults to 0 when the intent lacks it.
        has_ptz = getActivity().getIntent().getIntExtra("hasPtz", 0);
        mPresenter.registerRxBus();
        App.getInstance().mapPut(0, resId);
        check();
        // Must run before addMultiPlay, which writes into the slot array.
        initMultiContainer();
        // Runs showVideoFullContainer(0) while slot 0 is still empty, so only visibility and
        // fullContainerIndex change before the player is added.
        initView();
        addMultiPlay(0, Name, resId, has_ptz);
        check();
    }

    protected void initView() {
        initViewPager();
        // Selected before the listener is attached, so this initial selection posts no event.
        mTablayout.getTabAt(1).select();
        isList = false;
        showVideoFullContainer(0);
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//列表
                    isList = true;
                    showAllContainer();
                    if (App.getInstance().isRecord) {//正在录制视频时
                        ToastUtils.showLong("停止视频录制");
                    }
                    // Runs on every switch to the list, whether or not recording; only the toast
                    // depends on isRecord.
                    stopReocrd();
                } else {
                    isList = false;
                    // Counts App index map entries equal to "a"; 4 means all four windows carry
                    // that marker.
                    int valueNum = getValueNum("a");
                    String indexValue = App.getInstance().getIndexMap().get(indexTAG);
                    LogUtils.i("======" + indexValue);
                    // Example: indexTAG 2 with index map {0:"a",1:"b",2:"b",3:"a"} gives
                    // indexValue "b" and valueNum 2, so the else branch posts nameMap.get(2) with
                    // false.
                    if (indexValue.equals("a")) {//a第一次进来
                        if (App.getInstance().fourVideoLoads == 0) {//0第一次进来,1分屏进来
                            String value = nameMap.get(indexTAG);
                            RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, value));
                        } else {
                            App.getInstance().isClose = true;
                            LogUtils.i("======++++" + indexValue);
                            RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, "", true));
                        }

                    } else {//b
                        App.getInstance().isClose = false;
                        if (valueNum == 4) {//重播
                            RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, "", false));
                        } else {
                            String value = nameMap.get(indexTAG);
                            RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, value, false));
                        }
                    }
                    // After the event is posted, the chosen window is enlarged and the others are
                    // hidden and paused.
                    showVideoFullContainer(indexTAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(new FourVideoFragment());
        mFragments.add(new LensConFragment());
        mFragments.add(new PtzConFragment());
        mFragments.add(new PresetPosFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(mFragments);
        viewPagerPTZ.setAdapter(adapter);
        // From the initial page 1, a limit of 2 keeps all four pages alive.
        viewPagerPTZ.setOffscreenPageLimit(2);
        mTablayout.addTab(mTablayout.newTab());
        mTablayout.addTab(mTablayout.newTab());
        mTablayout.addTab(mTablayout.newTab());
        mTablayout.addTab(mTablayout.newTab());
        // This rebuilds the tabs from the adapter's four pages, which is why the titles are set
        // only afterwards.
        mTablayout.setupWithViewPager(viewPagerPTZ);
        mTablayout.getTabAt(0).setText("列表");
        mTablayout.getTabAt(1).setText("图像镜头");
        mTablayout.getTabAt(2).setText("PTZ控制");
        mTablayout.getTabAt(3).setText("预置位");
    }

    private void initMultiContainer() {
        multiVideoFragments = new HistoryMultiVideoFragment[4];
    }

    /**
     * Tag must be 0 to 3 to index the slot array and containers; a second call for the same tag
     * overwrites the slot and title and adds another fragment to that container.
     */
    public void addMultiPlay(int tag, String title, String resId, int has_ptz_) {
        nameMap.put(tag, title);
        HistoryMultiVideoFragment f = new HistoryMultiVideoFragment();
        multiVideoFragments[tag] = f;
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("title", title);
        bundle.putString("resId", resId);
        bundle.putInt("has_ptz", has_ptz_);
        f.setArguments(bundle);
        f.setContraller(this);
        // The commit is scheduled, so the slot holds the player before its view exists.
        addFragment(f, containers.get(tag).getId());
    }

    /**
     * 显示多窗口播放
     */
    @Override
    public void showAllContainer() {
        isFullScreen = false;
        fullContainerIndex = -1;
        for (int i = 0; i < containers.size(); i++) {
            containers.get(i).setVisibility(View.VISIBLE);
            HistoryMultiVideoFragment f = getFragment(i);
            if (f != null) {
                // Grid mode plays every present player muted and resumed, with its bottom bar
                // hidden.
                f.setNeedMute(true);
                f.onVideoResume();
                f.hindBottom();
            }
        }
    }

    /**
     * 全屏播放某一个窗口
     *
     * @param index 窗口索引
     */
    @Override
    public void showVideoFullContainer(int index) {
        // Every other window is hidden, muted and paused; only the chosen player is unmuted, and
        // its container's visibility is left unchanged.
        isFullScreen = true;
        fullContainerIndex = index;
        for (int i = 0; i < containers.size(); i++) {
            HistoryMultiVideoFragment f = getFragment(i);
            if (i != index) {
                containers.get(i).setVisibility(View.GONE);
                if (f != null) {
                    f.setNeedMute(true);
                    f.onVideoPause();
                }
            } else {
                if (f != null) {
                    getFragment(i).setNeedMute(false);
                }
            }
        }
    }

    @Override
    public int isFullContainer() {
        // -1 while the grid is shown.
        return fullContainerIndex;
    }

    @Override
    public void toggleFullScreen(int position, String resId, String name, int hasPtz) {
        // Example: tapping window 2 in the grid, with index -1, enlarges window 2, posts its name
        // and sets indexTAG to 2; 10 ms later tab 1 is selected, and the listener enlarges
        // indexTAG 2 again. While a window is enlarged, the call does anything only when isList is
        // true.
        if (fullContainerIndex > -1) {
            if (isList) {
                showAllContainer();
                isList = true;
            }
        } else {
            showVideoFullContainer(position);
            Handler handler = new Handler();
            // The Handler uses the calling thread's looper; the delay lets indexTAG be updated
            // before the tab listener reads it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTablayout.getTabAt(1).select();
                }
            }, 10);
            ((VideoPlayActivity) getActivity()).setSelectedCamera(new ForFourBean(resId, hasPtz, name));
            RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, name));
            indexTAG = position;
            Name = name;
        }
    }

    @Override
    public boolean isFullContainer(int index) {
        return fullContainerIndex == index;
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_live_play;
    }

    @Override
    protected void requestAgain() {

    }

    public HistoryMultiVideoFragment getFragment(int index) {
        // Returns null for an empty slot; index must be 0 to 3.
        return multiVideoFragments[index];
    }

    @Override
    public void stopPlayer() {
        // containers is null once the views are unbound.
        if (containers == null) return;
        for (int i = 0; i < containers.size(); i++) {
            HistoryMultiVideoFragment f = getFragment(i);
            if (f != null)
                f.stopPlayer();
        }
    }

    @Override
    public void startPlayer() {
        // Both startPlayer and startLPlayer call switchPlayVideo on each present player.
        for (int i = 0; i < containers.size(); i++) {
            HistoryMultiVideoFragment f = getFragment(i);
            if (f != null)
                f.switchPlayVideo();
        }
    }

    @Override
    public void startLPlayer() {
        for (int i = 0; i < containers.size(); i++) {
            HistoryMultiVideoFragment f = getFragment(i);
            if (f != null)
                f.switchPlayVideo();
        }
    }

    @Override
    public void stopReocrd() {
        if (containers == null) return;
        for (int i = 0; i < containers.size(); i++) {
            HistoryMultiVideoFragment f = getFragment(i);
            if (f != null)
                f.stopRecord();
        }
    }

    private void addFragment(@NonNull Fragment fragment, @IdRes int containerId) {
        // The child manager ties the players to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    private void removeFragment(HistoryMultiVideoFragment f) {
        for (int i = 0; i < multiVideoFragments.length; i++) {
            // Matched by identity; a fragment in no slot is left attached.
            if (multiVideoFragments[i] == f) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(f);
                transaction.commit();
            }
        }
    }

    @Override
    public void closeVideoRemoveFragment(HistoryMultiVideoFragment f) {
        // Only grid mode lets a player close itself; while a window is enlarged the call does
        // nothing.
        if (!isFullScreen) {
            f.stopPlayer();
            removeFragment(f);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press while MultiSampleManager reports the full state.
        if (MultiSampleManager.isFullState(getActivity())) {//如果是全屏的
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-attaches this fragment as controller of each existing player after a configuration
        // change.
        for (int i = 0; i < multiVideoFragments.length; i++) {
            HistoryMultiVideoFragment f = multiVideoFragments[i];
            if (f != null) f.setContraller(this);
        }
    }

    public void check() {
        // On denial the dialog's button opens the MIUI permission screen on MIUI, otherwise the
        // system app-details settings page; each call makes a new request.
        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                            if (!aBoolean) {
                                if (builder == null) {
                                    builder = new AlertDialog.Builder(getContext());
                                }
                                builder.setMessage("手机缺失权限,功能无法正常使用")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //小米单独判断
                                                if (MiuiSystemUtils.getInstance().isMIUI()) {
                                                    MiuiSystemUtils.getInstance().applyMiuiPermission(getContext());
                                                } else {
                                                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                                    mContext.startActivity(localIntent);
                                                }
                                            }
                                        });
                                builder.create().show();
                            }
                        }
                );
    }

    /**
     * Created on the first denial and reused, so each later denial resets its message and button.
     */
    AlertDialog.Builder builder;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //得到key
    public static int getKeyByValue(Map map, String value) {
        // Returns the key of the last entry whose value is null or differs from value, or 0 if
        // none; example: {0:"a",1:"b",2:"a"} with "a" gives 1. Keys must be Integer for the cast.
        int key = 0;
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            Object obValue = entry.getValue();
            if (obValue == null) {
                key = (int) entry.getKey();
                continue;
            }
            if (obValue.equals(value)) {
                continue;
            } else {
                key = (int) entry.getKey();
            }
        }
        return key;
    }

    //统计等于value的数量
    public static int getValueNum(String value) {
        // Counts App index map entries equal to value, skipping nulls; keys are unique, so the
        // result size equals that count, e.g. {0:"a",1:null,2:"b",3:"a"} with "a" gives 2.
        Map<Integer, String> map = App.getInstance().getIndexMap();
        Map<Integer, String> result = new LinkedHashMap<Integer, String>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            Object obj = entry.getValue();
            if (obj == null) {
                continue;
            }
            if (obj.equals(value)) {
                result.put(entry.getKey(), "a");
            }
        }
        return result.size();
    }

    /**
     * setFragments must be called before the adapter is set on the pager, since getCount reads the
     * list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public void setFragments(ArrayList<Fragment> fragments) {
            this.mFragmentList = fragments;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
