/*
 * Plays one video resource, chosen by the "Name" and "resid" extras, and switches a single
 * container between a live fragment and a history fragment through a radio group. setIndexSelected
 * performs every switch. It passes the name and resource id as arguments, stops the outgoing
 * fragment's player and recording, removes or hides that fragment, then adds or re-shows the
 * target. The App singleton flags isAllVideoClose, isClose and fourVideoLoads gate the history
 * switch, and they are reset when leaving. Every touch event is also forwarded to listeners
 * registered from outside.
 */
package com.zenlelia.wcgd.pvs.ui.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.contract.videolist.VideoPlayContract;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.presenter.VideoPlayPresenter;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryVideoLiveFragment;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiSampleManager;
import com.zenlelia.wcgd.pvs.ui.video.fragment.VideoLivePlayFragment;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity<VideoPlayPresenter> implements VideoPlayContract.View, View.OnClickListener {
    @BindView(R.id.bt_trans)
    Button bt_trans;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView titleName;
    @BindView(R.id.radioButton_history)
    RadioButton radioButton_history;
    @BindView(R.id.radioButton_real)
    RadioButton radioButton_real;
    @BindView(R.id.radioGroup_real_history)
    RadioGroup radioGroup_real_history;
    @BindView(R.id.view_main)
    RelativeLayout viewMain;

    private String name = "实时视频";
    /**
     * Index 0 is the live fragment and index 1 the history fragment. Both are cast to
     * SwitchLiveHistoryListener, so each must implement it.
     */
    Fragment[] mFragments;
    private Fragment mCurrFragment;
    private String resId = "";
    /**
     * This field is public and can also be replaced through setSelectedCamera. When its resid is
     * non-empty, it overrides the intent's resId in setIndexSelected.
     */
    public ForFourBean selectedCamera = new ForFourBean("", 0, "");
    /**
     * The 10 is only an initial capacity: any number of listeners may be registered, duplicates
     * included.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    @Override
    protected int getLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        name = getIntent().getStringExtra("Name");
        resId = getIntent().getStringExtra("resid");
        // Read first, so the live fragment that initView adds gets this name and resid.
        initView();
        titleName.setText(name);
        back.setOnClickListener(this);
    }

    protected void initView() {
        mFragments = new Fragment[]{new VideoLivePlayFragment(), new HistoryVideoLiveFragment()};
        setIndexSelected(0);

        bt_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only shows a toast; setButton controls whether it is visible.
                ToastUtils.showLong("无历史视频可以查看");
            }
        });

        radioGroup_real_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton_real:
                        setIndexSelected(0);
                        break;
                    case R.id.radioButton_history:
                        LogUtils.i("======++++" + App.getInstance().isClose);
                        // While either App flag is set, the history fragment is not switched in
                        // and the live fragment stays current.
                        if (App.getInstance().isAllVideoClose == true || App.getInstance().isClose == true)
                            return;
                        setIndexSelected(1);
                        break;
                }
            }
        });
    }

    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // Each pass disables the child at index 1; other children are left as they are.
            radioGroup.getChildAt(1).setEnabled(false);
        }
    }

    public void enableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(1).setEnabled(true);
        }
    }

    private void setIndexSelected(int index) {
        Fragment fragment = mFragments[index];
        String resid = getSelectedCamera().getResid();
        LogUtils.i("testresIdsetIndexSelected" + getSelectedCamera() + "---" + index);

        // A non-empty resid held in selectedCamera wins; otherwise the resId from the intent is
        // passed.
        if (resid == null || resid.isEmpty() || TextUtils.isEmpty(resid) || resid == "") {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("resId", resId);
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("resId", resid);
            fragment.setArguments(bundle);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call nothing is showing yet, so only the add below runs.
        if (null != mCurrFragment) {
            ((SwitchLiveHistoryListener) mCurrFragment).stopPlayer();
            ((SwitchLiveHistoryListener) mCurrFragment).stopReocrd();
            // Example: live is shown and the user picks history, so live is stopped and hidden and
            // history is added. Picking live again stops history and removes it, unless
            // isAllVideoClose is true. Live is already added, so it gets startLPlayer and is
            // shown, and history is added fresh on the next switch.
            if (index == 0) {
                if (App.getInstance().isAllVideoClose == false)
                    ft.remove(mCurrFragment);   // 当前切换到实时，关闭历史的
            } else {
                ft.hide(mCurrFragment);       // 当前切换到历史，隐藏实时的
            }
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_main_content, fragment).show(fragment);
        } else {
            ((SwitchLiveHistoryListener) fragment).startLPlayer();
            ft.show(fragment);
        }
        // commit schedules the transaction rather than running it at once, but mCurrFragment is
        // updated immediately.
        ft.commit();
        mCurrFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon resets the shared App state before finishing, so the next player
                // opened starts with both close flags false and fourVideoLoads at 0. The toast
                // appears only while isRecord is true.
                App.getInstance().initMapPut();
                App.getInstance().isAllVideoClose = false;
                App.getInstance().fourVideoLoads = 0;
                App.getInstance().isClose = false;
                if (App.getInstance().isRecord) {
                    ToastUtils.showLong("停止视频录制");
                }
                finish();

                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see each event before normal dispatch, and their return values are ignored, so
        // none of them can consume the event.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Removes one matching registration, so a listener registered twice must be unregistered
        // twice.
        onTouchListeners.remove(myOnTouchListener);
    }

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent motionEvent);
    }

    /**
     * A null camera would make the next setIndexSelected call fail on getResid.
     */
    public void setSelectedCamera(ForFourBean camera) {
        this.selectedCamera = camera;
    }

    /**
     * selectedCamera starts non-null, so setIndexSelected can call getResid() before any
     * setSelectedCamera call.
     */
    public ForFourBean getSelectedCamera() {
        return selectedCamera;
    }

    @Override
    public void setNewName(String name) {
        titleName.setText(name);
    }

    @Override
    public void setButton(boolean flag) {
        // true shows bt_trans and disables the radio group's child at index 1; false hides
        // bt_trans and enables that child again.
        if (flag == true) {
            bt_trans.setVisibility(View.VISIBLE);
            disableRadioGroup(radioGroup_real_history);
        } else {
            bt_trans.setVisibility(View.GONE);
            enableRadioGroup(radioGroup_real_history);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every player held by MultiSampleManager before the activity is torn down.
        MultiSampleManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // The hardware back key resets the same App flags as the back icon, but after the default
        // handling and without calling initMapPut.
        App.getInstance().isAllVideoClose = false;
        App.getInstance().fourVideoLoads = 0;
        App.getInstance().isClose = false;
    }

    // 实时视频与历史视频Fragment切换
    public interface SwitchLiveHistoryListener {
        void startPlayer();

        /**
         * setIndexSelected calls stopPlayer and stopReocrd on the fragment being left, and
         * startLPlayer on a fragment that is shown again.
         */
        void stopPlayer();

        void stopReocrd();

        void startLPlayer();
    }
}
