// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The default player manager. It decodes nothing: it accepts rtmp/http(s) streams and existing files, and keeps
 * the play clock (position advancing with the speed while playing), the mute flag and the record file.
 */
public class GSYVideoManager implements GSYVideoViewBridge {

    /** FLV file header (audio and video) and the first PreviousTagSize. */
    private static final byte[] FLV_HEADER = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};

    private static GSYVideoManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener mListener;
    /** Bumped on each prepare and release, so a pending prepare of an old URL is dropped. */
    private int mToken;
    private long mDuration;
    private float mSpeed = 1f;
    private long mStartedAt = -1;
    private long mPositionMs;
    private long mWallMs;
    private long mMarkWallMs;
    private boolean mNeedMute;
    private OutputStream mRecord;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void prepare(final String url) {
        releaseMediaPlayer();
        final int token = mToken;
        mMainHandler.post(() -> {
            if (token != mToken || mListener == null) {
                return;
            }
            if (!isPlayable(url)) {
                mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                return;
            }
            mDuration = durationOf(url);
            mListener.onPrepared();
        });
    }

    @Override
    public void start() {
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        fold();
        mStartedAt = -1;
    }

    @Override
    public void releaseMediaPlayer() {
        mToken++;
        stopRecord();
        mStartedAt = -1;
        mPositionMs = 0;
        mWallMs = 0;
        mMarkWallMs = 0;
        mDuration = 0;
    }

    @Override
    public long getCurrentPosition() {
        fold();
        return mPositionMs;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void setSpeed(float speed) {
        fold();
        mSpeed = speed;
    }

    @Override
    public long modifySpeed(double speed) {
        fold();
        long played = (long) ((mWallMs - mMarkWallMs) * speed);
        mMarkWallMs = mWallMs;
        return played;
    }

    @Override
    public void dragSlider() {
        fold();
        mMarkWallMs = mWallMs;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    @Override
    public boolean isNeedMute() {
        return mNeedMute;
    }

    /** Creates the record file with an FLV header; no frames are decoded, so nothing more is written. */
    @Override
    public void startRecord(String path) {
        stopRecord();
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            mRecord = new FileOutputStream(file);
            mRecord.write(FLV_HEADER);
        } catch (IOException e) {
            Debuger.printfError("startRecord " + path + ": " + e);
            stopRecord();
        }
    }

    @Override
    public void stopRecord() {
        if (mRecord != null) {
            try {
                mRecord.close();
            } catch (IOException e) {
                Debuger.printfError("stopRecord: " + e);
            }
            mRecord = null;
        }
    }

    /** Adds the time played since the last call to the wall time and, at the current speed, to the position. */
    private void fold() {
        if (mStartedAt >= 0) {
            long now = SystemClock.uptimeMillis();
            mWallMs += now - mStartedAt;
            mPositionMs += (long) ((now - mStartedAt) * mSpeed);
            mStartedAt = now;
        }
    }

    private static boolean isPlayable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(pathOf(url)).isFile();
        }
        return "rtmp".equals(scheme) || "http".equals(scheme) || "https".equals(scheme);
    }

    private static String pathOf(String url) {
        return url.startsWith("file:") ? Uri.parse(url).getPath() : url;
    }

    /** The length of a local media file; 0 (no end) for streams and files whose length can't be read. */
    private static long durationOf(String url) {
        File file = new File(pathOf(url));
        if (!file.isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
