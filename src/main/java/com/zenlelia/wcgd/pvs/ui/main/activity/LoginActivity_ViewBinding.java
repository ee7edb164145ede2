/*
 * Connects LoginActivity's eighteen @BindView fields to views in a given root and clears them
 * again. The constructor looks up each id and casts it to the field's declared type, and Butter
 * Knife throws if a view is missing or has another type. unbind nulls the same fields and may run
 * only once.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.widget.LineEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which appears in the error if the id is
    // absent or the view has the wrong class.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.mServerSet = Utils.findRequiredViewAsType(source, R.id.rl_server_set, "field 'mServerSet'", RelativeLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_server_setting, "field 'llSetting'", LinearLayout.class);
    target.ib_select_user = Utils.findRequiredViewAsType(source, R.id.ib_user_select, "field 'ib_select_user'", ImageButton.class);
    target.ib_select_server = Utils.findRequiredViewAsType(source, R.id.ib_server_select, "field 'ib_select_server'", ImageButton.class);
    target.ib_delete_user = Utils.findRequiredViewAsType(source, R.id.ib_delete_user, "field 'ib_delete_user'", ImageButton.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEditTextUserName'", LineEditText.class);
    target.cb_pwd_view = Utils.findRequiredViewAsType(source, R.id.cb_pwd_view, "field 'cb_pwd_view'", CheckBox.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", LineEditText.class);
    target.mEditTextServerAddress = Utils.findRequiredViewAsType(source, R.id.et_server_ip, "field 'mEditTextServerAddress'", LineEditText.class);
    target.mEditTextServerPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEditTextServerPort'", LineEditText.class);
    target.iv_server_select = Utils.findRequiredViewAsType(source, R.id.iv_server_select, "field 'iv_server_select'", ImageView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.remberPsd = Utils.findRequiredViewAsType(source, R.id.cb_rember_psd, "field 'remberPsd'", CheckBox.class);
    target.autoLogin = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'autoLogin'", CheckBox.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'userProtocol'", TextView.class);
    target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_privacy_protocol, "field 'privacyProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields are nulled, so a repeat call hits the check
    // above.
    this.target = null;

    target.btLogin = null;
    target.mServerSet = null;
    target.llSetting = null;
    target.ib_select_user = null;
    target.ib_select_server = null;
    target.ib_delete_user = null;
    target.mEditTextUserName = null;
    target.cb_pwd_view = null;
    target.mEditTextPassword = null;
    target.mEditTextServerAddress = null;
    target.mEditTextServerPort = null;
    target.iv_server_select = null;
    target.tvServer = null;
    target.remberPsd = null;
    target.autoLogin = null;
    target.cbProtocol = null;
    target.userProtocol = null;
    target.privacyProtocol = null;
  }
}
