/*
 * Sends map queries through the injected DataManager and passes the results back to a
 * MapContract.View. Each method packs its arguments into a String-to-String map and builds an
 * RxJava chain with RxUtil transformers. It then subscribes a CommonSubscriber bound to mView and
 * hands the subscription to addSubscribe from RxPresenter. Results reach the view only
 * asynchronously, through onNext or onError.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.MapContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoMapBean;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MapPresenter extends RxPresenter<MapContract.View> implements MapContract.Presenter {
    /**
     * Set once by the injected constructor and used by both request methods.
     */
    private DataManager mDataManager;

    @Inject
    public MapPresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }

    @Override
    public void getMapList(String coordX, String coordY, String range, String pageNumber, String pageSize) {
        // All five paging and position values are sent as strings under fixed keys, exactly as the
        // caller formatted them.
        Map<String,String> params=new HashMap<>();
        params.put("coordX",coordX);
        params.put("coordY",coordY);
        params.put("range",range);
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);
        // Only the scheduler transformer is applied here, so the subscriber receives the
        // VideoMapBean as the DataManager call emits it.
        addSubscribe(mDataManager.fetchDeviceMapList(params).compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<VideoMapBean>(mView) {
                    @Override
                    public void onNext(VideoMapBean videoMapBean) {
                        if(videoMapBean.getRows()!=null){
                            int code = videoMapBean.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void getMarkerList(double latitude, double longitude, float range) {
        Map<String,String> params=new HashMap<>();
        // Coordinates and range are converted with String.valueOf, so a latitude of 30.5 becomes
        // "30.5" and a float range of 1000 becomes "1000.0".
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude",String.valueOf(longitude));
        params.put("range", String.valueOf(range));
        // Here the scheduler transformer is applied before handleMyResult, and the subscriber
        // receives a List of MarkerBean, which goes straight to mView.addMarker.
        addSubscribe(mDataManager.getMarkerList(params).compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyResult())
                .subscribeWith(new CommonSubscriber<List<MarkerBean>>(mView) {
                    @Override
                    public void onNext(List<MarkerBean> markerBeen) {
                        mView.addMarker(markerBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
