/*
 * Shows one of two HTML agreements bundled with the app in a WebView, chosen by the integer extra
 * "type". A value of 1 loads the privacy terms; any other value, including a missing extra, loads
 * the user agreement. The back icon closes the screen.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.SimpleActivity;

public class ProtocolActivity extends SimpleActivity{

    private String privacyProtocolUrl="file:///android_asset/web/zsjk_privacy_protocol.html";
    private String userProtocolUrl="file:///android_asset/web/zsjk_user_protocol.html";

    @BindView(R.id.info_title_name)
    TextView tv_title;
    @BindView(R.id.wv_privacy)
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which falls through to the user agreement.
        int type = intent.getIntExtra("type", 0);
        if (type == 1){
            tv_title.setText("隐私条款");
            webView.loadUrl(privacyProtocolUrl);
        }else {
            tv_title.setText("用户使用协议");
            webView.loadUrl(userProtocolUrl);
        }

    }

    @OnClick(R.id.iv_back)
    public void goBack(){
        finish();
    }
}
