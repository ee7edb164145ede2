/*
 * A video player cell for a multi-video grid. It extends the standard player, and its playback
 * manager is looked up by play tag, so each cell has its own. It adds controls for stream quality,
 * favorites, recording, screenshots and closing the cell. init binds the widgets, and clicks are
 * passed to a MultiSampleVideoContraller; starting or stopping a recording and opening fullscreen
 * call that controller without a null check, so it must be set first. When fullscreen opens, the
 * new copy takes over the controller, the favorite and record state, the record chronometer and
 * the one-second record-limit watchdog, and resolveNormalVideoShow takes them back on return.
 */
package com.zenlelia.wcgd.pvs.ui.history.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.ui.history.adapter.VideoSpeedSpannerAdapter;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.Debuger;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.zenlelia.wcgd.pvs.utils.CommonUtil;
import com.zenlelia.wcgd.pvs.utils.DateUtil;
import com.zenlelia.wcgd.pvs.utils.FileUtils;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener and spinner listener, so a single onClick handles the
 * favorite, record and close widgets, and stream changes arrive in onItemSelected.
 */
public class MultiVideoView extends StandardGSYVideoPlayer implements View.OnClickListener ,AdapterView.OnItemSelectedListener{

    private ImageView mCoverImage;
    private CheckBox collectBox;   //收藏按钮
    private CheckBox recording;    //录制按钮
    private TextView tvStream;  //码流显示
    private Spinner stream;    // 选择框
    private VideoSpeedSpannerAdapter adapter;  //选择框的适配器
    private MultiVideoView multiVideoView;  //自己
    /**
     * Set through setContraller and handed to the fullscreen copy. Several handlers check it for
     * null, but startRecord, stopRecord, startWindowFullscreen and resolveNormalVideoShow call it
     * directly.
     */
    private MultiSampleVideoContraller contraller;
    private Chronometer chrTime;   //录制计时器
    private ImageView screenShot;   //截屏按钮
    private static final String TAG = "MultiSampleVideo";
    /**
     * Date string taken when a recording starts. time_thread compares it with the current date
     * string to enforce the record time limit, and it is copied to the fullscreen view and back.
     */
    private String startTime ;
    private String nowTime ;
    /**
     * Created on the first low-storage warning and kept for later ones; each warning still creates
     * and shows a new dialog from it.
     */
    AlertDialog.Builder builder;
    /**
     * Set through setICloseVideo and called without a null check when the close button is clicked.
     */
    ICloseVideo iCloseVideo;
    /**
     * A no-argument Handler uses the looper of the thread that builds the view, so time_thread
     * runs there.
     */
    Handler handler = new Handler();
    private ImageView smallClose; //关闭按钮

    /**
     * Counts spinner selection callbacks; it is only written to the log.
     */
    private int num = 0;  //清晰度选择次数
    /**
     * True on the view that opened fullscreen until its normal view is restored; it is only
     * logged.
     */
    private boolean isFullScreen=false;

