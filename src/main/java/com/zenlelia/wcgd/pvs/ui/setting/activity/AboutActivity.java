package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.SimpleActivity;

public class AboutActivity extends SimpleActivity {

    @BindView(R.id.btRight)
    Button btRight;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_copyright)
    TextView copyRight;

    private String copyR="Copyright©2018Sample Vision Co.,Ltd.All rights reserved";
    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData() {
        try {
            tvName.setText(getString(R.string.setting_support_title));
            copyRight.setText(copyR);
            btRight.setVisibility(View.GONE);
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            String version = pi.versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow just closes the screen.
     */
    @OnClick(R.id.iv_back)
    void  close(){
        finish();
    }
}
