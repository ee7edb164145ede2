/*
 * Persists settings and session data in one private SharedPreferences file. This covers the
 * first-launch, remember-password, auto-login and logout flags, the saved credentials, the login
 * and MQ server addresses, per-user sets of collected resources, per-resource record flags, an hv
 * time and string, and the offline-map unzip flag. Every setter writes through apply(), so the
 * change shows in later reads at once but reaches disk asynchronously. Every getter returns a
 * fixed default when its key was never written. Dagger builds instances through the injected
 * constructor, and all of them open the same file through App.getInstance().
 */
package com.zenlelia.wcgd.pvs.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.module.bean.MQInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.MQServerInfoBean;
import com.zenlelia.wcgd.pvs.utils.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ImplPreferencesHelper implements PreferencesHelper {

    /**
     * The fixed keys and the caller-supplied ids that the collection and record methods use as
     * keys all live in this one file, so a user code or resource id equal to another key would
     * overwrite that key's value.
     */
    private static final String SHAREDPREFERENCES_NAME = "my_sp";
    private final SharedPreferences mSPrefs;

    //默认不记住密码
    private static final boolean DEFAULT_REMPSD_MODE = false;
    //默认不自动登录
    private static final boolean DEFAULT_AUTOLOGIN_MODE = false;
    //注销
    private static final boolean DEFAULT_ISLOGOUT = false;
    @Inject
    public ImplPreferencesHelper() {
        // App.getInstance() must already return the running application when Dagger constructs
        // this helper; MODE_PRIVATE limits the file to this app.
        mSPrefs = App.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isFirstTimeOpen() {
        // A missing key reads as true, so a fresh install reports a first open until
        // setFirstTimeOpen(false) has been stored.
        return mSPrefs.getBoolean("IS_FIRST_OPEN", true);
    }

    @Override
    public void setFirstTimeOpen(boolean isFirstTimeOpen) {
        mSPrefs.edit().putBoolean("IS_FIRST_OPEN", isFirstTimeOpen).apply();
    }

    @Override
    public boolean getRemberPsdState() {
        return mSPrefs.getBoolean("REMPSD_mode", DEFAULT_REMPSD_MODE);
    }

    @Override
    public void setRemberPsdState(boolean isRemberPsd) {
        mSPrefs.edit().putBoolean("REMPSD_mode", isRemberPsd).apply();
    }

    @Override
    public boolean getAutoLoginState() {
        return mSPrefs.getBoolean("AUTOLOGIN_mode", DEFAULT_AUTOLOGIN_MODE);
    }

    @Override
    public void setAutoLoginState(boolean isAutoLogin) {
        mSPrefs.edit().putBoolean("AUTOLOGIN_mode", isAutoLogin).apply();
    }

    @Override
    public void setUserInfo(String username, String password) {
        mSPrefs.edit().putString("login_username", username).apply();
        // The password is kept as Base64 text of its default-charset bytes, and getUserInfo
        // reverses this with decodeBase64.
        mSPrefs.edit().putString("login_password", new String(Base64.encodeBase64(password.getBytes()))).apply();
    }

    @Override
    public LoginUserInfo getUserInfo() {
        String userName = mSPrefs.getString("login_username", "");
        String pwd = mSPrefs.getString("login_password", "");
        pwd = new String(Base64.decodeBase64(pwd.getBytes()));
        return new LoginUserInfo(userName, pwd);
    }

    @Override
    public void setServerInfo(String ip, String port, String mac) {
        mSPrefs.edit().putString("server_ip", ip).apply();
        mSPrefs.edit().putString("server_port", port).apply();
        mSPrefs.edit().putString("server_mac", mac).apply();
    }

    @Override
    public void setMQqueueName(String userId, String mac) {
        mSPrefs.edit().putString("mq_userid", userId).apply();
        mSPrefs.edit().putString("mq_mac", mac).apply();
    }

    @Override
    public MQServerInfoBean getMQserverInfo() {
        String ip = mSPrefs.getString("mq_ip", "");
        // -1 marks that no MQ port has been saved, and the ip falls back to an empty string.
        int port = mSPrefs.getInt("mq_port", -1);
        return new MQServerInfoBean(ip, port);
    }

    @Override
    public void setMQserverInfo(String ip, int port) {
        mSPrefs.edit().putString("mq_ip", ip).apply();
        mSPrefs.edit().putInt("mq_port", port).apply();
    }

    @Override
    public LoginServerInfo getServerInfo() {
        String serverIP = mSPrefs.getString("server_ip", "");
        String serverPort = mSPrefs.getString("server_port", "");
        String mac = mSPrefs.getString("server_mac","");
        return new LoginServerInfo(serverIP, serverPort, mac);
    }

    @Override
    public MQInfoBean getMQqueueName() {
        String userId = mSPrefs.getString("mq_userid", "");
        String mac = mSPrefs.getString("mq_mac", "");
        return new MQInfoBean(userId, mac);
    }

    @Override
    public void setIsLogout(boolean isLogout) {
        mSPrefs.edit().putBoolean("islogout", isLogout).apply();
    }

    @Override
    public boolean getIsLogout() {
        return mSPrefs.getBoolean("islogout", DEFAULT_ISLOGOUT);
    }

    /**
     * Stores each user's collected ids as one JSON object under userIdCode itself, maps every id
     * to itself and rewrites the whole object on each change. Example: collecting "a" then "b" for
     * "u1" stores {"a":"a","b":"b"}. Uncollecting "a" leaves {"b":"b"}. Uncollecting an id that is
     * not present writes the same map back.
     */
    @Override
    public void setResCollect(String userIdCode, String resId,boolean isCollcet) {
        Map<String, String> collcetmap;
        String coll = mSPrefs.getString(userIdCode, "");
        if (TextUtils.isEmpty(coll)){
            collcetmap = new HashMap<>();
        }else {
            // The TypeToken makes Gson build a Map<String,String> rather than an untyped map.
            collcetmap = new Gson().fromJson( coll , new TypeToken< Map<String, String> >(){}.getType());
        }
        if (isCollcet) {
            collcetmap.put(resId, resId);
        } else {
            collcetmap.remove(resId);
        }
        mSPrefs.edit().putString(userIdCode, new Gson().toJson(collcetmap)).apply();
    }

    @Override
    public void setResRecord(String resId, boolean isRecord) {
        // The record flag is stored under resId itself with no prefix.
        mSPrefs.edit().putBoolean(resId, isRecord).apply();
    }

    @Override
    public boolean getResCollect(String userIdCode, String resId) {
        String coll = mSPrefs.getString(userIdCode, "");
        if (TextUtils.isEmpty(coll)){
            return false;
        }
        Map<String, String> collcetmap = new Gson().fromJson(coll,
                new TypeToken<Map<String, String>>(){}.getType());

        // An id counts as collected only when it maps to a non-empty value; an absent id yields
        // null, which TextUtils.isEmpty treats as empty, so the result is false.
        if (TextUtils.isEmpty(collcetmap.get(resId))){
            return false;
        }
        return true;
    }

    @Override
    public boolean getResRecord(String resId) {
        return mSPrefs.getBoolean(resId, false);
    }

    @Override
    public void setHVtime(long time) {
        mSPrefs.edit().putLong("hv_time", time).apply();
    }

    @Override
    public long getHVtime() {
        // -1 is returned when no time has been saved.
        return mSPrefs.getLong("hv_time", -1);
    }

    @Override
    public void setHVinfo(String hvInfo) {
        mSPrefs.edit().putString("hv_info", hvInfo).apply();
    }

    @Override
    public String getHVinfo() {
        return mSPrefs.getString("hv_info", "");
    }

    @Override
    public boolean getOfflineMapStatus() {
        return mSPrefs.getBoolean("unZipOfflineMap",  false);
    }

    @Override
    public void setOfflineMapStatus(boolean status) {
        mSPrefs.edit().putBoolean("unZipOfflineMap", status).apply();
    }
}