    public MultiVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiVideoView(Context context) {
        super(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_multi_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        collectBox = findViewById(R.id.collect);
        recording   = findViewById(R.id.recording);
        tvStream  = findViewById(R.id.tvStream);
        stream = findViewById(R.id.stream);
        screenShot  = findViewById(R.id.screenshot);
        chrTime = findViewById(R.id.ch_time);
        smallClose = findViewById(R.id.small_close);
        // Each spinner position indexes this string array, and that same position is what
        // MConstants stores per key as the stream type.
        String[] arr = mContext.getResources().getStringArray(R.array.stream );
        adapter = new VideoSpeedSpannerAdapter(getContext(), arr);
        stream.setAdapter(adapter);
        // At init the play tag may not be set yet, in which case getKey logs an error and returns
        // "0".
        String sonKey = getKey(); //子码流
        // A non-empty global T_KEY overrides the key for this one lookup and is then cleared, so
        // any view built later falls back to its own key.
        if (!TextUtils.isEmpty(MConstants.T_KEY)){
            sonKey = MConstants.T_KEY;
        }
        MConstants.T_KEY = "";
        stream.setSelection(MConstants.getStreamType(sonKey));
        stream.setOnItemSelectedListener(this);
        screenShot.setOnClickListener(new OnClickListener() { //截屏
            @Override
            public void onClick(View v) {
                // Screenshots are only taken in a playing state; otherwise a toast asks the user
                // to use it during playback.
                if (isInPlayingState()){
                    //动态检查是否有读取权限  有的话 直接开始 在SD卡读取和写入
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat
                            .checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED){
                        // The save directory comes from preferences, with a built-in default. A
                        // missing directory is created and its path written back to preferences.
                        String fileDir = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH,MConstants.PATH_DOWNLOAD_VIDEO);
                        File file = new File(fileDir);
                        if (!file.exists()) {
                            file.mkdirs();
                            SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH,fileDir);
                        }

                        // Named by the current millisecond count, for example a time of 123456789
                        // gives "<dir>/123456789.jpg".
                        String fileName = fileDir.concat(File.separator).concat(String.valueOf(System.currentTimeMillis())).concat(".jpg"); //文件名称
                         saveFrame(new File(fileName), true, new GSYVideoShotSaveListener() {
                            @Override
                            public void result(boolean success, File file) {
                                // On success the toast shows the saved file's absolute path.
                                if(success){
                                    ToastUtils.showShort(file.getAbsolutePath());
                                }else {
                                    ToastUtils.showShort("截屏失败");
                                }
                            }
                        });
                    } else{
                        // Only the storage permissions still missing are requested. The screenshot
                        // is not retried after a grant, so the user taps again.
                        List<String> permissionList = new ArrayList<String>();
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        checkPublishPermission(permissionList);
                    }
                }else {
                    ToastUtils.showShort("请在视频播放时使用截图");
                }
            }
        });
        // The cover layout is shown only while nothing has played yet: state -1, the normal state
        // or the error state.
        if (mThumbImageViewLayout!= null&&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL  || mCurrentState ==CURRENT_STATE_ERROR )) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // Assigned after super.init, so this listener is the one in place for this view. No focus
        // change case here pauses or stops playback.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                }
            }
        };

        // Each press on the cover toggles the top and bottom bars; setViewShowState can still
        // force either bar to GONE. Two presses within 300 ms outside fullscreen count as a double
        // tap. For example, a press at 1000 ms stores 1000 and a press at 1250 gives 250, which is
        // no more than 300, so touchDoubleUp runs and the stored time resets to 0 so a third press
        // begins a new pair. Returning false lets the touch go on to other handlers.
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnTouchListener(new OnTouchListener() {
                // This local field hides the view's startTime field and only holds the time of the
                // last press.
                long startTime = 0;
                int duration = 300;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mBottomContainer != null) {
                            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                                setViewShowState(mBottomContainer, INVISIBLE);
                                setViewShowState(mTopContainer, INVISIBLE);
                            } else {
                                setViewShowState(mBottomContainer, VISIBLE);
                                setViewShowState(mTopContainer, VISIBLE);
                            }
                        }
                        if (System.currentTimeMillis() - startTime <= duration && !isIfCurrentIsFullscreen()) {
                            touchDoubleUp();
                            startTime = 0;
                        }else {
                            startTime = System.currentTimeMillis();
                        }

                    }
                    return false;
                }
            });
        }
        collectBox.setOnClickListener(this);
        recording.setOnClickListener(this);
        smallClose.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label shows the item's text, while the stored stream type and the controller switch
        // both use the position.
        String result = parent.getSelectedItem().toString();
        num++;
        LogUtils.i("onItemSelected"+num+isFullScreen);
        // While a recording runs, the stream is not switched.
        if (!recording.isChecked()){   //未在录制
            tvStream.setText(result);
            if (contraller!=null) { //如果值改变才进行其他操作
                // The stored value is compared before it is overwritten. Saving first would make
                // the two always equal, and the controller would never switch the stream.
                if (MConstants.getStreamType(getKey()) != position) {
                   contraller.switchVideoStream(position);
                }
            }
            // Saved even when the controller is null, so the choice survives for this key.
            MConstants.putStreamType(getKey(),position);
        }else if (MConstants.getStreamType(getKey()) != position) {
            // The stream is not switched while recording, so the spinner goes back to it.
            stream.setSelection(MConstants.getStreamType(getKey()));
        }
    }
    /**
     * 加载封面
     */
    public void loadCoverImage(String url, int res) {
        mCoverImage.setImageResource(R.drawable.transparent);
    }

    /**
     * 启动全屏
     * @param key 子码流
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar,String key) {
        MConstants.putStreamType(key, MConstants.getStreamType(key));
        return startWindowFullscreen(context, actionBar, statusBar);
    }

    /**
     * 启动全屏并同步收藏、录制状态和录制时间
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class builds the fullscreen copy. The casts that follow assume that copy is
        // also a MultiVideoView.
        GSYBaseVideoPlayer gsyBaseVideoPlayer =  super.startWindowFullscreen(context, actionBar, statusBar);
        ((MultiVideoView) gsyBaseVideoPlayer).contraller = contraller;
        // The chronometer seconds come back as a string and are parsed as an int, so they must be
        // numeric. For example, "75" makes the copy's chronometer start at 75 seconds.
        String timeMess = CommonUtil.getInstance().getChronometerSeconds(chrTime);
        LogUtils.i("时间长度"+timeMess);
        isFullScreen = true;
        // The close button is hidden on this cell while fullscreen is shown;
        // resolveNormalVideoShow shows it again.
        smallClose.setVisibility(View.GONE);
        if (recording.isChecked()){
            ((MultiVideoView) gsyBaseVideoPlayer).setCHRtime( Integer.parseInt(timeMess),true);
            // The copy runs the record time limit while it is shown, so a stop there ends it too.
            handler.removeCallbacks(time_thread);
            ((MultiVideoView) gsyBaseVideoPlayer).startTime = startTime;
            ((MultiVideoView) gsyBaseVideoPlayer).handler.post(((MultiVideoView) gsyBaseVideoPlayer).time_thread);
        }
         ((MultiVideoView) gsyBaseVideoPlayer).setCollectStatus(contraller.getCollectCheckStatus(),Integer.parseInt(timeMess),true);
         ((MultiVideoView) gsyBaseVideoPlayer).setRecordStatus(contraller.getRecordCheckStatus());
         ((MultiVideoView) gsyBaseVideoPlayer).setHindClose(false);
        // The copy is returned with the controller, favorite, record and timer state already
        // copied onto it.
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void backToNormal() {
        // The fullscreen copy shares this key and may have changed its stored stream, so the
        // spinner is set again from the stored value.
        super.backToNormal();
        if (stream != null){
            stream.setSelection(MConstants.getStreamType(getKey()));
        }
    }

    /**
     * 切换播放地址
     */
    public void resolveStartChange(String mUrl) {
        // Runs on getCurrentPlayer, which may be the fullscreen copy. The old stream is released
        // before the new URL is set up and started.
        this.mUrl = mUrl;
        getCurrentPlayer().release();
        getCurrentPlayer().setUp(mUrl, false, "");
        getCurrentPlayer().startPlayLogic();
    }

    /**
     * 画面更新后隐藏封面
     * @param surface
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The first surface update means frames are drawing, so the cover is hidden here. This is
        // direct, because setViewShowState refuses to hide it.
        if(mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE){
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 禁止手势控制进度
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // Clearing the flag before the base handler runs stops a drag from seeking; the rest of
        // the gesture handling in the base class is unchanged.
        mChangePosition = false;
        super.touchSurfaceMove(deltaX, deltaY, y);
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The manager is found by this view's key and given the current context before it is
        // returned.
        MultiSampleManager.getCustomManager(getKey()).initContext(getContext());
        return MultiSampleManager.getCustomManager(getKey());
    }

    @Override
    public boolean backFromFull(Context context) {
        // Leaving fullscreen and releasing videos both go through the manager registered under
        // this view's key.
        return MultiSampleManager.backFromWindowFull(context, getKey());
    }


    @Override
    public void releaseVideos() {
        MultiSampleManager.releaseAllVideos(getKey());
    }

    @Override
    protected int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    protected int getSmallId() {
        return R.id.custom_small_id;
    }

    public String getKey() {
        // -22 is the unset play position. Both checks only log, and an empty tag falls back to the
        // shared key "0".
        if (mPlayPosition == -22) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        if (TextUtils.isEmpty(mPlayTag)) {
            return "0";
        }
        return mPlayTag;
    }

    @Override
    protected void touchDoubleUp() { // 双击
        // Double taps do nothing in fullscreen. Otherwise the controller handles them and the
        // bottom bar is hidden.
        if (isIfCurrentIsFullscreen()){
            return;
        }
        if (contraller!=null){
            contraller.touchDoubleUp();
        }
        setViewShowState(mBottomContainer, GONE);//隐藏控制栏
    }
    //隐藏控制按钮
    public void hideButtomView(){
        setViewShowState(mBottomContainer, GONE);//隐藏控制栏
    }
    //返回码流
    public int checkSonStream() {
    // Returns 1 if the spinner was never bound.
    int position = 1;
    if (stream!=null){
    position = stream.getSelectedItemPosition();
    }
    return position;
    }
    @Override
    protected void setViewShowState(View view, int visibility) {
        // 缩略图的布局
        if(view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }
        // The top bar appears only in fullscreen; outside it any request becomes GONE.
        if(view == mTopContainer&& (!isIfCurrentIsFullscreen())){
            visibility = View.GONE;
        }
        // The bottom bar stays GONE unless the controller reports fullContainerPlay. With no
        // controller, the requested visibility is kept.
        if (view!= null && view.getId() == R.id.layout_bottom){ //禁止点击底部
            if (contraller!=null){
                if (!contraller.fullContainerPlay()){
                    visibility = View.GONE;
                }
            }
        }
        super.setViewShowState(view, visibility);
    }

    public void setContraller(MultiSampleVideoContraller contraller) {
        this.contraller = contraller;
    }

    @Override
    public void onClick(View view) {
        // The base player handles its own view ids first; the ids below belong to this layout.
        super.onClick(view);

        switch (view.getId()){
            case R.id.collect:
                //收藏
              if (contraller!=null&&collectBox!=null){
                  LogUtils.i(TAG,"收藏"+collectBox.isChecked());
                  LogUtils.i("极光状态为onClick"+collectBox.isChecked());
                  contraller.addCollect(collectBox.isChecked());
                }
                break;
            case R.id.recording:
                //录制
                if (isInPlayingState()){
                    if (recording!=null){
                        if (recording.isChecked()){
                            String fileName =   DateUtil.getCurrentDate();
                            String fileDir = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH,MConstants.PATH_DOWNLOAD_VIDEO);
                            File file = new File(fileDir);
                            if (!file.exists()) {
                                file.mkdirs();
                                SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH,fileDir);
                            }
                            // Recordings go to the same directory as screenshots, as an .flv file
                            // named by the current millisecond count.
                            fileName = fileDir + File.separator + String.valueOf(System.currentTimeMillis()) +".flv"; //文件名称
                            // Recording starts only if getSDFreeSpace returns more than 500; at
                            // 500 or below, a warning dialog is shown.
                            long freeSD = FileUtils.getInstance().getSDFreeSpace(getActivityContext());
                            // Set before the permission check, because the watchdog measures the
                            // record time limit from this value.
                            startTime = DateUtil.getCurrentDateString();
                            if (freeSD>500){ //剩余空间大于500
                                //动态检查是否有读取权限  有的话 直接开始 在SD卡读取和写入
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED && ContextCompat
                                        .checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED){
                                    ToastUtils.showShort("开始录制");
                                    // The watchdog is posted before startRecord, and startRecord
                                    // then starts the chronometer and reports to the controller.
                                    handler.post(time_thread);
                                    startRecord(fileName);
                                    // App-wide flag that stopRecord clears.
                                    App.getInstance().isRecord = true;
                                    LogUtils.i("录制"+mUrl+"name"+fileName);
                                }else {
                                    List<String> permissionList = new ArrayList<String>();
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                                    }
                                    checkPublishPermission(permissionList);
                                    // Nothing records without the permissions, so the box is
                                    // unchecked until the user taps it again.
                                    recording.setChecked(false);
                                }
                            }else {
                                // Pressing the dialog's confirm button unchecks the record box.
                                if (builder == null){
                                    builder = new AlertDialog.Builder(getActivityContext());
                                }
                                builder.setMessage("手机SD卡存储空间不足,请清理后再试.")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                recording.setChecked(false);
                                            }
                                        });

                                builder.create().show();
                            }

                        }else {
                            ToastUtils.showShort("停止录制");
                            // Stops the recording and queues the watchdog's stop message as well.
                            stopRecordThread();
                        }
                    }
                }else {
                    ToastUtils.showShort("请在视频播放时录制");
                    // Clicking outside playback still toggles the box, so it is unchecked again.
                    recording.setChecked(false);
                }
                break;
            case R.id.small_close:
                iCloseVideo.closeVideo();
                break;
        }
    }

    /**
     * Runs on handler about once a second, reposting itself until its callbacks are removed. When
     * getMinutesSpacer returns false for startTime and the current time, it sends message 1 to
     * handlerStop.
     */
    Runnable time_thread = new Runnable() {
        @Override
        public void run() {
            nowTime = DateUtil.getCurrentDateString();
            boolean results = CommonUtil.getInstance().getMinutesSpacer(startTime,nowTime);
            LogUtils.i("tag","开启时间录制+"+startTime+"minutesSpacer"+results);
            if (!results){ //超时则停止录制
                Message message = new Message();
                message.what =  1;
                handlerStop.sendMessage(message);
            }
        // The repost still happens after a stop message is sent. handlerStop handles that message
        // only after this run returns, and its removeCallbacks then cancels this pending repost.
        handler.postDelayed(time_thread,1000);
        }
    };
    /**
     * On message 1, it cancels the watchdog and stops the recording. This is how both the time
     * limit and stopRecordThread end a recording.
     */
    final Handler handlerStop = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           if (msg.what==1){
               handler.removeCallbacks(time_thread);
               stopRecord();
           }
            super.handleMessage(msg);
        }
    };
    // 申请缺少的权限
    private void checkPublishPermission(List<String> permissionList) {
        // An empty list makes no request. Otherwise mContext must be an Activity, and the result
        // arrives there with request code 333.
        if(permissionList.size() != 0){
            ActivityCompat.requestPermissions(((Activity) mContext),
                    permissionList.toArray(new String[0]),
                    333);
        }
    }

    // 停止录像并停止计时任务
    private void stopRecordThread() {
        // The recording stops at once, and handlerStop then cancels the watchdog and runs
        // stopRecord again on the next loop.
        stopRecord();
        Message message = new Message();
        message.what = 1;
        handlerStop.sendMessage(message);
    }
    @Override
    public void startRecord(String path) {
        super.startRecord(path);
        // Setting the base to now makes the chronometer count up from zero.
        chrTime.setBase(SystemClock.elapsedRealtime());
        chrTime.start();
         // Needs a non-null controller; it passes on the box state, which is checked on this path.
         contraller.addRecord(recording.isChecked());
    }
    @Override
    public void stopRecordTime(){
        super.stopRecordTime();
    }
    @Override
    public void stopRecord() {
        super.stopRecord();
        // Cancels the watchdog, clears the global flag, unchecks the box, resets the chronometer
        // to zero and tells the controller the recording is off.
        handler.removeCallbacks(time_thread);
        LogUtils.i("停止录制stopRecord");
        App.getInstance().isRecord = false;
        recording.setChecked(false);
        chrTime.setBase(SystemClock.elapsedRealtime());//计时器清零
        chrTime.stop();
        contraller.addRecord(false);
    }
   //设置收藏状态
    public void setCollectStatus(boolean collectStatus,int time,boolean reset){
        // Only the checkbox changes; time and reset have no effect here.
        if (collectBox!=null){
            collectBox.setChecked(collectStatus);
        }
    }
    //隐藏关闭按钮
    public void setHindClose(boolean isShow){
        // false uses INVISIBLE rather than GONE, so the button keeps its place in the layout.
        if (smallClose!=null){
            if (isShow){
                smallClose.setVisibility(View.VISIBLE);
            }else {
                smallClose.setVisibility(View.INVISIBLE);
            }
        }
    }
    //设置录制计时器
    public void setCHRtime(int time,boolean reset){
        LogUtils.i("qunapinfuitime"+time);
        // Setting the base that many seconds back makes the chronometer show the time as already
        // elapsed; for example, 90 shows 01:30. With reset false it keeps that value but is not
        // started.
        chrTime.setBase(SystemClock.elapsedRealtime()-time*1000);
        if (reset){
            chrTime.start();
        }
    }
    //设置录制状态
    public void setRecordStatus(boolean recordStatus){
         // Sets the checkbox directly, which does not run onClick, so no recording starts or stops
         // here.
         if (recording!=null){
             recording.setChecked(recordStatus);
         }
    }
    @Override
    public void onVideoResume() {
        super.onVideoResume();

    }

    // 移除后停止录制计时任务
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the watchdog so it stops polling once the view is detached; the recording itself
        // is not stopped here.
        handler.removeCallbacks(time_thread);
    }


    //退出全屏后恢复按钮状态
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        LogUtils.i("qunapinfui5555");
        // Favorite and record state are read back from the shared controller, since the fullscreen
        // copy may have changed them.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        smallClose.setVisibility(View.VISIBLE);
        DateUtil.getCurrentDateString();
        collectBox.setChecked(contraller.getCollectCheckStatus());
        recording.setChecked(contraller.getRecordCheckStatus());
        isFullScreen = false;
        // If recording, the timer is re-based from this view's own chronometer seconds and the
        // record time limit comes back from the copy. Otherwise the timer is cleared and stopped.
        if (recording.isChecked()) {
            String timeMess = CommonUtil.getInstance().getChronometerSeconds(chrTime);
           setCHRtime(Integer.parseInt(timeMess),true);
            // oldF must be the fullscreen MultiVideoView. Its startTime is copied back so the time
            // limit still counts from the original start.
            startTime = ((MultiVideoView) oldF).startTime;
            handler.post(time_thread);
        }else {
            chrTime.setBase(SystemClock.elapsedRealtime());//计时器清零
            chrTime.stop();
        }

    }
    //接口
     public interface  ICloseVideo{  //关闭视频
        /**
         * Called when the close button is clicked, so the host can remove this video.
         */
        void closeVideo();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Must be called before the close button can be used, because onClick does not check for null.
     */
    public void setICloseVideo(ICloseVideo iCloseVideo){
        this.iCloseVideo = iCloseVideo;
     }
}
