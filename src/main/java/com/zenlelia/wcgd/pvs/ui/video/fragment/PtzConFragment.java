/*
 * Pan-tilt control panel for the camera chosen in VideoPlayActivity. The resource id and PTZ flag
 * are worked out in initEventAndData, and again each time setUserVisibleHint(true) runs while the
 * activity has a selected camera. Both paths hide the panel when either App close flag is set and
 * otherwise show it only for flag 1. initListener wires the speed radio group and the direction
 * buttons, and every action ends in ptzControl(USERID, resid, spped, command). A press on a
 * direction button sends a command from 1 to 4, while release, the stop button and a speed change
 * send 0.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videolist.PTZConContract;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.presenter.PTZConPresenter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

/**
 * The fragment is the click and touch listener for all five buttons, so onClick and onTouch tell
 * them apart by view id.
 */
public class PtzConFragment extends RootFragment<PTZConPresenter> implements PTZConContract.View, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.rg_ptz)
    RadioGroup rg_ptz;
    @BindView(R.id.ib_ptz_up)
    ImageButton ib_ptz_up;
    @BindView(R.id.ib_ptz_down)
    ImageButton ib_ptz_down;
    @BindView(R.id.ib_ptz_left)
    ImageButton ib_ptz_left;
    @BindView(R.id.ib_ptz_right)
    ImageButton ib_ptz_right;
    @BindView(R.id.ib_ptz_stop)
    ImageButton ib_ptz_stop;
    @BindView(R.id.ll_ptz)
    LinearLayout ll_ptz;


    /**
     * Speed level sent with every command: 1 slow, 2 normal (the starting value), 3 fast. Only the
     * radio group changes it.
     */
    private int spped = 2;
    /**
     * Holds the resolved camera id and is overwritten on each resolution. It is left as it was
     * when the visibility guard fails or a close flag is set.
     */
    private String resid;
    private int has_ptz;

    private static final String TAG = "PtzConFragment";


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Needs an attached activity with a selected camera. Without one the method only calls
            // super, and the earlier resid and has_ptz stay.
            if (getActivity() != null && ((VideoPlayActivity) getActivity()).getSelectedCamera() != null) {
                // Either close flag hides the panel, as in initEventAndData.
                if (App.getInstance().isAllVideoClose||App.getInstance().isClose) {
                    ll_ptz.setVisibility(View.INVISIBLE);
                } else {
                    ForFourBean camera = ((VideoPlayActivity) getActivity()).getSelectedCamera();
                    String resid = camera.getResid();
                    // 没有资源ID时从启动的Intent中读取
                    if (TextUtils.isEmpty(resid) || resid.isEmpty()) {
                        // Same fallback as initEventAndData: the id comes through the parent
                        // fragment's activity, and the flag from this fragment's activity intent,
                        // defaulting to 0.
                        this.resid = getParentFragment().getActivity().getIntent().getStringExtra("resid");
                        has_ptz = getActivity().getIntent().getIntExtra("hasPtz", 0);
                    } else {
                        this.resid = resid;
                        has_ptz = camera.getHasPtz();
                    }
                    ll_ptz.setVisibility(View.INVISIBLE);
                    if (has_ptz == 1) {
                        ll_ptz.setVisibility(View.VISIBLE);
                    }
                    // Each setter replaces the single listener a view holds, so calling this on
                    // every visible change does not pile up duplicate handlers.
                    initListener();
                    LogUtils.i("云台数据" + App.getInstance().isAllVideoClose + "has_ptz" + has_ptz + "resid" + this.resid);

                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        // Same close-flag rule as setUserVisibleHint, so the first start and later visibility
        // changes agree.
        if (App.getInstance().isAllVideoClose || App.getInstance().isClose) {
            ll_ptz.setVisibility(View.INVISIBLE);
        } else {
            ForFourBean camera = ((VideoPlayActivity) getActivity()).getSelectedCamera();
            String resid = camera.getResid();
            // 没有资源ID时从启动的Intent中读取
            if (TextUtils.isEmpty(resid) || resid.isEmpty()) {
                this.resid = getParentFragment().getActivity().getIntent().getStringExtra("resid");
                has_ptz = getActivity().getIntent().getIntExtra("hasPtz", 0);
            } else {
                this.resid = resid;
                has_ptz = camera.getHasPtz();
            }
            ll_ptz.setVisibility(View.INVISIBLE);
            if (has_ptz == 1) {
                ll_ptz.setVisibility(View.VISIBLE);
            }
            LogUtils.i("云台数据2" + App.getInstance().isAllVideoClose + "has_ptz" + has_ptz + "resid" + this.resid);
        }
        // Unlike setUserVisibleHint, the listeners are wired even when a close flag hides the
        // panel.
        initListener();
    }

    @Override
    public void stateLoading() {
        super.stateLoading();
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    private void initListener() {
        //设置单选按钮的点击事件
        rg_ptz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores the new level and at once sends command 0 with it. For
                // example, picking slow sends (USERID, resid, 1, 0).
                switch (checkedId) {
                    case R.id.rb_ptz_fast:
                        spped = 3;
                        LogUtils.d( "ptzcon快速");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                    case R.id.rb_ptz_normal:
                        LogUtils.d(TAG, "ptzcon正常");
                        spped = 2;
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                    case R.id.rb_ptz_slow:
                        LogUtils.d(TAG, "ptzcon慢速");
                        spped = 1;
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                    default:
                        break;
                }
            }
        });

        ib_ptz_up.setOnClickListener(this);
        ib_ptz_down.setOnClickListener(this);
        ib_ptz_left.setOnClickListener(this);
        ib_ptz_right.setOnClickListener(this);
        ib_ptz_stop.setOnClickListener(this);
        ib_ptz_up.setOnTouchListener(this);
        ib_ptz_down.setOnTouchListener(this);
        ib_ptz_left.setOnTouchListener(this);
        ib_ptz_right.setOnTouchListener(this);
        ib_ptz_stop.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the stop button acts on click. Direction buttons are handled in onTouch, which has
        // no case for stop.
        if (v.getId() == R.id.ib_ptz_stop) {
            LogUtils.d(TAG, "ptzconstop");
            mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
        }
    }

    @Override
    protected void requestAgain() {

    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptz_video;
    }


    /**
     * Direction buttons act on press and release rather than on click. Press sends 1 for up, 2 for
     * down, 3 for left and 4 for right, and release or cancel (the scrolling parent taking the
     * gesture over) sends 0. Other actions, such as moves, send nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ib_ptz_up://向前的控制
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下的数据
                        Log.i(TAG, "onTouch: ib_ptz_upACTION_DOWN");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.i(TAG, "onTouch: ib_ptz_up");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                }
                break;
            case R.id.ib_ptz_down:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.i(TAG, "onTouch: ib_ptz_down");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                }
                break;
            case R.id.ib_ptz_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.i(TAG, "onTouch: ib_ptz_left");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                }
                break;
            case R.id.ib_ptz_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 4);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.i(TAG, "onTouch: ib_ptz_right");
                        mPresenter.ptzControl(MConstants.USERID, resid, spped, 0);
                        break;
                }
                break;

        }
        // Returning false leaves the event unconsumed, so the button still runs its normal touch
        // handling. That is how the stop button's click reaches onClick.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((VideoPlayActivity) getActivity()).getSelectedCamera().getHasPtz();
            // resid and has_ptz are not resolved again here, so the log shows the values from the
            // last initEventAndData or setUserVisibleHint.
            LogUtils.i("云台数据3" + App.getInstance().isAllVideoClose + "has_ptz--" + has_ptz + "--resid" + resid);
        }
    }
}
