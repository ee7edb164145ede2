/*
 * Plays one camera stream in one slot of a multi-video screen, keyed by the slot index passed in
 * the "tag" argument. On creation it builds a GSYVideoOptionBuilder without a URL and asks the
 * presenter to switch to the slot's stored stream type. The presenter answers through
 * updatePlayUrl, which sets the URL, rebuilds the player and starts it. The slot key from
 * getTagKey selects both the per-slot MultiSampleManager and the stream type stored in MConstants,
 * and that stream type is reset to the default on destroy. Double taps and full-container checks
 * go through the VideoActivityContraller set by the host, and closing the video posts RxBus
 * events.
 */
package com.zenlelia.wcgd.pvs.ui.history.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HistoryMultiVideoView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.presenter.HistoryMultiVideoPlayPresenter;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiSampleManager;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiSampleVideoContraller;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiVideoView;
import com.zenlelia.wcgd.pvs.ui.history.helper.SampleListener;
import com.zenlelia.wcgd.pvs.ui.history.helper.VideoActivityContraller;
import com.zenlelia.wcgd.pvs.ui.history.helper.VideoFragmentContraller;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.GSYVideoType;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.OrientationUtils;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

public class HistoryMultiVideoFragment extends RootFragment<HistoryMultiVideoPlayPresenter>
        implements VideoFragmentContraller, HistoryMultiVideoView.View
        , MultiSampleVideoContraller
        , MultiVideoView.ICloseVideo {

    /**
     * Host-side controller set through setContraller. While it is null, double taps do nothing and
     * fullContainerPlay returns false.
     */
    VideoActivityContraller contraller;
    private static final String TAG = "HistoryMultiVideoFragment";
    @BindView(R.id.view_main)
    RelativeLayout activityDetailPlayer;
    private MultiVideoView detailPlayer;

    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private String videoUrl;
    private String videoName;
    /**
     * Slot index taken from the "tag" argument. Its string form is the slot key; for example,
     * index 2 gives "2".
     */
    private int index;
    private int hasPtz;
    private String resId;
    private boolean isPause;

    @Override
    protected void requestAgain() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_multi_video_play;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(HistoryMultiVideoFragment.this);
    }

    @Override
    protected void initEventAndData() {
        detailPlayer = mView.findViewById(R.id.detail_player);
        detailPlayer.setICloseVideo(this);
        GSYVideoType.setShowType(-4);
        // The arguments must be read before initView, because the builder takes index and
        // videoName from them.
        videoName = getArguments().getString("title");
        index = getArguments().getInt("tag");
        LogUtils.i("实时视频index" + index);
        resId = getArguments().getString("resId");
        hasPtz = getArguments().getInt("has_ptz");
        initView();
        detailPlayer.setCollectStatus(mPresenter.getCollectStatus(resId), 0, false);
        detailPlayer.setHindClose(true);
        // Requests the stream with the type last stored for this slot. The URL comes back through
        // updatePlayUrl or an error through showMsg, and either one hides the loading indicator
        // shown next.
        mPresenter.switchStream(resId, MConstants.getStreamType(getTagKey()));
        showLoading();
    }

    private void initView() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.transparent);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // The builder is kept in a field so updatePlayUrl can set each new URL and build the
        // player again. videoUrl is still unset at this point.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder()
                .setPlayPosition(index)
                .setPlayTag(String.valueOf(index))
                .setUrl(videoUrl)
                .setVideoTitle(videoName)
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setSeekRatio(1)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setCacheWithPlay(false)
                .setSetUpLazy(true)
                .setVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        LogUtils.iTag(TAG, "开始播放");
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        ToastUtils.showShort("播放失败");
                        // On a playback error, a failure toast is shown and the presenter is asked
                        // to clear its player state.
                        if (mPresenter != null) {
                            mPresenter.playerErrorClear();
                        }

                    }
                });
        detailPlayer.setContraller(this);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                MConstants.T_KEY = getTagKey();
                // The slot key is stored in MConstants.T_KEY before the fullscreen window opens
                // with that same key.
                detailPlayer.startWindowFullscreen(getActivity(), true, true, getTagKey());
            }
        });
    }


    @Override
    public void onPause() {
        if (detailPlayer != null) {
            detailPlayer.onVideoPause();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        if (detailPlayer != null) {
            detailPlayer.onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    /**
     * Saves the stream the player is currently on as this slot's stream type before releasing, so
     * that switchPlayVideo later requests the same stream.
     */
    public void stopPlayer() {
        dismissLoading();
        if (detailPlayer != null) {
            MConstants.putStreamType(getTagKey(), detailPlayer.checkSonStream());
            detailPlayer.release();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (null == detailPlayer) {
            return;
        }
        detailPlayer.stopRecord();
    }

    /**
     * 隐藏底部视图
     */
    public void hindBottom() {
        if (null == detailPlayer) {
            return;
        }
        detailPlayer.hideButtomView();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (detailPlayer == null) {
            return super.onBackPressedSupport();
        }
        // In fullscreen, back returns to the small window and is consumed. Otherwise it falls
        // through to the default handling.
        if (detailPlayer.isIfCurrentIsFullscreen()) {
            detailPlayer.backFromFull(getActivity());
            detailPlayer.hideButtomView();
            return true;
        }
        return super.onBackPressedSupport();
    }


    /**
     * Releases the old playback before starting again. A slot that does not fill the container is
     * muted, while a full-container slot keeps its current mute setting.
     */
    private void playVideo() {
        if (null == detailPlayer) {
            return;
        }
        detailPlayer.release();
        boolean isFullContainer = fullContainerPlay();
        if (!isFullContainer) {
            setNeedMute(true);
        }
        detailPlayer.startPlayLogic();
    }

    /**
     * Shows loading and requests the stored stream type again. The answer arrives once more
     * through updatePlayUrl.
     */
    public void switchPlayVideo() {

        if (mPresenter == null) {
            return;
        }
        try {
            showLoading();
            mPresenter.switchStream(resId, MConstants.getStreamType(getTagKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onVideoPause() {
        if (detailPlayer != null) {
            detailPlayer.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (detailPlayer != null) {
            detailPlayer.onVideoResume(false);
        }
    }

    @Override
    public void setNeedMute(boolean isMute) {
        // The mute flag is set on the slot's own MultiSampleManager, not on the player view.
        // Nothing happens once the player is gone.
        if (detailPlayer != null) {
            MultiSampleManager mCustomManager = MultiSampleManager.getCustomManager(getTagKey());
            mCustomManager.setNeedMute(isMute);
        }

    }

    @Override
    public void touchDoubleUp() {
        if (contraller != null) {
            // Passes the slot's index, resource, title and hasPtz to the host so it can toggle
            // fullscreen.
            contraller.toggleFullScreen(index, resId, videoName, hasPtz);
        }
    }

    @Override
    public boolean fullContainerPlay() {

        return contraller != null && contraller.isFullContainer(index);
    }

    @Override
    public void addCollect(boolean status) {
        if (mPresenter == null) {
            return;
        }
        if (status) {
            mPresenter.addCollect(resId, videoName);
        } else {
            mPresenter.removeCollect(resId);
        }
    }

    @Override
    public boolean getCollectCheckStatus() {
        return mPresenter != null && mPresenter.getCollectStatus(resId);
    }


    @Override
    public void switchVideoStream(int stream) {
        // The stream type is stored before the presenter check, so it is kept even when no request
        // can be sent.
        MConstants.putStreamType(getTagKey(), stream);
        if (mPresenter == null) {
            return;
        }
        mPresenter.switchStream(resId, stream);
    }

    @Override
    public String getTagKey() {
        return String.valueOf(index);
    }


    /**
     * 录制
     */
    @Override
    public void addRecord(boolean status) {
        mPresenter.addRecordStatus(resId,status);
    }

    @Override
    public boolean getRecordCheckStatus() {
        return mPresenter != null && mPresenter.getRecordStatus(resId);
    }


    @Override
    public void updatePlayUrl(String videoPlayUrl) {
        // Ignored before initView has built the options, and after onDestroyView has nulled the
        // player.
        if (gsyVideoOptionBuilder == null) {
            return;
        }
        if (detailPlayer == null) {
            return;
        }
        videoUrl = videoPlayUrl;
        dismissLoading();
        gsyVideoOptionBuilder.setUrl(videoPlayUrl);
        gsyVideoOptionBuilder.build(detailPlayer);
        // In fullscreen, the running fullscreen player switches to the new URL in place.
        // Otherwise, the slot player is released and restarted through playVideo.
        if (detailPlayer.isIfCurrentIsFullscreen()) {
            detailPlayer.resolveStartChange(videoPlayUrl);
        } else {
            playVideo();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Any message ends the loading state, and an empty message shows no toast.
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortSafe(msg);
        }

    }

    public void setContraller(VideoActivityContraller activityContraller) {
        this.contraller = activityContraller;
        // If the view already exists, the player is pointed at this fragment again so that it
        // reaches the new host.
        if (null != detailPlayer) {
            detailPlayer.setContraller(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown runs inside the try so that an exception still lets super.onDestroyView run.
        // Nulling detailPlayer makes later presenter callbacks such as updatePlayUrl return early.
        try {
            destroyLoading();
            // The manager is removed and the videos released whether or not playback reached
            // onPrepared.
            if (null != detailPlayer) {
                MultiSampleManager.removeManager(getTagKey());
                MultiSampleManager.releaseAllVideos(getTagKey());
                detailPlayer.setVideoAllCallBack(null);
                detailPlayer.release();
                detailPlayer.releaseVideos();
            }
            MConstants.putStreamType(getTagKey(), MConstants.DEFAULT_STREAM_TYPE);
            detailPlayer = null;
            if (mPresenter != null) {
                mPresenter.hVideoStop();
            }
            //防呆处理：清除录制状态
            mPresenter.addRecordStatus(resId,false);
            LogUtils.eTag(TAG, "onDestroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void closeVideo() {//关闭视频
        // Two events are posted: one carries this fragment, and the other carries the resource id
        // and the slot index.
        RxBus.getDefault().post(new CommonEvent(EventCode.CLOSE_VIDEO, this));
        RxBus.getDefault().post(new CommonEvent(EventCode.CLOSE_VIDEO_T,resId,index));
    }
}
