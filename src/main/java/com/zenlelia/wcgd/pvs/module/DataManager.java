/*
 * Combines network requests, database access and stored preferences in one object by implementing
 * all three helper interfaces and forwarding each call to the matching injected helper. Every
 * method is a single delegation: HTTP calls go to mHttpHelper, persistence calls to mDbHelper and
 * preference calls to mPreferencesHelper. Arguments pass through as given and results come back
 * unchanged. Nothing is kept here beyond the three references, so caching, threading, error
 * handling and the behaviour of the returned Flowables all belong to the helpers, and a backend
 * can be swapped by building DataManager with a different helper.
 */
package com.zenlelia.wcgd.pvs.module;

import com.zenlelia.wcgd.pvs.module.bean.CollectListBean;
import com.zenlelia.wcgd.pvs.module.bean.CommonBean;
import com.zenlelia.wcgd.pvs.module.bean.DownBean;
import com.zenlelia.wcgd.pvs.module.bean.HLivePlayBean;
import com.zenlelia.wcgd.pvs.module.bean.HSessionBean;
import com.zenlelia.wcgd.pvs.module.bean.HVideoTimeBean;
import com.zenlelia.wcgd.pvs.module.bean.LiveVideoStartBean;
import com.zenlelia.wcgd.pvs.module.bean.LiveVideoStatusBean;
import com.zenlelia.wcgd.pvs.module.bean.LoginBean;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.module.bean.LogoutBean;
import com.zenlelia.wcgd.pvs.module.bean.MQInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.MQServerInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.module.bean.PresetInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.PresetRequsetBean;
import com.zenlelia.wcgd.pvs.module.bean.PtzControlBean;
import com.zenlelia.wcgd.pvs.module.bean.RabbitPushBean;
import com.zenlelia.wcgd.pvs.module.bean.SameVideoListBean;
import com.zenlelia.wcgd.pvs.module.bean.ServerListBean;
import com.zenlelia.wcgd.pvs.module.bean.UnRedaBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoMapBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoResBean;
import com.zenlelia.wcgd.pvs.module.db.DBHelper;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class DataManager implements
        HttpHelper,// 以下是Http请求 ,必须要继承的方法
        DBHelper,//   以下的数据库增删改查,必须要继承的方法
        PreferencesHelper {  // 以下是SharePreference 方法,必须要继承的方法

    /**
     * These fields are read on every call rather than captured once, so all forwarding depends on
     * these three references being non-null.
     */
    HttpHelper mHttpHelper;
    DBHelper mDbHelper;
    PreferencesHelper mPreferencesHelper;

    /**
     * The constructor has no null checks. A null helper only fails with a NullPointerException
     * when a method of its group is first called: a null dbHelper breaks queryInfoVideo but leaves
     * fetchLogin working.
     */
    public DataManager(HttpHelper httpHelper, DBHelper dbHelper, PreferencesHelper preferencesHelper) {
        mHttpHelper = httpHelper;
        mDbHelper = dbHelper;
        mPreferencesHelper = preferencesHelper;
    }

    /**
     * The Map is raw and untyped, so its key and value types are not checked at compile time.
     */
    @Override
    public Flowable<LoginBean> fetchLogin(Map info) {
        return mHttpHelper.fetchLogin(info);
    }

    /**
     * No prefix or header formatting is added here; whatever auth string the caller supplies is
     * what the HTTP helper receives.
     */
    @Override
    public Flowable<LogoutBean> fetchLogout(String auth) {
        return mHttpHelper.fetchLogout(auth);
    }


    /**
     * Some results come wrapped in the generic MyHttpResponse envelope while others, such as
     * fetchGetNewVideoList, return a bean directly; nothing is unwrapped at this layer.
     */
    @Override
    public Flowable<MyHttpResponse<List<VideoResBean>>> fetchVideoResList(Map<String, String> map) {
        return mHttpHelper.fetchVideoResList(map);
    }

    /**
     * The page map comes first and the filter map second, the reverse of fetchSameVideoList.
     * Because one map has Integer values and the other String values, swapping them at a call site
     * fails to compile.
     */
    @Override
    public Flowable<NewVideoListBean> fetchGetNewVideoList(Map<String, Integer> pageMap, Map<String, String> filterMap) {
        return mHttpHelper.fetchGetNewVideoList(pageMap, filterMap);
    }


    /**
     * Preset request, preset info and set preset are three independent calls; this class does not
     * sequence them, so any order they need must be kept by the caller.
     */
    @Override
    public Flowable<MyHttpResponse<PresetRequsetBean>> fetchPresetRequest(Map<String, String> map) {
        return mHttpHelper.fetchPresetRequest(map);
    }

    @Override
    public Flowable<PresetInfoBean> fetchPresetInfo(Map<String, String> map) {
        return mHttpHelper.fetchPresetInfo(map);
    }

    @Override
    public Flowable<CommonBean> fetchSetPreset(Map<String, String> map) {
        return mHttpHelper.fetchSetPreset(map);
    }

    /**
     * The collect, remove, stop, skip, pause, cancel, complete and refresh calls return
     * MyHttpResponse with no type argument, so any payload must be cast by the caller.
     */
    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveCollect(Map<String, String> info) {
        return mHttpHelper.fetchVideoLiveCollect(info);
    }

    @Override
    public Flowable<MyHttpResponse<CollectListBean>> fetchVideoLiveCollectList(Map<String, String> map) {
        return mHttpHelper.fetchVideoLiveCollectList(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveCollectRemove(Map<String, String> map) {
        return mHttpHelper.fetchVideoLiveCollectRemove(map);
    }

    /**
     * No session id from this result is stored here, so nothing links the later status or stop
     * calls to it unless the caller passes it on.
     */
    @Override
    public Flowable<MyHttpResponse<LiveVideoStartBean>> fetchVideoLSessionId(Map<String, String> map) {
        return mHttpHelper.fetchVideoLSessionId(map);
    }

    @Override
    public Flowable<MyHttpResponse<LiveVideoStatusBean>> fetchVideoLiveStatus(Map<String, String> map) {
        return mHttpHelper.fetchVideoLiveStatus(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveStop(Map<String, String> map) {
        return mHttpHelper.fetchVideoLiveStop(map);
    }

    @Override
    public Flowable<MyHttpResponse<RabbitPushBean>> fetchVideoPushList(Map<String, String> map) {
        return mHttpHelper.fetchVideoPushList(map);
    }

    /**
     * The fetchVideoH calls from here on follow the same pattern, with one request per call and no
     * state shared between them in this class.
     */
    @Override
    public Flowable<MyHttpResponse<List<HVideoTimeBean>>> fetchVideoHTimeList(Map<String, String> map) {
        return mHttpHelper.fetchVideoHTimeList(map);
    }

    @Override
    public Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHStatus(Map<String, String> map) {
        return mHttpHelper.fetchVideoHStatus(map);
    }

    /**
     * Like fetchLogin, this takes a raw Map with no type checking of its entries.
     */
    @Override
    public Flowable<PtzControlBean> fetchPtzControl(Map map) {
        return mHttpHelper.fetchPtzControl(map);
    }

    @Override
    public Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHPlayStart(Map<String, String> map) {
        return mHttpHelper.fetchVideoHPlayStart(map);
    }

    @Override
    public Flowable<MyHttpResponse<HSessionBean>> fetchVideoHSessionId(Map<String, String> map) {
        return mHttpHelper.fetchVideoHSessionId(map);
    }

    /**
     * Returns a DownBean directly rather than an envelope, while the matching cancel and complete
     * calls below return raw envelopes.
     */
    @Override
    public Flowable<DownBean> fetchVideoHDownload(Map<String, String> map) {
        return mHttpHelper.fetchVideoHDownload(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHSkip(Map<String, String> map) {
        return mHttpHelper.fetchVideoHSkip(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHStop(Map<String, String> map) {
        return mHttpHelper.fetchVideoHStop(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHDownloadCancel(Map<String, String> map) {
        return mHttpHelper.fetchVideoHDownloadCancel(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHDownloadComplete(Map<String, String> map) {
        return mHttpHelper.fetchVideoHDownloadComplete(map);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHPause(Map<String, String> map) {
        return mHttpHelper.fetchVideoHPause(map);
    }


    /**
     * Nothing is passed in, so whatever this request sends must be supplied inside the HTTP helper
     * itself.
     */
    @Override
    public Flowable<MyHttpResponse> fetchRefreshSession() {
        return mHttpHelper.fetchRefreshSession();
    }

    /**
     * Two maps, data and then base, are forwarded in that order; both are String-keyed, but their
     * value types differ, so the compiler catches a swap.
     */
    @Override
    public Flowable<MyHttpResponse> fetchupdateMessageState(Map<String, String> data, Map<String, Integer> base) {
        return mHttpHelper.fetchupdateMessageState(data, base);
    }

    @Override
    public Flowable<ServerListBean> fetchGetServerList(Map<String, String> base) {
        return mHttpHelper.fetchGetServerList(base);
    }

    /**
     * This is the only HTTP method here without a fetch prefix; it still goes to mHttpHelper like
     * the others.
     */
    @Override
    public Flowable<MyHttpResponse<List<MarkerBean>>> getMarkerList(Map<String, String> base) {
        return mHttpHelper.getMarkerList(base);
    }

    @Override
    public Flowable<MyHttpResponse> fetchRemoveById(Map<String, String> base) {
        return mHttpHelper.fetchRemoveById(base);
    }

    @Override
    public Flowable<MyHttpResponse> fetchRemoveByUser(Map<String, String> base) {
        return mHttpHelper.fetchRemoveByUser(base);
    }

    @Override
    public Flowable<UnRedaBean> fetchGetUnReadMsg(Map<String, String> base) {
        return mHttpHelper.fetchGetUnReadMsg(base);
    }

    @Override
    public Flowable<VideoMapBean> fetchDeviceMapList(Map<String, String> base) {
        return mHttpHelper.fetchDeviceMapList(base);
    }

    @Override
    public Flowable<SameVideoListBean> fetchSameVideoList(Map<String, String> filterMap, Map<String, Integer> pageMap) {
        return mHttpHelper.fetchSameVideoList(filterMap, pageMap);
    }

    /**
     * The database methods start here. They return plain values rather than a Flowable, so each
     * call returns on the caller's thread only after the DB helper has produced its result.
     */
    @Override
    public List<InfoVideo> queryInfoVideo(String url) {
        return mDbHelper.queryInfoVideo(url);
    }

    /**
     * There is no filter argument, so the scope of deletion is decided entirely by the DB helper.
     */
    @Override
    public void deleteInfoVideo() {
        mDbHelper.deleteInfoVideo();
    }

    @Override
    public void insertInfoVideo(InfoVideo infoVideo) {
        mDbHelper.insertInfoVideo(infoVideo);
    }

    /**
     * Returns whatever bean the DB helper gives back, which need not be the same object as the
     * argument.
     */
    @Override
    public DownLoadBean addDownloadTask(DownLoadBean data) {
        return mDbHelper.addDownloadTask(data);
    }

    @Override
    public void updateDownloadTask(DownLoadBean downloadBean) {
        mDbHelper.updateDownloadTask(downloadBean);
    }

    @Override
    public List<DownLoadBean> getAllDownloadTask(String user) {
        return mDbHelper.getAllDownloadTask(user);
    }

    @Override
    public void deleteDownloadTask(DownLoadBean downloadBean) {
        mDbHelper.deleteDownloadTask(downloadBean);
    }

    /**
     * Java picks the overload by static type, so a DownLoadBean variable that holds null still
     * reaches the bean version, not this id version.
     */
    @Override
    public void deleteDownloadTask(Long id) {
        mDbHelper.deleteDownloadTask(id);
    }

    @Override
    public MQmessageBean addReceiveMq(MQmessageBean data) {
        return mDbHelper.addReceiveMq(data);
    }

    @Override
    public List<DownLoadBean> queryDownTaskForUpDataUrl(String resId) {
        return mDbHelper.queryDownTaskForUpDataUrl(resId);
    }

    /**
     * Both arguments are Strings, timeTag first and resId second, so a swapped call still
     * compiles.
     */
    @Override
    public DownLoadBean queryDownInfoByTag(String timeTag, String resId) {
        return mDbHelper.queryDownInfoByTag(timeTag, resId);
    }

    /**
     * Login user and server records are read from the database here, while getUserInfo and
     * getServerInfo below read preferences; this class keeps the two stores in sync in neither
     * direction.
     */
    @Override
    public List<LoginUserInfo> loadLoginUserInfo() {
        return mDbHelper.loadLoginUserInfo();
    }

    @Override
    public List<LoginServerInfo> loadLoginServerInfo() {
        return mDbHelper.loadLoginServerInfo();
    }

    @Override
    public void deleteLoginUserInfo(String username) {
        mDbHelper.deleteLoginUserInfo(username);
    }

    @Override
    public void insertLoginUserInfo(LoginUserInfo loginUserInfo) {
        mDbHelper.insertLoginUserInfo(loginUserInfo);
    }

    @Override
    public void insertLoginServerInfo(LoginServerInfo serverInfo) {
        mDbHelper.insertLoginServerInfo(serverInfo);
    }

    @Override
    public void deleteLoginServerInfo(String server) {
        mDbHelper.deleteLoginServerInfo(server);
    }

    /**
     * The preference methods start here. Each getter and setter is forwarded on its own, so a
     * value set here can be read back only if the preferences helper persists it.
     */
    @Override
    public boolean isFirstTimeOpen() {
        return mPreferencesHelper.isFirstTimeOpen();
    }

    @Override
    public void setFirstTimeOpen(boolean flag) {
        mPreferencesHelper.setFirstTimeOpen(flag);
    }

    @Override
    public boolean getRemberPsdState() {
        return mPreferencesHelper.getRemberPsdState();
    }

    @Override
    public void setRemberPsdState(boolean state) {
        mPreferencesHelper.setRemberPsdState(state);
    }

    @Override
    public boolean getAutoLoginState() {
        return mPreferencesHelper.getAutoLoginState();
    }

    @Override
    public void setAutoLoginState(boolean state) {
        mPreferencesHelper.setAutoLoginState(state);
    }

    /**
     * The setter takes a name string and a password string, but the getter returns a
     * LoginUserInfo; the mapping between the two forms lives in the preferences helper.
     */
    @Override
    public void setUserInfo(String name, String psd) {
        mPreferencesHelper.setUserInfo(name, psd);
    }

    @Override
    public LoginUserInfo getUserInfo() {
        return mPreferencesHelper.getUserInfo();
    }

    /**
     * ip, port and mac are all Strings, so arguments passed in the wrong order still compile.
     */
    @Override
    public void setServerInfo(String ip, String port, String mac) {
        mPreferencesHelper.setServerInfo(ip, port, mac);
    }

    /**
     * The setter takes a userId and a mac but the getter returns an MQInfoBean. In the same way,
     * setMQserverInfo takes a url and an int port while getMQserverInfo returns an
     * MQServerInfoBean.
     */
    @Override
    public void setMQqueueName(String userId, String mac) {
        mPreferencesHelper.setMQqueueName(userId, mac);
    }

    @Override
    public MQServerInfoBean getMQserverInfo() {
        return mPreferencesHelper.getMQserverInfo();
    }

    @Override
    public void setMQserverInfo(String url, int port) {
        mPreferencesHelper.setMQserverInfo(url, port);
    }

    @Override
    public LoginServerInfo getServerInfo() {
        return mPreferencesHelper.getServerInfo();
    }

    @Override
    public MQInfoBean getMQqueueName() {
        return mPreferencesHelper.getMQqueueName();
    }

    @Override
    public void setIsLogout(boolean isLogout) {
        mPreferencesHelper.setIsLogout(isLogout);
    }

    @Override
    public boolean getIsLogout() {
        return mPreferencesHelper.getIsLogout();
    }

    @Override
    public void setResCollect(String userId, String resId, boolean collect) {
        mPreferencesHelper.setResCollect(userId, resId, collect);
    }

    /**
     * setResRecord and getResRecord receive no user id, unlike the collect pair, so any per-user
     * separation of record flags would have to come from the helper itself.
     */
    @Override
    public void setResRecord(String resId, boolean record) {
        mPreferencesHelper.setResRecord(resId, record);
    }

    @Override
    public boolean getResCollect(String userId, String resId) {
        return mPreferencesHelper.getResCollect(userId, resId);
    }

    @Override
    public boolean getResRecord(String resId) {
        return mPreferencesHelper.getResRecord(resId);
    }

    /**
     * The time is a long and the info a String, stored and read as separate values, and nothing in
     * this class keeps the two consistent.
     */
    @Override
    public void setHVtime(long time) {
        mPreferencesHelper.setHVtime(time);
    }

    @Override
    public long getHVtime() {
        return mPreferencesHelper.getHVtime();
    }

    @Override
    public void setHVinfo(String info) {
        mPreferencesHelper.setHVinfo(info);
    }

    @Override
    public String getHVinfo() {
        return mPreferencesHelper.getHVinfo();
    }

    /**
     * The offline map flag is the last getter and setter pair, forwarded like the rest with no
     * default applied here.
     */
    @Override
    public boolean getOfflineMapStatus() {
        return mPreferencesHelper.getOfflineMapStatus();
    }

    @Override
    public void setOfflineMapStatus(boolean state) {
        mPreferencesHelper.setOfflineMapStatus(state);
    }
}
