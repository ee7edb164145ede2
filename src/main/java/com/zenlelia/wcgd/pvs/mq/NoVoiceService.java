/*
 * Android service that, while running, loops a raw audio resource and broadcasts an intent with
 * action com.zenlelia.wcgd.pvs.NoVoiceService every twenty minutes. onCreate prepares the player
 * and starts the timer, onStartCommand starts playback, and onDestroy stops both.
 */
package com.zenlelia.wcgd.pvs.mq;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NoVoiceService extends Service {

    private static final String TAG = "NoVoiceService";
    private MediaPlayer mediaPlayer;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: 1000秒启动后台音乐服务");
        // MediaPlayer.create returns an already prepared player, so start() later needs no prepare
        // call. Looping keeps it playing until stopMusic.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no_voice);
        mediaPlayer.setLooping(true);

        timer = new Timer();
        // Scheduled with no delay and a period of 1,200,000 ms, so the first broadcast fires at
        // once and the next ones every 20 minutes, all on the Timer's own thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 发送广播
                Intent intent = new Intent();
                intent.putExtra("Version","2");
                intent.setAction("com.zenlelia.wcgd.pvs.NoVoiceService");
                sendBroadcast(intent);

                LogUtils.i("TimerTask发送消息");
            }
        };
        // 每隔20分钟发送一次广播
        timer.schedule(task, 0, 1200000);



    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStartCommand runs on every startService call; the isPlaying check keeps
                // repeated starts from restarting playback.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    Log.d(TAG, "onCreate: mediaPlayerstart");
                    mediaPlayer.start();
                }
            }
        }).start();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and this method again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: mediaPlayerstart");
        stopMusic();
        timer.cancel();
    }

    private void stopMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
