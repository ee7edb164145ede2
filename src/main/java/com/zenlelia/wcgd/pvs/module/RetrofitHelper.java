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
import com.zenlelia.wcgd.pvs.module.bean.LogoutBean;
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
import com.zenlelia.wcgd.pvs.module.http.MyApis;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Network api implement
 */
public class RetrofitHelper implements HttpHelper {

    /**
     * The MyApis instance that every method delegates to; only the injected constructor assigns
     * it.
     */
    private MyApis mMyApiService;

    /**
     * Dagger supplies the MyApis through RetrofitHelper_Factory, which asks its provider for one
     * each time it builds a helper.
     */
    @Inject
    public RetrofitHelper(MyApis mMyApiService) {
        this.mMyApiService = mMyApiService;
    }

    /**
     * Every method below returns the Flowable from MyApis unchanged and adds no scheduler, retry
     * or error mapping, so any such handling comes from MyApis or the subscriber. loginInfo is a
     * raw Map, so the compiler checks none of its key or value types.
     */
    @Override
    public Flowable<LoginBean> fetchLogin(Map loginInfo) {
        return mMyApiService.Login(loginInfo);
    }

    /**
     * Unlike the other calls, logout takes a single auth string instead of a parameter map.
     */
    @Override
    public Flowable<LogoutBean> fetchLogout(String auth) {
        return mMyApiService.Logout(auth);
    }

    @Override
    public Flowable<MyHttpResponse<List<VideoResBean>>> fetchVideoResList(Map<String, String> params) {
        return mMyApiService.VideoResList(params);
    }

    /**
     * The paging map comes first both here and in the MyApis call, the reverse of
     * fetchSameVideoList.
     */
    @Override
    public Flowable<NewVideoListBean> fetchGetNewVideoList(Map<String,Integer> pageParams, Map<String,String> params) {
        return mMyApiService.getNewVideoList(pageParams,params);
    }

    @Override
    public Flowable<MyHttpResponse<List<HVideoTimeBean>>> fetchVideoHTimeList(Map<String, String> params) {
        return mMyApiService.VideoHTimeList(params);
    }

    @Override
    public Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHStatus(Map<String, String> params) {
        return mMyApiService.VideoHStatus(params);
    }

    @Override
    public Flowable<PtzControlBean> fetchPtzControl(Map<String, String> params) {
        return mMyApiService.PtzControl(params);
    }

    @Override
    public Flowable<MyHttpResponse<PresetRequsetBean>> fetchPresetRequest(Map<String, String> params) {
        return mMyApiService.PresetRequest(params);
    }

    @Override
    public Flowable<PresetInfoBean> fetchPresetInfo(Map<String, String> params) {
        return mMyApiService.PresetInfo(params);
    }

    @Override
    public Flowable<CommonBean> fetchSetPreset(Map<String, String> params) {
        return mMyApiService.SetPreset(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveCollect(Map<String, String> params) {
        return mMyApiService.VideoLiveCollect(params);
    }

    @Override
    public Flowable<MyHttpResponse<CollectListBean>> fetchVideoLiveCollectList(Map<String, String> params) {
        return mMyApiService.VideoLiveCollectList(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveCollectRemove(Map<String, String> params) {
        return mMyApiService.VideoLiveCollectRemove(params);
    }

    /**
     * Live streaming and recorded playback fetch their stream ids through separate calls,
     * VideoLSessionId here and VideoHSessionId below, and each has its own payload type.
     */
    @Override
    public Flowable<MyHttpResponse<LiveVideoStartBean>> fetchVideoLSessionId(Map<String, String> params) {
        return mMyApiService.VideoLSessionId(params);
    }

    @Override
    public Flowable<MyHttpResponse<LiveVideoStatusBean>> fetchVideoLiveStatus(Map<String, String> params) {
        return mMyApiService.VideoLiveStatus(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoLiveStop(Map<String, String> params) {
        return mMyApiService.VideoLiveStop(params);
    }

    @Override
    public Flowable<MyHttpResponse<RabbitPushBean>> fetchVideoPushList(Map<String, String> params) {
        return mMyApiService.VideoPushList(params);
    }

    @Override
    public Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHPlayStart(Map<String, String> params) {
        return mMyApiService.VideoHPlayStart(params);
    }

    @Override
    public Flowable<MyHttpResponse<HSessionBean>> fetchVideoHSessionId(Map<String, String> params) {
        return mMyApiService.VideoHSessionId(params);
    }

    /**
     * The download reply is a DownBean rather than a MyHttpResponse wrapper, unlike the other
     * recorded-video calls.
     */
    @Override
    public Flowable<DownBean> fetchVideoHDownload(Map<String, String> params) {
        return mMyApiService.VideoHDownload(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHSkip(Map<String, String> params) {
        return mMyApiService.VideoHSkip(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHStop(Map<String, String> params) {
        return mMyApiService.VideoHStop(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHDownloadCancel(Map<String, String> params) {
        return mMyApiService.VideoHDownloadCancel(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHDownloadComplete(Map<String, String> params) {
        return mMyApiService.VideoHDownloadComplete(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchVideoHPause(Map<String, String> params) {
        return mMyApiService.VideoHPause(params);
    }

    /**
     * Takes no arguments, so nothing from the caller reaches MyApis.RefreshSession.
     */
    @Override
    public Flowable<MyHttpResponse> fetchRefreshSession() {
        return mMyApiService.RefreshSession();
    }

    /**
     * Both maps pass on in the same order: string parameters first, then the Integer read-status
     * map.
     */
    @Override
    public Flowable<MyHttpResponse> fetchupdateMessageState(Map<String, String> params,Map<String,Integer> readStatus) {
        return mMyApiService.updateMessageState(params,readStatus);
    }

    @Override
    public Flowable<ServerListBean> fetchGetServerList(Map<String, String> params) {
        return mMyApiService.GetServerList(params);
    }

    @Override
    public Flowable<VideoMapBean> fetchDeviceMapList(Map<String, String> params) {
        return mMyApiService.deviceMapList(params);
    }

    /**
     * Forwards to MyApis.sameLevelListPage with the string map first and the Integer paging map
     * second.
     */
    @Override
    public Flowable<SameVideoListBean> fetchSameVideoList(Map<String, String> params,Map<String,Integer> pageParams) {
        return mMyApiService.sameLevelListPage(params,pageParams);
    }

    /**
     * This method has no fetch prefix, but like the rest it is a direct pass-through, here to
     * MyApis.getMarkerList.
     */
    @Override
    public Flowable<MyHttpResponse<List<MarkerBean>>> getMarkerList(Map<String, String> params) {
        return mMyApiService.getMarkerList(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchRemoveById(Map<String, String> params) {
        return mMyApiService.removeById(params);
    }

    @Override
    public Flowable<MyHttpResponse> fetchRemoveByUser(Map<String, String> params) {
        return mMyApiService.removeByUser(params);
    }

    /**
     * The unread count comes back as an UnRedaBean, not inside a MyHttpResponse.
     */
    @Override
    public Flowable<UnRedaBean> fetchGetUnReadMsg(Map<String, String> params) {
        return mMyApiService.getUnReadMsg(params);
    }
}
