/*
 * Checks login fields and points Retrofit's global base URL at the entered server. It then posts
 * the credentials, and on code 0 stores the token, user id and MQ credentials in static fields and
 * saves the account and server through DataManager. attachView also subscribes to RxBus events
 * that delete saved user or server records or close the main screen. That subscriber re-registers
 * itself after an error. login returns early when checkLoginInfo fails, and that check has already
 * shown the dialog. The remember-password, auto-login and history getters pass straight through to
 * DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.text.TextUtils;

import com.zenlelia.wcgd.pvs.app.AccountManager;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.LoginView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.LoginBean;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;

public class LoginPresenter extends RxPresenter<LoginView.View> implements LoginView.Presenter {

    private DataManager mDataManager;

    @Inject
    public LoginPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(LoginView.View view) {
        super.attachView(view);
        // Subscribing here ties the bus handler to an attached view, since CLOSE_MAIN calls
        // mView.closeMain.
        registerEvent();
    }

    private void registerEvent() {
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.<CommonEvent>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null){
                    @Override
                    public void onNext(CommonEvent commonEvent) {
                        switch (commonEvent.getCode()) {

                            // 删除登陆用户信息
                            case EventCode.MAIN_LOGIN_DELETE:
                                // The event's temp string is passed unchanged to DataManager to
                                // pick the saved user record to delete; the server case below
                                // works the same way.
                                mDataManager.deleteLoginUserInfo(commonEvent.getTemp_str());
                                break;

                            // 删除服务器信息
                            case EventCode.MAIN_LOGIN_SERVER_DELETE:
                                mDataManager.deleteLoginServerInfo(commonEvent.getTemp_str());
                                break;

                            // 关闭主界面
                            case EventCode.CLOSE_MAIN:
                                mView.closeMain();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An RxJava error terminates the stream, so the presenter subscribes again
                        // to keep receiving events. Each error adds one more subscription through
                        // addSubscribe.
                        registerEvent();
                    }
                }));
    }

    @Override
    public void login(final String username, final String psw, final String ip, final String port) {

        // 验证的正确性
        if (!checkLoginInfo(username, psw, ip, port))
            return;

        // 更改请求地址
        changeBaseUrl("http://" + ip + ":" + port +"/ydjk/app/");

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", psw);
        map.put("mac", MConstants.MAC);

        // 发送登陆请求,返回登陆实体类
        addSubscribe(mDataManager.fetchLogin(map)
                .compose(RxUtil.<LoginBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<LoginBean>(mView) {
                    @Override
                    public void onNext(LoginBean loginBean) {

                        // 登陆成功,携带Token,进入下一步
                        if (loginBean.getCode() == 0) {

                            // With code 0, rows and token are read without null checks, so a
                            // success reply must contain them. The stored token is tokenType, a
                            // space, then accessToken; for example "Bearer" and "abc" give "Bearer
                            // abc".
                            String accessToken = loginBean.getRows().getToken().getAccessToken();
                            String tokenType = loginBean.getRows().getToken().getTokenType();
                            String userID = loginBean.getRows().getUserId();
                            String token = tokenType + " " + accessToken;

                            LogUtils.i("logintoken");

                            AccountManager.create().setToken(token);
                            MConstants.TOKEN = token;
                            MConstants.USERID = userID;

                            // MQ 的用户名和密码
                            MConstants.MQ_USERNAME = username;
                            MConstants.MQ_PASSWORD = psw;

                            // 进入主界面
                            mView.jumpToMain(true);

                            // 保存用户名,密码,服务器地址.端口,MQ需要的MAC号
                            saveLoginInfo(username, psw, ip, port, userID, MConstants.MAC);

                        } else if (loginBean.getCode() == 500) {

                            // Code 500 shows the server's own message, and any other non-zero code
                            // shows a fixed failure text.
                            mView.showErrorDialog(loginBean.getMsg());

                        } else {

                            mView.showErrorDialog("登陆失败,请检查");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // Transport and parsing failures arrive here rather than in onNext, so the
                        // user sees the network-error dialog.
                        t.printStackTrace();
                        mView.showErrorDialog("登陆失败,网络错误");

                    }
                }));
    }

    /*
     * 更改Retrofit的全局地址
     * */
    private void changeBaseUrl(String baseUrl) {
        // The domain is set, then read back and logged. If it comes back null or differs from
        // baseUrl, the same URL is set again.
        RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
        HttpUrl domain = RetrofitUrlManager.getInstance().getGlobalDomain();
        LogUtils.iTag("ContentValues", "login: ip" + domain);
        if (domain == null) {
            RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
        } else {
            if (!domain.toString().equals(baseUrl)) {
                RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
            }
        }

    }

    /*
     * 验证完毕后保存 用户名和密码 或 服务器地址和端口号 于 历史信息 / 当前使用列表 中
     * */
    private void saveLoginInfo(String username, String psw, String ip, String port, String userId, String mac) {

        // 最近登陆列表保存用户名和密码信息
        mDataManager.insertLoginUserInfo(new LoginUserInfo(username, psw));
        // 最近使用列表保存服务器地址和端口号以及MAC
        mDataManager.insertLoginServerInfo(new LoginServerInfo(ip, port, mac));

        // 当前用户及服务器使用信息
        mDataManager.setUserInfo(username, psw);
        // Runs only after a code-0 reply. First the history lists get the user and the server,
        // then the current user and server are set. Next, the MQ queue name is built from the
        // server-supplied userId and the MAC. Last, the logout flag is cleared.
        mDataManager.setServerInfo(ip, port, mac);

        // MQ使用信息
        mDataManager.setMQqueueName(userId, mac);

        // 登陆后重置注销状态
        mDataManager.setIsLogout(false);
    }

    @Override
    public void setRemberPsdState(boolean state) {
        // This setter and the getters below hold no state in the presenter and forward straight to
        // DataManager.
        mDataManager.setRemberPsdState(state);
    }

    @Override
    public boolean getRemberPsdState() {
        return mDataManager.getRemberPsdState();
    }

    @Override
    public void setAutoLoginState(boolean state) {
        mDataManager.setAutoLoginState(state);
    }

    @Override
    public boolean getAutoLoginState() {
        return mDataManager.getAutoLoginState();
    }

    @Override
    public LoginUserInfo getUserInfo() {
        return mDataManager.getUserInfo();
    }

    @Override
    public LoginServerInfo getLoginInfo() {
        return mDataManager.getServerInfo();
    }

    @Override
    public List<LoginUserInfo> getLastUser() {
        return mDataManager.loadLoginUserInfo();
    }

    @Override
    public List<LoginServerInfo> getLastServer() {
        return mDataManager.loadLoginServerInfo();
    }

    // 验证的正确性
    private boolean checkLoginInfo(String username, String psw, String ip, String port) {

        // Empty fields are rejected first. ip and port are dereferenced directly, so they must not
        // be null.
        if ("".equals(username) || "".equals(psw) || ip.equals("") || port.equals("")) {
            mView.showErrorDialog("登录参数不能为空");
            return false;
        }

        if (!"".equals(ip) && !isIPAddress(ip)) {
            mView.showErrorDialog("服务器地址格式错误");
            return false;
        }

        // The allowed-characters test uses the name with trailing whitespace removed, but the
        // 32-character limit counts the untrimmed length.
        if (!strEndTrim(username).matches("^[0-9a-zA-Z_]+$") || username.length() > 32) {
            mView.showErrorDialog("用户名格式错误");
            return false;
        }

        // The regex guarantees one to five digits, so parseInt cannot overflow. The range check
        // then rejects values such as 99999.
        String regex = "[0-9]{1,5}";
        Pattern p = Pattern.compile(regex);
        if (!p.matcher(port).matches()) {
            mView.showErrorDialog("端口格式错误");
            return false;
        }
        if (!(Integer.parseInt(port) >= 0 && Integer.parseInt(port) <= 65535)) {
            mView.showErrorDialog("端口格式错误");
            return false;
        }

        // The password must be 6 to 16 letters or digits; "abc12" fails on length and "abc_123"
        // fails on the underscore.
        if (!psw.matches("^[0-9a-zA-Z]+$") || psw.length() < 6 || psw.length() > 16) {
            mView.showErrorDialog("密码错误");
            return false;
        }
        return true;
    }

    // 判断一个字符串是否是一个IP地址
    private boolean isIPAddress(String str) {
        Pattern pattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
        return pattern.matcher(str).matches();
    }

    // 去除字符串尾部的空白字符
    private String strEndTrim(String string) {
        // Empty or null input returns an empty string before the prefix step runs.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // The leading "T" stops trim from removing leading whitespace, so only the end is trimmed.
        // For example, " ab " becomes "T ab " and then "T ab", and substring(1) returns " ab".
        String s = ("T" + string).trim();
        return s.substring(1, s.length());
    }

}
