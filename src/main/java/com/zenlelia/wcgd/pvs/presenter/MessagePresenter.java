/*
 * Drives a message list screen: it loads pages of pushed messages, marks one message as read,
 * deletes selected messages and clears messages by fixed filter values. Each method builds request
 * maps and wraps a DataManager call in RxUtil transformers. It then subscribes a CommonSubscriber
 * tied to mView and registers it with addSubscribe. Successful results end in a view callback:
 * updateList after a load, and itemChange after a state change. deleteMsg uses the listToString
 * helper to join ids into one request value.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.MessageContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.RabbitPushBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MessagePresenter extends RxPresenter<MessageContract.View> implements MessageContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public MessagePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getMessageList(String msgCode, String isConfirm, String pageNumber, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("msgCode", msgCode);
        // The isConfirm argument is sent under the key "confirm", not "isConfirm".
        params.put("confirm", isConfirm);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        // handleMyResult is applied before the scheduler transformer here, and the subscriber
        // receives a RabbitPushBean.
        addSubscribe(mDataManager.fetchVideoPushList(params).compose(RxUtil.handleMyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<RabbitPushBean>(mView) {
                    @Override
                    public void onNext(RabbitPushBean videoPushListBean) {

                        // A page with at least one row goes to updateList with the bean. A null or
                        // empty row list calls the no-argument updateList instead.
                        if (videoPushListBean.getRows() != null && videoPushListBean.getRows().size() != 0 && !videoPushListBean.getRows().isEmpty()) {
                          mView.updateList(videoPushListBean);
                        }else {
                            mView.updateList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the shared CommonSubscriber error handling, the view is also told
                        // to show its error state.
                        mView.stateError();
                    }
                }));

    }

    @Override
    public void updateReadStatus(String id) {
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        // The id and the new status go in two separate maps, and the status is an Integer rather
        // than a string.
        Map<String,Integer> readStatus=new HashMap<>();
        readStatus.put("readStatus",20);
        addSubscribe(mDataManager.fetchupdateMessageState(params,readStatus)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {
                        LogUtils.i("阅读状态修改");
                        // On success the view gets itemChange. A failure gets only the base
                        // onError handling.
                        mView.itemChange();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void deleteMsg(List<RabbitPushBean.RowsBean> mRowsBeanList) {

        ArrayList<String> list= new ArrayList<>();
        String deleteId;
        // Collects the id of each selected row in list order. The list must not be null.
        for (int i = 0; i < mRowsBeanList.size(); i++) {
            list.add(mRowsBeanList.get(i).getId());
        }

        // Ids are joined with commas, so rows with ids "3", "7" and "9" are sent as the single
        // value "3,7,9". An empty selection sends an empty string.
        deleteId = listToString(list);
        LogUtils.i("删除的消息"+deleteId);


        Map<String,String> params=new HashMap<>();
        params.put("id",deleteId);

        addSubscribe(mDataManager.fetchRemoveById(params).compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {
                        // Only code 0 triggers itemChange. Any other code is just logged, and the
                        // view is left unchanged.
                        if (myHttpResponse.getCode() == 0) {
                            LogUtils.i("数据清空");
                            mView.itemChange();
                        }else{
                            LogUtils.i("数据清空失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                       // A failed request is reported with a long toast.
                       ToastUtils.showLong("消息数据删除失败");
                    }
                }));
    }


    /**
     * Joins the strings with a comma between neighbours and none at either end, so ["a"] gives "a"
     * and ["a","b"] gives "a,b". Returns null for a null list and an empty string for an empty
     * one. A null element is appended as the text "null".
     */
    public String listToString(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for(String string :list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }



//删除全部的


    @Override
    public void deleteAllMsg(List<RabbitPushBean.RowsBean> mRowsBeanList) {
        // The list must not be null, because its size is logged. Its rows are not sent; the
        // request carries only the fixed values below.
        LogUtils.i("deleteAllMsg"+mRowsBeanList.size());



        Map<String,String> params=new HashMap<>();
        // Fixed filter values are sent here, whereas getMessageList takes msgCode and confirm from
        // its caller.
        params.put("msgCode","8018");
        params.put("confirm","30");

        addSubscribe(mDataManager.fetchRemoveByUser(params).compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {
                        // Handled the same way as in deleteMsg: code 0 refreshes the view through
                        // itemChange, and other codes are only logged.
                        if (myHttpResponse.getCode() == 0) {
                            LogUtils.i("数据清空");
                            mView.itemChange();
                        }else{
                            LogUtils.i("数据清空失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showLong("消息数据清空失败");
                    }
                }));




    }



}
