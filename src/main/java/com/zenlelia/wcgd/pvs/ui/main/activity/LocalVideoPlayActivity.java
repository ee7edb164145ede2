/*
 * Plays one local video file: it takes the path from the launching intent, shows the file name as
 * the title, starts playback at once and shows a toast on a play error. The player follows the
 * activity's life: paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.history.helper.SampleListener;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.io.File;

/**
 * 本地视频播放: plays the downloaded file named by the String extra "videofile" (absolute path).
 */
public class LocalVideoPlayActivity extends AppCompatActivity {

    private StandardGSYVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_play);
        String path = getIntent().getStringExtra("videofile");
        // The extra is required. With no path, new File(null) throws a NullPointerException here.
        String name = new File(path).getName();
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player = findViewById(R.id.local_player);
        player.setUp(path, false, name);
        player.setVideoAllCallBack(new SampleListener() {
            @Override
            public void onPlayError(String url, Object... objects) {
                ToastUtils.showShort("播放失败");
            }
        });
        // Playback starts as soon as the activity is created, without waiting for a tap.
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        player.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume(false);
    }

    @Override
    public void onBackPressed() {
        // Back in full screen only leaves full screen.
        if (player.backFromFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
