/*
 * Provides a realtime video fragment. It inflates realtime_video_play and injects itself through
 * the fragment component in initInject. It gets a SurfaceView and a FrameLayout bound from that
 * layout by id. It implements the RealVideoContract view callbacks and is also a click listener.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videolist.RealVideoContract;
import com.zenlelia.wcgd.pvs.presenter.RealVideoPresenter;

public class RealVideoPlayFragment extends RootFragment<RealVideoPresenter> implements RealVideoContract.View, View.OnClickListener {

    /**
     * RealVideoPlayFragment_ViewBinding fills both views from the inflated layout, and its unbind
     * sets them back to null.
     */
    @BindView(R.id.surfaceView_realtime)
    SurfaceView mSurfaceViewRealtime;
    @BindView(R.id.layout_video)
    FrameLayout mLayoutVideo;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.realtime_video_play;
    }

    @Override
    protected void requestAgain() {

    }

    @Override
    public void drawText(String drawText) {

    }

    @Override
    public void videoRecord() {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public String getToastString(String toastStr) {
        return null;
    }

    @Override
    public void setNetworkSpeed(String networkSpeed) {

    }

    @Override
    public void hideButtons() {

    }

    @Override
    public void onClick(View view) {

    }

}
