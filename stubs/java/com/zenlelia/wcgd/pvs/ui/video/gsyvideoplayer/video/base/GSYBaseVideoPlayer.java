// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYVideoShotListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.VideoAllCallBack;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The player view: its layout (getLayoutId) holds surface_container, thumb, layout_top with title, layout_bottom
 * with start and fullscreen. It keeps the player state, fires the callbacks and "renders" a dark frame that
 * shows the stream's name and play time. All player operations go through getGSYVideoManager().
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Ids of the full-screen copy and of the small window when a subclass names none. */
    protected static final int FULLSCREEN_ID = View.generateViewId();
    protected static final int SMALL_ID = View.generateViewId();

    protected Context mContext;
    /** -1 until the first state change. */
    protected int mCurrentState = -1;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    /** -22 = never set. */
    protected int mPlayPosition = -22;
    /** Set by a horizontal drag before touchSurfaceMove (the stand-in has nothing to seek). */
    protected boolean mChangePosition;
    /** True for the full-screen copy. */
    protected boolean mIfCurrentIsFullscreen;
    protected float mSpeed = 1f;
    protected VideoAllCallBack mVideoAllCallBack;
    /** While full screen: the copy (kept by the normal player) and the normal player (kept by the copy). */
    protected GSYBaseVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mNormalPlayer;

    /** Given with the audio focus request of each play; losing the focus pauses. */
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            post(this::onVideoPause);
        }
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RenderView mRenderer;
    private int mCurrentTime;

    /** Each second while playing: progress to setProgressAndTime, a new frame, the end of a file. */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoViewBridge manager = getGSYVideoManager();
            if (mCurrentState != CURRENT_STATE_PLAYING || manager.listener() != GSYBaseVideoPlayer.this) {
                return;
            }
            long position = manager.getCurrentPosition();
            long duration = manager.getDuration();
            if (duration > 0 && position >= duration) {
                onAutoCompletion();
                return;
            }
            setProgressAndTime(duration > 0 ? (int) (position * 100 / duration) : 0, 0, (int) position, (int) duration);
            onSurfaceUpdated(null);
            mHandler.postDelayed(this, 1000);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        create(context, false);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        create(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        create(context, false);
    }

    private void create(Context context, boolean fullFlag) {
        mContext = context;
        mIfCurrentIsFullscreen = fullFlag;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mTitleTextView = findViewById(R.id.title);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mStartButton = findViewById(R.id.start);
        mFullscreenButton = findViewById(R.id.fullscreen);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        // The library shows the decoded video in surface_container, but this stub puts a view
        // there that decodes nothing and only draws the stream's name and play time.
        mRenderer = new RenderView(context);
        mTextureViewContainer.addView(mRenderer, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here, whereas in the library it makes the player cache the
        // stream while playing it.
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        mRenderer.invalidate();
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Puts the cover view into the thumb layout. */
    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Opens mUrl: state PREPAREING, then PLAYING with onPrepared, or ERROR with onPlayError. */
    public void startPlayLogic() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        audioManager().requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mUrl);
        manager.setSpeed(mSpeed);
    }

    /** Releases the manager when it is playing for this view. */
    public void release() {
        if (getGSYVideoManager().listener() == this) {
            releaseVideos();
        }
    }

    public void releaseVideos() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** True for the full-screen copy, and for a player while its copy is shown. */
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen || mFullPlayer != null;
    }

    /** The full-screen copy while it is shown, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public Context getActivityContext() {
        Activity activity = scanForActivity(mContext);
        return activity != null ? activity : mContext;
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        getGSYVideoManager().setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Records the state and shows it: button icon, cover, and both bars (subclasses may hide them). */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_AUTO_COMPLETE;
        setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        mRenderer.invalidate();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        mCurrentTime = currentTime;
        mRenderer.invalidate();
    }

    /** Called for each frame drawn while playing. */
    public void onSurfaceUpdated(Surface surface) {
    }

    /** The stand-in has no lock button. */
    protected void lockTouchLogic() {
    }

    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    /** Called while dragging on the picture (deltas from the touch-down point). */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.fullscreen) {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            } else {
                startWindowFullscreen(getContext(), false, false);
            }
        }
    }

    /** Start button: pause or resume (telling the callback), or play again. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    /**
     * Shows a copy of this player over the activity's content: a new instance of the runtime class made through
     * its (Context, Boolean) constructor, with id getFullId(); the manager then plays for the copy.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, whereas the library hides the action bar and
        // the status bar for full screen when they are true.
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
        full.setId(getFullId());
        full.mNormalPlayer = this;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mSpeed = mSpeed;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mCurrentTime = mCurrentTime;
        full.setUp(mUrl, false, mTitle);
        mFullPlayer = full;
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getGSYVideoManager().setListener(full);
        full.setStateAndUi(mCurrentState);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            full.startProgressTimer();
        }
        return full;
    }

    /** Takes the full-screen copy back (called on the player or on its copy); false when none is shown. */
    public boolean backFromFull(Context context) {
        if (!isIfCurrentIsFullscreen()) {
            return false;
        }
        onBackFullscreen();
        return true;
    }

    @Override
    public void onBackFullscreen() {
        GSYBaseVideoPlayer normal = mNormalPlayer != null ? mNormalPlayer : this;
        if (normal.mFullPlayer != null) {
            normal.backToNormal();
        }
    }

    /** On the normal player: leaves full screen through resolveNormalVideoShow. */
    protected void backToNormal() {
        GSYBaseVideoPlayer full = mFullPlayer;
        mFullPlayer = null;
        full.stopProgressTimer();
        resolveNormalVideoShow(full, (ViewGroup) full.getParent(), (GSYVideoPlayer) full);
    }

    /** Removes the copy oldF from vp and takes over its url, title, speed and state. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        int state = mCurrentState;
        if (gsyVideoPlayer != null) {
            mUrl = gsyVideoPlayer.mUrl;
            mTitle = gsyVideoPlayer.mTitle;
            mSpeed = gsyVideoPlayer.mSpeed;
            mCurrentTime = ((GSYBaseVideoPlayer) gsyVideoPlayer).mCurrentTime;
            mTitleTextView.setText(mTitle);
            state = gsyVideoPlayer.mCurrentState;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() == oldF) {
            manager.setListener(this);
        }
        setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        }
    }

    protected int getFullId() {
        return FULLSCREEN_ID;
    }

    protected int getSmallId() {
        return SMALL_ID;
    }

    /** Saves the current picture as a JPEG. */
    public void saveFrame(File file, boolean high, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        boolean success = false;
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The library grabs the decoded video frame, but this stub compresses only the
            // placeholder picture that RenderView draws.
            success = shot().compress(Bitmap.CompressFormat.JPEG, high ? 100 : 80, out);
        } catch (IOException e) {
            Debuger.printfError("saveFrame " + file + ": " + e);
        }
        gsyVideoShotSaveListener.result(success, file);
    }

    public void saveFrame(File file, GSYVideoShotSaveListener gsyVideoShotSaveListener) {
        saveFrame(file, false, gsyVideoShotSaveListener);
    }

    public void taskShotPic(GSYVideoShotListener gsyVideoShotListener) {
        gsyVideoShotListener.getBitmap(shot());
    }

    /** The picture the renderer shows (640x360 before the view is laid out). */
    private Bitmap shot() {
        int width = mRenderer.getWidth() > 0 ? mRenderer.getWidth() : 640;
        int height = mRenderer.getHeight() > 0 ? mRenderer.getHeight() : 360;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mRenderer.draw(new Canvas(bitmap));
        return bitmap;
    }

    // GSYMediaPlayerListener: what the manager tells the view that shows its stream.

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        startProgressTimer();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        stopProgressTimer();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        stopProgressTimer();
        audioManager().abandonAudioFocus(onAudioFocusChangeListener);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        stopProgressTimer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    /** Pauses the player shown (the full-screen copy while there is one). */
    @Override
    public void onVideoPause() {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoPause();
            return;
        }
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        getGSYVideoManager().pause();
        stopProgressTimer();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused player (the full-screen copy while there is one); a live stream has nothing to seek. */
    @Override
    public void onVideoResume(boolean seek) {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoResume(seek);
            return;
        }
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        startProgressTimer();
    }

    @Override
    public void dragSlider() {
        getGSYVideoManager().dragSlider();
    }

    @Override
    public long modifySpeed(double speed) {
        return getGSYVideoManager().modifySpeed(speed);
    }

    @Override
    public void startRecord(String path) {
        getGSYVideoManager().startRecord(path);
    }

    @Override
    public void stopRecord() {
        getGSYVideoManager().stopRecord();
    }

    /** The stand-in keeps no record timer of its own. */
    public void stopRecordTime() {
    }

    // Events the stand-in's manager never sends.

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void setVolume(float l, float r) {
    }

    protected void startProgressTimer() {
        stopProgressTimer();
        mHandler.post(mProgressTask);
    }

    protected void stopProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The "picture": a dark frame with the stream's last URL part and the play time. Taps toggle the bars,
     * a double tap calls touchDoubleUp, drags call touchSurfaceMove.
     */
    private class RenderView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector mDetector;

        RenderView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                    setViewShowState(mTopContainer, visibility);
                    setViewShowState(mBottomContainer, visibility);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (e1 == null) {
                        return false;
                    }
                    float deltaX = e2.getX() - e1.getX();
                    float deltaY = e2.getY() - e1.getY();
                    mChangePosition = Math.abs(deltaX) > Math.abs(deltaY);
                    touchSurfaceMove(deltaX, deltaY, e2.getY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mDetector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth() > 0 ? getWidth() : canvas.getWidth();
            int height = getHeight() > 0 ? getHeight() : canvas.getHeight();
            canvas.drawColor(0xFF1E1E1E);
            String name = TextUtils.isEmpty(mUrl) ? "" : Uri.parse(mUrl).getLastPathSegment();
            String info;
            if (mCurrentState == CURRENT_STATE_ERROR) {
                info = "播放失败";
            } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
                info = "加载中";
            } else {
                int s = mCurrentTime / 1000;
                info = String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    info += " 暂停";
                }
                if (isInPlayingState() && getGSYVideoManager().isNeedMute()) {
                    info += " 静音";
                }
            }
            canvas.drawText(name == null ? mUrl : name, width / 2f, height / 2f, mPaint);
            canvas.drawText(info, width / 2f, height / 2f + mPaint.getTextSize() * 1.5f, mPaint);
        }
    }
}
