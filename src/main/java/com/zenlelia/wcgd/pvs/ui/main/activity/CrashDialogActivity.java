package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelia.wcgd.pvs.R;

/**
 * 程序崩溃提示: opened by CrashHandler in a new task after the crash log is written; OK closes it.
 */
public class CrashDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_dialog);
        ((TextView) findViewById(R.id.tv_crash_msg)).setText("很抱歉,程序出现异常,即将退出");
        findViewById(R.id.bt_crash_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
