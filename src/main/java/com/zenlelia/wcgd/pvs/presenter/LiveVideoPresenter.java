/*
 * Subscribes to the app-wide RxBus for CommonEvent posts and, for the CLOSE_VIDEO code, passes the
 * fragment carried by the event to the view so it can be removed. registerRxBus should run only
 * after a view is attached, because both the subscriber and the handler use mView.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.LiveVideoContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryMultiVideoFragment;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import javax.inject.Inject;

public class LiveVideoPresenter extends RxPresenter<LiveVideoContract.View>
        implements LiveVideoContract.Presenter{

    private final static String TAG = "LiveVideoPresenter";

    private DataManager mDataManager;

    @Inject
    public LiveVideoPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    public void registerRxBus() {
        // addSubscribe keeps the subscription with the presenter's others so they can be disposed
        // together, and rxSchedulerHelper applies the shared scheduler setup before events reach
        // onNext.
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.<CommonEvent>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent commonEvent) {
                        switch (commonEvent.getCode()) {

                            // 移除历史视频界面
                            case EventCode.CLOSE_VIDEO:
                                // The event object is cast to HistoryMultiVideoFragment, so
                                // whoever posts CLOSE_VIDEO must attach that type or this line
                                // throws ClassCastException. Every other code falls through the
                                // switch unhandled.
                                mView.closeVideoRemoveFragment((HistoryMultiVideoFragment) commonEvent.getObject());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error ends the RxJava stream, and nothing subscribes again here, so
                        // this presenter gets no further bus events after one.
                        super.onError(t);
                    }
                }));
    }
}
