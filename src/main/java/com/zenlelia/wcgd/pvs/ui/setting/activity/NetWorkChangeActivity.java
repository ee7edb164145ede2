/*
 * Holds one switch whose state is saved under SP_DEFAULT_WIFI. The switch is set from the stored
 * value on start, and every change is written back at once.
 */
package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.SimpleActivity;
import com.zenlelia.wcgd.pvs.utils.SPUtils;

public class NetWorkChangeActivity extends SimpleActivity {
    @BindView(R.id.btRight)
    Button btRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.scButton)
    SwitchCompat scButton;

    @Override
    protected int getLayout() {
        return R.layout.activity_network_change;
    }

    @Override
    protected void initEventAndData() {
        btRight.setVisibility(View.GONE);
        tvName.setText(getString(R.string.setting_network_title));
        // The stored flag decides the switch's starting position.
        boolean allowMobileDownload = SPUtils.getInstance().getBoolean(MConstants.SP_DEFAULT_WIFI);
        scButton.setChecked(allowMobileDownload);
    }


    @OnClick(R.id.iv_back)
    void  close(){
        finish();
    }
    @OnCheckedChanged(R.id.scButton)
    void  changeNetWork(CompoundButton button, boolean isChecked){
        // Saves on each change, so there is no separate save step and leaving the screen keeps the
        // last position.
        SPUtils.getInstance().put(MConstants.SP_DEFAULT_WIFI,isChecked);
    }



}
