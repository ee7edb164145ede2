/*
 * Extends StandardGSYVideoPlayer with its own layout, which adds a playback speed spinner, a speed
 * label and a capture button. A speed choice is copied into the label and into the static
 * MConstants.SPEED_TYPE, and is reported through OnMediaControllerListener. That listener also
 * receives the current speed on every progress update. A fullscreen copy takes over the listener,
 * and backToNormal puts the spinner back on the stored speed. Capture saves the current frame as a
 * timestamped jpg in the configured download folder.
 */
package com.zenlelia.wcgd.pvs.ui.history.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.ui.history.adapter.VideoSpeedSpannerAdapter;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYVideoShotListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.io.File;

public class HLiveVideoView extends StandardGSYVideoPlayer implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "HLiveVideoView";

    private Spinner speed;
    private ImageView capture;
    private TextView tvSpeed;
    private VideoSpeedSpannerAdapter adapter;
    public OnMediaControllerListener listener;

    public HLiveVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HLiveVideoView(Context context) {
        super(context);
    }

    public HLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_h_live_video;
    }

    @Override
    protected void init(Context context) {
        // Views are looked up only after super.init, which sets up the layout given by
        // getLayoutId.
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        speed = findViewById(R.id.speed);
        capture = findViewById(R.id.capture);
        tvSpeed = findViewById(R.id.tvSpeed);
        capture.setOnClickListener(this);

        // The thumbnail layout is shown only in state -1, normal or error, which means before
        // playback starts or after it fails.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // 下拉框选择处理
        String[] array = mContext.getResources().getStringArray(R.array.speed);
        adapter = new VideoSpeedSpannerAdapter(getContext(), array);
        speed.setAdapter(adapter);
        // The stored selection is applied before the listener is attached. Any selection callback
        // then sees position equal to SPEED_TYPE, so it does not send a speedChange.
        speed.setSelection(MConstants.SPEED_TYPE);
        speed.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The label shows the item text. For an item such as "2x", the listener receives "2".
        String speedText = parent.getSelectedItem().toString();
        tvSpeed.setText(speedText);
        // The listener is told only when the position differs from the stored one. Selecting the
        // stored position again, as init and backToNormal do, updates the label without notifying
        // anyone.
        if (listener != null && MConstants.SPEED_TYPE != position) {
            listener.speedChange(speedText.replace("x", ""), position);
        }
        // SPEED_TYPE is static, so every instance shares it, including the fullscreen copy.
        MConstants.SPEED_TYPE = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    private String mCoverOriginUrl;

    private int mDefaultRes;

    private ImageView mCoverImage;


    /**
     * 设置封面
     */
    public void loadCoverImage(String url, int res) {
        mCoverImage.setImageResource(R.drawable.transparent);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {

        // The cast depends on super creating the fullscreen player as an instance of this class.
        HLiveVideoView gsyBaseVideoPlayer = (HLiveVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyBaseVideoPlayer.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        // The listener is handed over so the fullscreen player still reports speed changes and
        // progress.
        gsyBaseVideoPlayer.listener = this.listener;
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void lockTouchLogic() {
        super.lockTouchLogic();
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Once a surface exists, the thumbnail is hidden directly. This bypasses setViewShowState,
        // which would ignore a non-VISIBLE request for it.
        if (mThumbImageViewLayout != null &&
                mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float deltaXTotal) {
        // 禁止滑动调整播放进度
        mChangePosition = false;
        super.touchSurfaceMove(deltaX, deltaY, deltaXTotal);
    }

    @Override
    protected void touchDoubleUp() {
        super.touchDoubleUp();
        // After super handles the double tap, the bottom controls are hidden.
        setViewShowState(mBottomContainer, GONE);

    }

    /**
     * 覆写方法，小屏幕状态时隐藏顶部栏
     *
     * @param view      目标view
     * @param showState View.GONE ...
     */
    @Override
    protected void setViewShowState(View view, int showState) {
        // The thumbnail can be shown through this path but never hidden; only onSurfaceUpdated
        // hides it.
        if (view == mThumbImageViewLayout && showState != VISIBLE) {
            return;
        }

        // The top bar is forced to GONE outside fullscreen, whatever state was requested.
        if (view == mTopContainer) {
            if (!isIfCurrentIsFullscreen()) {
                showState = GONE;
            }
        }
        super.setViewShowState(view, showState);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        if (listener != null) {
            // Every progress update sends the current speed parsed from the label. Float.valueOf
            // throws NumberFormatException if the label is not numeric once "x" is removed.
            listener.scrollRuleByTime(Float.valueOf(getVideoSpeed()));
        }
    }

    public void setListener(OnMediaControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.capture) {
            // A frame is captured only while playing; otherwise the method shows a toast and
            // returns.
            if (!isInPlayingState()) {
                ToastUtils.showShort("请在视频播放时使用截图");
                return;
            }
            // The folder is the saved default download path, or PATH_DOWNLOAD_VIDEO if none is
            // saved. The file name is the current time in milliseconds plus ".jpg".
            String path = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH, MConstants.PATH_DOWNLOAD_VIDEO);
            final String finalPath = path.concat(File.separator).concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            // On success the toast shows the saved file's absolute path; otherwise it shows the
            // failure text.
            saveFrame(new File(finalPath), true, new GSYVideoShotSaveListener() {
                @Override
                public void result(boolean success, File file) {
                    if (success) {
                        ToastUtils.showShort(file.getAbsolutePath());
                    } else {
                        ToastUtils.showShort("截屏失败");
                    }
                }
            });
        }
    }

    @Override
    public void saveFrame(File file, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        super.saveFrame(file, gsyVideoShotSaveListener);
    }

    @Override
    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener) {
        super.taskShotPic(gsyVideoShotListener);
    }

    /**
     * 获取当前播放速度
     */
    public String getVideoSpeed() {
        // Returns "1" when the label does not exist yet or is empty. Otherwise it strips "x", so
        // "1.5x" becomes "1.5".
        if (tvSpeed == null) return "1";
        String s = tvSpeed.getText().toString();
        if (TextUtils.isEmpty(s)) return "1";
        return s.replace("x", "");
    }

    /**
     * 切换播放地址并重新播放
     *
     * @param url
     */
    public void resolveStartChange(String url) {
        // The current player is released before being set up with the new url, and then it starts
        // playing at once.
        mUrl = url;
        getCurrentPlayer().release();
        getCurrentPlayer().setUp(url, false, "");
        // 直接播放
        getCurrentPlayer().startPlayLogic();
    }

    public int checkSpeedType() {
        // Returns DEFAULT_SPEED_TYPE before init has found the spinner, and the spinner's current
        // position after that.
        if (speed == null)
            return MConstants.DEFAULT_SPEED_TYPE;
        else
            return speed.getSelectedItemPosition();
    }

    @Override
    public boolean backFromFull(Context context) {
        return super.backFromFull(context);
    }

    /**
     * 退出返回时进行状态恢复
     */
    @Override
    protected void backToNormal() {
        super.backToNormal();
        if (speed != null) {
            // Because the restored position equals SPEED_TYPE, onItemSelected updates the label
            // but does not call speedChange.
            speed.setSelection(MConstants.SPEED_TYPE);
        }
    }

    @Override
    public void dragSlider() {
        super.dragSlider();
    }

    @Override
    public long modifySpeed(double speed) {
        return super.modifySpeed(speed);
    }

    /**
     * 回调监听接口，用于处理特定事件的通知
     * <p>
     * 该接口旨在为媒体播放器提供控制回调功能，允许外部代码通过实现此接口来响应媒体播放器的事件
     * 例如播放速度变化或滚动至指定时间点通过该接口，开发者可以实现自定义的逻辑来响应这些事件
     */
    public interface OnMediaControllerListener {
        /**
         * selectedSpeed is the item text with "x" removed; position is the spinner index.
         */
        void speedChange(String selectedSpeed, int position);
        /**
         * Called on every progress update with the label's speed as a float.
         */
        void scrollRuleByTime(float speed);
    }
}
