/*
 * Runs the login screen: it restores the saved remember-password and auto-login flags, fills the
 * form from the presenter's last user and server, and builds two drop-down popups for picking a
 * previously used user or server. Pressing login sets the device identifier in MConstants.MAC,
 * shows a loading indicator and passes the four field values to mPresenter.login. The presenter
 * answers through jumpToMain or showErrorDialog, and both dismiss that indicator. Every init step
 * reads mPresenter, so initEventAndData depends on injection having run first. The two popup
 * builders share the ll_popup and lv_listview fields, and the isShow and isPWDView flags carry
 * toggle state between clicks.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.contract.LoginView;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.presenter.LoginPresenter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.SelectServerAdapter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.SelectUserAdapter;
import com.zenlelia.wcgd.pvs.ui.main.dialog.ConfirmDialog;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.SystemUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.LineEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity is both the presenter's view and the single click, checked-change and text listener
 * for its widgets, so each callback branches on the id of the view that fired it.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView.View,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Whether the server settings panel is currently visible; it starts false, so the first click
     * on rl_server_set shows the panel.
     */
    private boolean isShow = false;
    /**
     * Whether the password is shown as plain text; the click handler reads this flag instead of
     * the checkbox state and sets the checkbox from it.
     */
    private boolean isPWDView = false;

    /**
     * Display strings for the user popup, built in the same order as userList.
     */
    private ArrayList<String> usernameList;
    /**
     * Server IPs for the server popup, built in the same order as lastServer.
     */
    private ArrayList<String> serverList;
    private PopupWindow pop;
    private PopupWindow serverPop = null;
    private LinearLayout ll_popup;
    private ListView lv_listview;

    private SelectUserAdapter mAdapter;
    private SelectServerAdapter mServerAdapter;

    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.rl_server_set)
    RelativeLayout mServerSet;
    @BindView(R.id.ll_server_setting)
    LinearLayout llSetting;
    @BindView(R.id.ib_user_select)
    ImageButton ib_select_user;
    @BindView(R.id.ib_server_select)
    ImageButton ib_select_server;
    @BindView(R.id.ib_delete_user)
    ImageButton ib_delete_user;
    @BindView(R.id.et_account)
    LineEditText mEditTextUserName;
    @BindView(R.id.cb_pwd_view)
    CheckBox cb_pwd_view;
    @BindView(R.id.et_password)
    LineEditText mEditTextPassword;
    @BindView(R.id.et_server_ip)
    LineEditText mEditTextServerAddress;
    @BindView(R.id.et_port)
    LineEditText mEditTextServerPort;
    @BindView(R.id.iv_server_select)
    ImageView iv_server_select;
    @BindView(R.id.tv_server)
    TextView tvServer;

    @BindView(R.id.cb_rember_psd)
    CheckBox remberPsd;
    @BindView(R.id.cb_auto_login)
    CheckBox autoLogin;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    @BindView(R.id.tv_user_protocol)
    TextView userProtocol;
    @BindView(R.id.tv_privacy_protocol)
    TextView privacyProtocol;

    private static final String TAG = "LoginActivityTAG";

    private static final int SERVER_VIEW = 102;
    private static final int PWD_VIEW = 101;

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    private String imei;
    private int requestPermissionTimes = 0;
    /**
     * Saved users from the presenter; it is also searched for a password when a name is picked in
     * the popup.
     */
    private List<LoginUserInfo> userList;

    /**
     * Saved servers from the presenter; it is also searched for a port when an IP is picked in the
     * popup.
     */
    private List<LoginServerInfo> lastServer;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // If either stored flag is on, the agreement box starts checked, so the login button works
        // without ticking it again.
        boolean rember = mPresenter.getRemberPsdState();
        boolean auto = mPresenter.getAutoLoginState();
        remberPsd.setChecked(rember);
        autoLogin.setChecked(auto);
        if (rember || auto) {
            cbProtocol.setChecked(true);
        }

        userProtocol.setText("《用户协议》");
        privacyProtocol.setText("《隐私政策》");

        // Both init methods reassign ll_popup and lv_listview; the server one runs second, so
        // those fields end up holding the server popup's views (the user popup's own layout is
        // reached through pop.getContentView()).
        initLastUserDialog();
        initLastServerDialog();
        initListener();
        // initLoginInfo runs after initListener has attached the text watcher, so filling the
        // username here also fires onTextChanged and gives the login button its enabled look.
        initLoginInfo();
    }

    private void initLastServerDialog() {
        // The list is iterated directly, so the presenter must not return null here.
        lastServer = mPresenter.getLastServer();

        serverList = new ArrayList<>();
        for (LoginServerInfo  loginServerInfo: lastServer) {
            serverList.add(loginServerInfo.getServerIP());
        }

        // The selector button is shown and given a click listener only when more than one server
        // is saved; with zero or one it stays hidden and showLastServerDialog cannot be reached.
        if (lastServer.size() > 1) {
            ib_select_server.setVisibility(View.VISIBLE);
            ib_select_server.setOnClickListener(this);
        } else {
            ib_select_server.setVisibility(View.GONE);
        }
        serverPop = new PopupWindow(this);

        View view = getLayoutInflater()
                .inflate(R.layout.pop_listview, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        lv_listview = view.findViewById(R.id.lv_listview);

        serverPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Past five entries the popup height is capped at 30% of the display width, for example
        // 1080 px wide gives 324 px, and the list scrolls; up to five entries it wraps its
        // content.
        if (serverList.size() > 5) {
            serverPop.setHeight((int) (getWindow().getWindowManager().getDefaultDisplay()
                    .getWidth() * 0.3));
        } else {
            serverPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A background together with focusable and outside-touchable lets a tap outside the popup
        // dismiss it, which then runs the dismiss listener below.
        serverPop.setBackgroundDrawable(new BitmapDrawable());
        serverPop.setFocusable(true);
        serverPop.setOutsideTouchable(true);

        // 使其聚集showAsDropDown(View anchor,int xoff, int yoff) xoff设置弹出popwindow的横向位置，yoff设置popwindow的纵向位置

        serverPop.setContentView(view);
        mServerAdapter = new SelectServerAdapter(this, serverList);
        lv_listview.setAdapter(mServerAdapter);
        lv_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        String serverAddress = (String) adapterView.getAdapter()
                                .getItem(i);
                        String port = "";
                        // If several saved servers share the IP, the last match's port wins; if
                        // none matches, the port stays empty.
                        for (LoginServerInfo loginServerInfo: lastServer) {
                            if (loginServerInfo.getServerIP().equals(serverAddress)) {
                                port = new String(loginServerInfo.getServerPort().getBytes());
                            }
                        }

                        // The entry is tagged with whatever MConstants.MAC holds at that moment;
                        // refreshServerInfo reads only the IP and the port.
                        LoginServerInfo loginServerInfo = new LoginServerInfo(serverAddress, port, MConstants.MAC);
                        refreshServerInfo(loginServerInfo);
                        serverPop.dismiss();
                        ll_popup.clearAnimation();
                    }
                });

        serverPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the selector icon back from -180 to 0 degrees over 500 ms, undoing the 0
                // to 180 turn made on open; fillAfter keeps the final angle.
                RotateAnimation animation = new RotateAnimation(
                        -180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                ib_select_server.startAnimation(animation);
            }
        });
    }

    private void refreshServerInfo(LoginServerInfo loginServerInfo) {
        mEditTextServerAddress.setText(loginServerInfo.getServerIP());
        mEditTextServerAddress.setSelection(loginServerInfo.getServerIP().length());
        mEditTextServerPort.setText(loginServerInfo.getServerPort());
    }

    private void initLastUserDialog() {
        userList = mPresenter.getLastUser();
        usernameList = new ArrayList<>();
        for (LoginUserInfo loginUserInfo: userList) {
            usernameList.add(loginUserInfo.getUsername());
        }

        // Same rule as for servers: the user selector appears only when more than one user is
        // saved.
        if (userList.size() > 1) {
            ib_select_user.setVisibility(View.VISIBLE);
            ib_select_user.setOnClickListener(this);
        } else {
            ib_select_user.setVisibility(View.GONE);
        }

        pop = new PopupWindow(this);

        View view = getLayoutInflater()
                .inflate(R.layout.pop_listview, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        lv_listview = view.findViewById(R.id.lv_listview);

        pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        // The same height rule as the server popup: more than five names caps the height at 30% of
        // the display width.
        if (usernameList.size() > 5) {
            pop.setHeight((int) (getWindow().getWindowManager().getDefaultDisplay()
                    .getWidth() * 0.3));
        } else {
            pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);

        // 使其聚集showAsDropDown(View anchor,int xoff, int yoff) xoff设置弹出popwindow的横向位置，yoff设置popwindow的纵向位置

        pop.setContentView(view);
        mAdapter = new SelectUserAdapter(this, usernameList);
        lv_listview.setAdapter(mAdapter);

        lv_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        String username = (String) adapterView.getAdapter()
                                .getItem(i);
                        String pwd = "";
                        // Duplicate usernames resolve to the last match's password; with no match
                        // the password field is set to an empty string.
                        for (LoginUserInfo loginUserInfo: userList) {
                            if (loginUserInfo.getUsername().equals(username)) {
                                pwd = new String(loginUserInfo.getPassword().getBytes());
                            }
                        }

                        LoginUserInfo loginUserInfo = new LoginUserInfo(username, pwd);
                        refreshLoginInfo(loginUserInfo);
                        pop.dismiss();
                        // The layout is looked up through the popup's content view, because
                        // ll_popup refers to the server popup's view.
                        pop.getContentView().findViewById(R.id.ll_popup).clearAnimation();
                    }
                });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RotateAnimation animation = new RotateAnimation(
                        -180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                ib_select_user.startAnimation(animation);
            }
        });
    }

    /**
     * Also part of the view contract, so the presenter can push a user into the form; setting the
     * username fires onTextChanged like any other edit.
     */
    @Override
    public void refreshLoginInfo(LoginUserInfo loginUserInfo) {
        mEditTextUserName.setText(loginUserInfo.getUsername());
        mEditTextUserName.setSelection(loginUserInfo.getUsername().length());
        mEditTextPassword.setText(loginUserInfo.getPassword());
    }

    private void initLoginInfo() {
        // Both records are fetched every time but are used only when remember-password is on;
        // otherwise the fields keep the contents they had from the layout.
        LoginUserInfo lastUserInfo = mPresenter.getUserInfo();
        LoginServerInfo lastServerInfo = mPresenter.getLoginInfo();

        if (mPresenter.getRemberPsdState()) {
            mEditTextUserName.setText(lastUserInfo.getUsername());
            mEditTextPassword.setText(lastUserInfo.getPassword());
            mEditTextServerAddress.setText(lastServerInfo.getServerIP());
            mEditTextServerPort.setText(lastServerInfo.getServerPort());
        }
    }

    private void initListener() {
        remberPsd.setOnCheckedChangeListener(this);
        autoLogin.setOnCheckedChangeListener(this);
        btLogin.setOnClickListener(this);
        mServerSet.setOnClickListener(this);
        ib_delete_user.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
        privacyProtocol.setOnClickListener(this);
        // A long press clears the whole username, while a short press, handled in onClick, removes
        // one character.
        ib_delete_user.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEditTextUserName.setText("");
                return true;
            }
        });
        cb_pwd_view.setOnClickListener(this);

        try {
            mEditTextUserName.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The field values are passed to the presenter as raw strings with no checks here; before
     * that, the username is stored in SPUtils under the key "uuid".
     */
    public void login() {
        String password = mEditTextPassword.getText().toString();
        final String username = mEditTextUserName.getText().toString();
        String serverAddress = mEditTextServerAddress.getText().toString();
        String serverPort = mEditTextServerPort.getText().toString();
        SPUtils.putString(this, "uuid", username);

        mPresenter.login(username, password, serverAddress, serverPort);
    }

    @Override
    public void jumpToMain(boolean succ) {
        dismissLoading();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void showErrorDialog(String msg) {
        dismissLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Nothing happens until the agreement box is checked. On Android M and later, a
            // missing READ_PHONE_STATE grant means a fresh random UUID becomes MConstants.MAC;
            // with the grant, the device id is used. Below M, the device id is used and
            // App.initSdk is also called. In every branch MConstants.MAC is set before login so
            // the presenter can read it.
            case R.id.bt_login:
                if (!cbProtocol.isChecked()) {
                    ToastUtils.showShort("请您先同意用户协议和隐私政策");
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // A new UUID is generated on every click, so repeated attempts without
                            // the permission send different identifiers.
                            MConstants.MAC = UUID.randomUUID().toString();
                            // The loader is shown before login because jumpToMain and
                            // showErrorDialog are what dismiss it.
                            showLoading("正在登录", null);
                            login();
                        } else {
                            MConstants.MAC = SystemUtil.getDeviceId(mContext);
                            showLoading("正在登录", null);
                            login();
                        }
                    } else {
                        MConstants.MAC = SystemUtil.getDeviceId(this);
                        App.getInstance().initSdk();
                        showLoading("正在登录", null);
                        login();
                    }
                }
                break;

            // Works like backspace on the username: "abc" becomes "ab" with the cursor at 2, and a
            // single character or an empty field becomes "".
            case R.id.ib_delete_user:
                String account = mEditTextUserName.getText().toString();
                if (account.length() > 1) {
                    String newAccount = account.substring(0, account.length() - 1);
                    mEditTextUserName.setText(newAccount);
                    mEditTextUserName.setSelection(newAccount.length());
                } else {
                    mEditTextUserName.setText("");
                }
                break;
            case R.id.cb_pwd_view:
                // 是否显示密码
                if (isPWDView) {
                    cb_pwd_view.setChecked(false);
                    isPWDView = false;
                    mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                } else {
                    cb_pwd_view.setChecked(true);
                    isPWDView = true;
                    mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                }
                break;
            case R.id.rl_server_set:
                // The arrow turns to 180 degrees when the panel opens and to 360, the same angle
                // as 0, when it closes. INVISIBLE keeps the panel's space in the layout.
                if (isShow) {
                    iv_server_select.setRotation(360);
                    llSetting.setVisibility(View.INVISIBLE);
                    isShow = false;
                } else {
                    llSetting.setVisibility(View.VISIBLE);
                    iv_server_select.setRotation(180);
                    isShow = true;
                }
                break;
            case R.id.ib_user_select:
                showLastUserDialog();
                break;
            case R.id.ib_server_select:
                showLastServerDialog();
                break;

            // ProtocolActivity gets "type" 1 for the privacy policy and 0 for the user agreement.
            case R.id.tv_privacy_protocol:
                Intent intent = new Intent(mContext, ProtocolActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;

            case R.id.tv_user_protocol:
                Intent intent2 = new Intent(mContext, ProtocolActivity.class);
                intent2.putExtra("type", 0);
                mContext.startActivity(intent2);
                break;
        }
    }

    /**
     * On OK, opens the system app-details settings page for this package, where permissions can be
     * granted by hand.
     */
    private void showGetPermissionDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(
                mContext, "应用需要使用AndroidID与服务端建立通信，缺失权限功能将异常！");
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onOkClick(ConfirmDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    /**
     * Acts as a toggle; ll_popup here is the server popup's layout because initLastServerDialog
     * assigned it last.
     */
    private void showLastServerDialog() {
        if (serverPop.isShowing()) {
            serverPop.dismiss();
            ll_popup.clearAnimation();
        } else {
            RotateAnimation animation = new RotateAnimation(0,
                    180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setFillAfter(true);
            ib_select_server.startAnimation(animation);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.activity_translate_in));
            // Anchors the list below the server address field, shifted 8 dp to the right.
            serverPop.showAsDropDown(mEditTextServerAddress, SystemUtil.dp2px(this, 8), 0);
        }
    }

    /**
     * The same toggle as for servers, but it reaches its layout through the popup's content view
     * and anchors below the username field.
     */
    private void showLastUserDialog() {
        if (pop.isShowing()) {
            pop.dismiss();
            pop.getContentView().findViewById(R.id.ll_popup).clearAnimation();
        } else {
            RotateAnimation animation = new RotateAnimation(0,
                    180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setFillAfter(true);
            ib_select_user.startAnimation(animation);
            pop.getContentView().findViewById(R.id.ll_popup).startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.activity_translate_in));
            pop.showAsDropDown(mEditTextUserName, SystemUtil.dp2px(this, 8), 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.cb_auto_login:
                if (mPresenter.getRemberPsdState()) {
                    mPresenter.setAutoLoginState(b);
                } else {
                    ToastUtils.showShort("请先勾选记住密码");
                    autoLogin.setChecked(false);
                }
                break;
            case R.id.cb_rember_psd:
                mPresenter.setRemberPsdState(b);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                App.getInstance().exitApp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 修改登录按钮状态
        if (!s.equals("") && s.length() > 0) {
            ib_delete_user.setVisibility(View.VISIBLE);
            btLogin.setBackgroundResource(R.drawable.login_background);
            btLogin.setTextColor(getResources().getColor(R.color.main_white));
        } else {
            ib_delete_user.setVisibility(View.GONE);
            btLogin.setBackgroundResource(R.drawable.login_uncheck_background);
            btLogin.setTextColor(getResources().getColor(R.color.color_8a9299));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        if (mEditTextUserName != null) {
            mEditTextUserName.removeTextChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = SystemUtil.getDeviceId(mContext);
                    MConstants.MAC = imei;
                }
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void checkMoudle(boolean succ) {

    }

    @Override
    public void closeMain() {

    }
}
