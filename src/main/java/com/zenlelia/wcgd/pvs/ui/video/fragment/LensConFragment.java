/*
 * Lens and accessory controls for the camera shown by the host VideoPlayActivity.
 * setUserVisibleHint and initEventAndData both pick the target resid from the activity's selected
 * camera, falling back to the activity intent's "resid" extra, and then call initListener.
 * setUserVisibleHint skips all of this while an App close flag hides the panel. Holding a focus,
 * zoom or aperture button sends a start code through mPresenter.lensControl on touch down and that
 * axis's stop code on release, and the wipe, LED and heat checkboxes send an on or off code. Every
 * command carries MConstants.USERID and the current resid.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videolist.LensConContract;
import com.zenlelia.wcgd.pvs.presenter.LensConPresenter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

/**
 * 镜头控制 Fragment
 */
public class LensConFragment extends RootFragment<LensConPresenter> implements LensConContract.View, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "LensConFragment";
    /**
     * Holds all controls. It is hidden with INVISIBLE, which keeps its layout space, while either
     * close flag is set.
     */
    @BindView(R.id.ll_lens_content)
    LinearLayout ll_contents;

    @BindView(R.id.ib_lens_foucs_add)
    ImageButton ib_lens_foucs_add;
    @BindView(R.id.ib_lens_foucs_subtract)
    ImageButton ib_lens_foucs_subtract;
    @BindView(R.id.ib_lens_zoom_add)
    ImageButton ib_lens_zoom_add;
    @BindView(R.id.ib_lens_zoom_subtract)
    ImageButton ib_lens_zoom_subtract;
    @BindView(R.id.ib_lens_aperture_add)
    ImageButton ib_lens_aperture_add;
    @BindView(R.id.ib_lens_aperture_subtract)
    ImageButton ib_lens_aperture_subtract;

    @BindView(R.id.cb_wipe)
    CheckBox cb_wipe;
    @BindView(R.id.cb_led)
    CheckBox cb_led;
    @BindView(R.id.cb_heat)
    CheckBox cb_heat;

    /**
     * Start code of the latest press, written just before it is sent and not read anywhere else.
     */
    private int type;
    /**
     * Target camera of every command. It stays null until setUserVisibleHint or initEventAndData
     * resolves it, and is resolved again whenever the page becomes visible with the panel shown
     * and a camera selected.
     */
    private String resid;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The host must be a VideoPlayActivity, because the cast is unchecked. getSelectedCamera()
        // is null-checked here before its resid is read.
        if (isVisibleToUser && getActivity() != null && ((VideoPlayActivity) getActivity()).getSelectedCamera() != null) {
            // The hidden branch skips both resid resolution and listener binding, so resid and the
            // listeners stay as they were.
            if (App.getInstance().isAllVideoClose || App.getInstance().isClose) {
                ll_contents.setVisibility(View.INVISIBLE);
            } else {
                ll_contents.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats a null and a zero-length resid alike, and both take the
                // fallback.
                String mresid = ((VideoPlayActivity) getActivity()).getSelectedCamera().getResid();
                // Fall back to the resid passed to the activity
                if (TextUtils.isEmpty(mresid)) resid = getParentFragment().getActivity().getIntent().getStringExtra("resid");
                else resid = mresid;
                // Repeated calls are harmless, because each setter replaces the previous listener
                // rather than adding another.
                initListener();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Both close flags hide the controls, as in setUserVisibleHint.
        if (App.getInstance().isAllVideoClose || App.getInstance().isClose) ll_contents.setVisibility(View.INVISIBLE);
        else {
            ll_contents.setVisibility(View.VISIBLE);
            // Unlike setUserVisibleHint, getSelectedCamera() is read without a null check, so it must
            // be non-null when this runs.
            String mresid = ((VideoPlayActivity) getActivity()).getSelectedCamera().getResid();
            // The fallback needs a parent fragment whose activity carries the "resid" extra, as in
            // setUserVisibleHint.
            if (TextUtils.isEmpty(mresid)) resid = getParentFragment().getActivity().getIntent().getStringExtra("resid");
            else  resid = mresid;
        }
        // Runs in the hidden branch too, where resid keeps its earlier value, which is null on
        // first creation.
        initListener();
    }

    /**
     * Each of the six lens buttons gets both a click and a touch listener. onClick does nothing,
     * but setOnClickListener also makes the button clickable, and onTouch depends on that to
     * receive its release events.
     */
    private void initListener() {
        ib_lens_aperture_add.setOnClickListener(this);
        ib_lens_aperture_subtract.setOnClickListener(this);
        ib_lens_foucs_add.setOnClickListener(this);
        ib_lens_foucs_subtract.setOnClickListener(this);
        ib_lens_zoom_add.setOnClickListener(this);
        ib_lens_zoom_subtract.setOnClickListener(this);

        ib_lens_aperture_add.setOnTouchListener(this);
        ib_lens_aperture_subtract.setOnTouchListener(this);
        ib_lens_foucs_add.setOnTouchListener(this);
        ib_lens_foucs_subtract.setOnTouchListener(this);
        ib_lens_zoom_add.setOnTouchListener(this);
        ib_lens_zoom_subtract.setOnTouchListener(this);

        // Each checkbox maps to a code pair, on when checked and off when unchecked: wipe 10/11,
        // LED 12/13, heat 14/15. The listener fires on every change of checked state, including
        // changes made from code.
        cb_wipe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) mPresenter.lensControl(MConstants.USERID, resid, 10);
                else mPresenter.lensControl(MConstants.USERID, resid, 11);
            }
        });

        cb_led.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) mPresenter.lensControl(MConstants.USERID, resid, 12);
                else mPresenter.lensControl(MConstants.USERID, resid, 13);
            }
        });

        cb_heat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) mPresenter.lensControl(MConstants.USERID, resid, 14);
                else mPresenter.lensControl(MConstants.USERID, resid, 15);
            }
        });
    }

    @Override
    public void stateLoading() {
        super.stateLoading();
        Log.i(TAG, "stateLoading: 等待过程");
    }

    /**
     * Lens commands are sent from onTouch, so a click needs no action.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    /**
     * Codes by button, start then stop: aperture 1 or 2 then 3, focus 4 or 5 then 6, zoom 7 or 8
     * then 9, so both directions on an axis share one stop code. For example, holding zoom add
     * sends 7 on ACTION_DOWN and 9 on lift, and the ACTION_MOVE events in between send nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press sends the lens command, release sends the matching end command
        switch (v.getId()) {
            // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL send commands. A cancelled gesture (the
            // scrolling parent taking it over) sends the release code like a lift.
            case R.id.ib_lens_foucs_add:
                // getAction() is compared without masking, so multi-touch pointer actions match
                // none of these branches.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 4;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_foucs_add");
                    mPresenter.lensControl(MConstants.USERID, resid, 6);
                }
                break;
            case R.id.ib_lens_foucs_subtract:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 5;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_foucs_subtract");
                    mPresenter.lensControl(MConstants.USERID, resid, 6);
                }
                break;
            case R.id.ib_lens_zoom_add:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 7;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_zoom_add");
                    mPresenter.lensControl(MConstants.USERID, resid, 9);
                }
                break;
            case R.id.ib_lens_zoom_subtract:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 8;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_zoom_subtract");
                    mPresenter.lensControl(MConstants.USERID, resid, 9);
                }
                break;
            case R.id.ib_lens_aperture_add:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 1;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_aperture_add");
                    mPresenter.lensControl(MConstants.USERID, resid, 3);
                }
                break;
            case R.id.ib_lens_aperture_subtract:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = 2;
                    mPresenter.lensControl(MConstants.USERID, resid, type);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "onTouch: ib_lens_aperture_subtract");
                    mPresenter.lensControl(MConstants.USERID, resid, 3);
                }
                break;
        }
        // Returning false passes the event on to the button's own handling. That keeps the pressed
        // look and, because the button is clickable, claims the gesture on ACTION_DOWN, so the
        // later ACTION_UP or ACTION_CANCEL still reaches this listener.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lens_video;
    }

    @Override
    protected void requestAgain() {

    }
}
