/*
 * Contract for the app's key-value settings store: login flags, saved credentials, login and MQ
 * server addresses, per-user collection state and per-resource record flags, the hv time and info,
 * and the offline-map status. ImplPreferencesHelper backs it with SharedPreferences, and each of
 * its getters falls back to a default when nothing was stored.
 */
package com.zenlelia.wcgd.pvs.module;

import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.module.bean.MQInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.MQServerInfoBean;

public interface PreferencesHelper {

    boolean isFirstTimeOpen();

    void setFirstTimeOpen(boolean isFirstTimeOpen);

    boolean getRemberPsdState();

    void setRemberPsdState(boolean isRemberPsd);

    boolean getAutoLoginState();

    void setAutoLoginState(boolean isAutoLogin);

    /**
     * ImplPreferencesHelper calls getBytes on pwd, so callers must pass a non-null password.
     */
    void setUserInfo(String username, String pwd);

    LoginUserInfo getUserInfo();

    void setServerInfo(String ip, String port,String mac);

    void setMQqueueName(String userId,String mac);

    MQServerInfoBean getMQserverInfo();

    void setMQserverInfo(String ip, int port);

    void setResCollect(String userIdCode, String resId,boolean isCollcet);

    void setResRecord(String resId, boolean isRecord);

    boolean getResCollect(String userIdCode, String resId);

    boolean getResRecord(String resId);

    LoginServerInfo getServerInfo();

    MQInfoBean getMQqueueName();

    void setIsLogout(boolean isLogout);

    boolean getIsLogout();

    void setHVtime(long time);

    long getHVtime();

    void setHVinfo(String hvInfo);

    String getHVinfo();

    boolean getOfflineMapStatus();

    void setOfflineMapStatus(boolean status);
}
