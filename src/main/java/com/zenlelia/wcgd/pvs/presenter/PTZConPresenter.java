/*
 * Sends PTZ control commands, each a speed and a direction for a resource id, through the
 * DataManager and reports the outcome. attachView runs the base attach and then registerEvent.
 * ptzControl builds the request map, subscribes a CommonSubscriber tied to mView and registers it
 * with addSubscribe.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videolist.PTZConContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.PtzControlBean;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PTZConPresenter extends RxPresenter<PTZConContract.View> implements PTZConContract.Presenter {
    private static final String TAG = "PTZConPresenter";
    private DataManager mDataManager;
    @Inject
    public PTZConPresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }

    private void registerEvent(){  }

    @Override
    public void attachView(PTZConContract.View view) {
        // super.attachView runs before registerEvent, so anything registerEvent does happens after
        // the base attach.
        super.attachView(view);
        registerEvent();
    }

    @Override
    public void ptzControl(String userId,String resId, int ptzSpeed, int direction) {
        Map<String,String> params=new HashMap<>();
        // The userId argument is not sent; the request always carries MConstants.USERID, and the
        // argument appears only in the log line below.
        params.put("userId", MConstants.USERID);
        params.put("resId",resId);
        // Speed and direction are sent as decimal strings, so a speed of 5 and a direction of 2 become
        // "5" and "2".
        params.put("speed",String.valueOf(ptzSpeed));
        params.put("direction",String.valueOf(direction));
        LogUtils.d("ptzCont"+userId+"+++"+resId+"+++"+ptzSpeed+"+++"+direction);
        addSubscribe(mDataManager.fetchPtzControl(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<PtzControlBean>(mView) {
                    @Override
                    public void onNext(PtzControlBean ptzControlBean) {
                        // The code is a String compared with equals, so only the exact text "0"
                        // counts as success. "500" is the only failure whose message reaches the
                        // view; other codes are only logged.
                        if(ptzControlBean.getCode().equals("0")){
                            LogUtils.d("云台控制成功");
                        }else if(ptzControlBean.getCode().equals("500")){
                            LogUtils.d("云台控制失败");
                            mView.showErrorMsg(ptzControlBean.getMsg());
                        }else {
                            LogUtils.d("云台控制失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
