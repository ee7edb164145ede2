/*
 * Loads the second level of video resources under a given id for a detail fragment, 20 per page.
 * getSecondVideoList builds paging and filter maps, calls DataManager.fetchGetNewVideoList and
 * maps the response code to a view call in an inline CommonSubscriber. Its request shape matches
 * ActivityXPresenter, but it sends no name filter and fixes the page size.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.util.Log;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.DetailFramentView;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DetailFragmentPresenter extends RxPresenter<DetailFramentView.View> implements DetailFramentView.Presenter {
    private DataManager mDataManager;

    public static final String TAG = "DetailFragmentPresenter";

    @Inject
    public DetailFragmentPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Only the id filter is sent. For page 2 the maps are pageNumber=2 and pageSize=20, plus id
     * set to the given id.
     */
    @Override
    public void getSecondVideoList(String id, int page) {
        //封装请求参数
        Map<String, Integer> pageMap = new HashMap<>();
        pageMap.put("pageNumber", page);
        pageMap.put("pageSize",  20);

        //封装过滤条件
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("id", id);



        addSubscribe(mDataManager.fetchGetNewVideoList(pageMap, filterMap)
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribeWith(new CommonSubscriber<NewVideoListBean>(mView) {

                    @Override
                    public void onNext(NewVideoListBean response) {
                        // Every response is logged in full through toString before its code is
                        // checked.
                        LogUtils.e(TAG,"第二层资源请求成功"+response.toString());
                        // Unlike ActivityXPresenter, non-null rows reach the view even when their
                        // total is 0. Only null rows give the empty showContent(). Code -1 passes
                        // a fixed reload message to showTreeChangeMessage. Other codes produce no
                        // view call.
                        if (response.getCode() == 0) {
                            //成功
                            if (response.getRows() != null) {
                                //更新UI
                                mView.showContent(response);
                            }else{
                                //返回结果中没有数据
                                mView.showContent();
                            }
                        } else if (response.getCode() == 500) {
                            //失败
                            mView.showErrorMsg(response.getMsg());
                        } else if(response.getCode() == -1) {
                            //资源发生变化
                            mView.showTreeChangeMessage("资源发生变化,重新加载...");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // CommonSubscriber handles the error first, then the message is logged
                        // under TAG.
                        super.onError(e);
                        Log.e(TAG, "代办请求失败" + e.getMessage());
                    }
                }));
    }
}
