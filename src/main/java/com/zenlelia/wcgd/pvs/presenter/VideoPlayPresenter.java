/*
 * Keeps the video playback view in step with video-resource selections posted on the RxBus. The
 * constructor subscribes at once, so events are heard from creation on. Each VIDEO_RESOURCE_SELECT
 * event may rename the item and always updates the send button. Other event codes are ignored. If
 * the stream errors, the presenter subscribes again.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.VideoPlayContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import javax.inject.Inject;

/**
  * @description 摄像视频
 */
public class VideoPlayPresenter extends RxPresenter<VideoPlayContract.View> implements VideoPlayContract.Presenter {
    private static final String TAG = "VideoPlayPresenter";

    private DataManager mDataManager;

    @Inject
    public VideoPlayPresenter(DataManager dataManager) {
        mDataManager = dataManager;
        // The subscription starts here, before any view method is called.
        registerRxBus();
    }

    public void registerRxBus() {
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent event) {
                        // Only this event code is handled; all other CommonEvent codes pass
                        // through without effect.
                        if (event.getCode() == EventCode.VIDEO_RESOURCE_SELECT) {
                            String temp_str = event.getTemp_str();
                            boolean  isSend = event.isSend();
                            if (!temp_str.equals("bgname")){//"bgname"时不更新名称，只刷新按钮
                                mView.setNewName(temp_str);
                            }
                            // The button state is applied for every selection event, including the
                            // "bgname" case.
                            mView.setButton(isSend);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {//出错后重新订阅事件
                        super.onError(t);
                        // Each error adds a fresh subscription through addSubscribe so selections
                        // keep arriving.
                        registerRxBus();
                    }
                }));
    }
}
