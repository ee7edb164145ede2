/*
 * Drives a list of videos related to one resource and listens for close-video events on the RxBus.
 * The constructor stores DataManager and at once subscribes to CommonEvent traffic, so that
 * subscription exists before any list request. getCollectList builds filter and paging maps, calls
 * DataManager.fetchSameVideoList and passes results or failures to the view. Both subscriptions go
 * through addSubscribe and use the mView field of RxPresenter.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.FourContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.SameVideoListBean;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FourPresenter extends RxPresenter<FourContract.View> implements FourContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public FourPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
        registerRxBus();
    }

    /**
     * Subscribes to every CommonEvent posted on the default RxBus. Unlike the list subscriber,
     * this CommonSubscriber is built with a second null argument.
     */
    public void registerRxBus() {
        addSubscribe(RxBus.getDefault()
                .toFlowable(CommonEvent.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent commonEvent) {
                        // Only events whose code equals EventCode.CLOSE_VIDEO_T reach the view,
                        // with their temp string and temp value passed to closeVideo. Any other
                        // event is ignored.
                        if (commonEvent.getCode() == EventCode.CLOSE_VIDEO_T) {
                            //关闭视频通知
                            mView.closeVideo(commonEvent.getTemp_str(), commonEvent.getTemp_value());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * Asks fetchSameVideoList for page `page` of 20 items filtered by resId. The filter map is the
     * first argument and the paging map the second, the reverse of the fetchGetNewVideoList calls.
     */
    @Override
    public void getCollectList(int page, String resId) {
        //封装过滤条件
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("id", resId);

        //封装分页条件
        Map<String, Integer> pageMap = new HashMap<>();
        pageMap.put("pageNumber", page);
        pageMap.put("pageSize", 20);

        addSubscribe(mDataManager.fetchSameVideoList(filterMap, pageMap)
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribeWith(new CommonSubscriber<SameVideoListBean>(mView) {

                    @Override
                    public void onNext(SameVideoListBean response) {
                        // Code 0 with non-null rows passes the response to updateList. Code 0 with
                        // null rows triggers no call. Any non-zero code calls the no-argument
                        // updateList.
                        if (response.getCode() == 0) {
                            //成功
                            if (response.getRows() != null) {
                                mView.updateList(response);
                            }
                        } else {
                            mView.updateList();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the view as updateListError, and the message is logged.
                        mView.updateListError();
                        LogUtils.e(e.getLocalizedMessage());
                    }
                }));
    }
}
