/*
 * Lists a user's collected resources page by page and removes single entries from that collection.
 * Each method builds a string map, passes it to a DataManager fetch call and runs the result
 * through an RxUtil result transformer and then rxSchedulerHelper. Each subscription is then
 * registered with addSubscribe. The user id comes from MConstants.USERID rather than from the
 * caller.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.CollectContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.CollectListBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CollectPresenter extends RxPresenter<CollectContract.View> implements CollectContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public CollectPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }


    /**
     * Every value is sent as a string, page number included, so page 3 becomes "3". The page size
     * is fixed at "20".
     */
    @Override
    public void getCollectList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MConstants.USERID);
        map.put("pageNumber", String.valueOf(page));
        map.put("pageSize", "20");
        addSubscribe(mDataManager.fetchVideoLiveCollectList(map)
                .compose(RxUtil.handleMyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CollectListBean>(mView) {
                    @Override
                    public void onNext(CollectListBean response) {
                        //更新UI
                        mView.updateList(response);
                    }

                    // Failures reach the view only through updateListError.
                    @Override
                    public void onError(Throwable e) {
                        mView.updateListError();
                    }
                }));
    }


    /**
     * The request carries only resId. position is kept for the callback so the view can drop the
     * row at that index once the server confirms. The call is composed with handleMyEmptyResult
     * and receives a plain MyHttpResponse rather than a list bean.
     */
    @Override
    public void removeCollect(final String resId, final int position) {
        //UI展示页面，移除此Item
        Map<String, String> map = new HashMap<>();
        map.put("resId", resId);
        addSubscribe(mDataManager.fetchVideoLiveCollectRemove(map)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse response) {
                        // On success the server message is toasted and the local collected flag
                        // for this user and resource is cleared. Only then is the row removed from
                        // the view, so the local flag and the list change together.
                        ToastUtils.showShort(response.getMsg());
                        mDataManager.setResCollect(MConstants.USERID, resId, false);
                        mView.deleteCollect(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the row stays in the list and the local flag is left
                        // unchanged. The error is only toasted and logged.
                        ToastUtils.showShort(e.getLocalizedMessage());
                        LogUtils.e(e.getLocalizedMessage());
                    }
                }));
    }
}
