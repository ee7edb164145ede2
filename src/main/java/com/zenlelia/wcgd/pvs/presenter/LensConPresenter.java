/*
 * Sends a lens control command for a resource through fetchPtzControl and logs whether the reply
 * reports success; the view is not told the outcome. attachView runs registerEvent after the base
 * attach.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videolist.LensConContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.PtzControlBean;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LensConPresenter extends RxPresenter<LensConContract.View> implements LensConContract.Presenter {
    private final static String TAG ="LensConPresenter";
    private DataManager mDataManager;

    @Inject
    public LensConPresenter(DataManager mDataManager){
        this.mDataManager = mDataManager;
    }


    @Override
    public void attachView(LensConContract.View view) {
        super.attachView(view);
        registerEvent();
    }

    @Override
    public void lensControl(String userId, String resID, int mType) {
        Map<String, String> map  = new HashMap<>();
        // The request carries MConstants.USERID; the userId argument appears only in the debug
        // log.
        map.put("userId",MConstants.USERID);
        map.put("resId",resID);
        // The command type is sent as its decimal string, so 3 goes as "3".
        map.put("type",mType+"");
        LogUtils.d("lensCont"+userId+"+++"+resID+"+++"+mType);
        addSubscribe(mDataManager.fetchPtzControl(map)
                .compose(RxUtil.<PtzControlBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<PtzControlBean>(mView){
                    @Override
                    public void onNext(PtzControlBean ptzControlBean) {
                        // Success means the string code "0". Both outcomes are only logged.
                        if (ptzControlBean.getCode().equals("0")){
                            LogUtils.d("lens控制成功");
                        }else {
                            LogUtils.d("lens控制失败");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are left to the base subscriber's handling.
                        super.onError(t);
                    }
                }));
    }

    private void registerEvent() {

    }
}
