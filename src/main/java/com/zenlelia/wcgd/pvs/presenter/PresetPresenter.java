/*
 * Loads and switches presets for a resource through the DataManager. getPresetInfo chains two
 * requests: the first returns a session id, and the second uses it to fetch the preset details
 * that mView shows. setPreset sends one switch request and reports success or failure as a
 * message. attachView runs the base attach before registerEvent.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videolist.PresetContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.CommonBean;
import com.zenlelia.wcgd.pvs.module.bean.PresetInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.PresetRequsetBean;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class PresetPresenter extends RxPresenter<PresetContract.View> implements PresetContract.Presenter {
    private static final String TAG = "PresetPresenter";
    private DataManager mDataManager;

    @Inject
    public PresetPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    private void registerEvent() {  }

    @Override
    public void attachView(PresetContract.View view) {
        super.attachView(view);
        registerEvent();
    }

    @Override
    public void getPresetInfo(String deviceId) {
        Map<String,String> params=new HashMap<>();
        params.put("resId",deviceId);
        // The device id is sent under the key "resId". handleMyResult turns the response into the
        // PresetRequsetBean that the flatMap below receives.
        addSubscribe(mDataManager.fetchPresetRequest(params)
                .compose(RxUtil.handleMyResult())
                .subscribeOn(Schedulers.io())  //在IO线程执行
                .flatMap(new Function<PresetRequsetBean, Publisher<PresetInfoBean>>() {
                    @Override
                    public Publisher<PresetInfoBean> apply(PresetRequsetBean presetRequsetBean) {
                        LogUtils.iTag(TAG,"presetRequsetBean"+presetRequsetBean.getSessionId());
                        Map<String,String> params=new HashMap<>();
                        // The second request needs the session id from the first, which is why the
                        // two calls are chained rather than made independently.
                        params.put("sessionId",presetRequsetBean.getSessionId());
                        return mDataManager.fetchPresetInfo(params).compose(RxUtil.rxSchedulerHelper());
                    }
                })
                .retry(3)
                .subscribeWith(new CommonSubscriber<PresetInfoBean>(mView) {
                    @Override
                    public void onNext(PresetInfoBean presetInfoBean) {
                        // A non-zero code is logged and its message shown.
                        if(presetInfoBean.getCode()==0){
                            LogUtils.iTag(TAG,"请求成功");
                            mView.showPersetInfo(presetInfoBean);
                        }else{
                            LogUtils.iTag(TAG,"请求成功",presetInfoBean.getMsg());
                            mView.showErrorMsg(presetInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.iTag(TAG,e.getLocalizedMessage(),e.toString());

                    }
                }));
    }

    @Override
    public void setPreset(String resId, String id) {
        Map<String,String> params=new HashMap<>();
        params.put("resId",resId);
        params.put("id",id);

        addSubscribe(mDataManager.fetchSetPreset(params).compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonBean>(mView) {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        // Code 0 reports success. Any other code, and any request error, show the
                        // same failure text.
                        if(commonBean.code==0){
                            mView.showInfo("预置位切换成功");
                        }else {
                            mView.showInfo("预置位切换失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showInfo("预置位切换失败");
                    }
                }));
    }

}
