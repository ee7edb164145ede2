package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.os.Bundle;
import android.view.View;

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
        findViewById(R.id.bt_crash_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
