/*
 * Implements RealVideoContract.Presenter with an injected DataManager; the start, init,
 * network-check and stop methods have empty bodies, so calling any of them has no effect.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videolist.RealVideoContract;
import com.zenlelia.wcgd.pvs.module.DataManager;

import javax.inject.Inject;

public class RealVideoPresenter extends RxPresenter<RealVideoContract.View> implements RealVideoContract.Presenter {
    private DataManager mDataManager;
    @Inject
    public RealVideoPresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void checkNetStateAndPlay() {

    }

    @Override
    public void stopVideo() {

    }
}
