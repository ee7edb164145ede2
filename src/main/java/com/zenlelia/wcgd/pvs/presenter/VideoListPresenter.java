/*
 * Presenter for the video list view contract. It extends RxPresenter typed to that view and keeps
 * the DataManager it receives through injection.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videolist.VideoListView;
import com.zenlelia.wcgd.pvs.module.DataManager;

import javax.inject.Inject;

public class VideoListPresenter extends RxPresenter<VideoListView.View> implements VideoListView.Presenter {

    private static final String TAG = "VideoPresenter";

    private DataManager mDataManager;

    @Inject
    public VideoListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getVideoList() {

    }
}
