/*
 * Loads one page of video resources for a camera list view and turns the server's response code
 * into a view call. getVideoList builds a paging map and a filter map and passes both to
 * DataManager.fetchGetNewVideoList. The resulting subscription is handed to addSubscribe from
 * RxPresenter. Responses arrive in an inline CommonSubscriber that reads mView, the view field
 * inherited from RxPresenter.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.util.Log;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.CameraListView;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ActivityXPresenter extends RxPresenter<CameraListView.View> implements CameraListView.Presenter {
    /**
     * Set once by the injected constructor and used by every list request.
     */
    private DataManager mDataManager;

    public static final String TAG = "ActivityXPresenter";

    @Inject
    public ActivityXPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * page and row are put into the paging map unchanged, so the server decides what they mean,
     * for example whether the first page is 0 or 1. id and name go into the filter map even when
     * null, since HashMap accepts null values.
     */
    @Override
    public void getVideoList(int page, int row, String id, String name) {
        //封装请求参数
        Map<String, Integer> pageMap = new HashMap<>();
        pageMap.put("pageNumber", page);
        pageMap.put("pageSize", row);

        //封装过滤条件
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("id", id);
        filterMap.put("name",name);

        // The Disposable returned by subscribeWith is what addSubscribe receives.
        addSubscribe(mDataManager.fetchGetNewVideoList(pageMap, filterMap)
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribeWith(new CommonSubscriber<NewVideoListBean>(mView) {
                    @Override
                    public void onNext(NewVideoListBean response) {
                        // Code 0 with null rows, or with a total of 0, falls back to the empty
                        // showContent(). Only a non-zero total passes the response on. For
                        // example, rows present with total 0 shows the empty state. Codes other
                        // than 0, 500 and -1 produce no view call at all.
                        if (response.getCode() == 0) {
                            //成功
                            if (response.getRows() == null) {
                                //返回结果中没有数据
                                mView.showContent();
                            } else {
                                if (response.getRows().getTotal() == 0) {
                                    //返回结果中，总条数为0
                                    mView.showContent();
                                } else {
                                    //更新UI
                                    mView.showContent(response);
                                }
                            }
                        } else if (response.getCode() == 500) {
                            //失败
                            mView.showErrorMsg(response.getMsg());
                        } else if(response.getCode() == -1) {
                            //资源发生变化
                            mView.showTreeChangeMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so CommonSubscriber handles the error, and the
                        // message is then logged under TAG.
                        super.onError(e);
                        Log.e(TAG, "代办请求失败" + e.getMessage());
                    }
                }));
    }
}
