/*
 * Declares the app's server operations as RxJava Flowable streams: login and logout, lists of
 * monitored video resources, servers, regions and markers, live-stream start, status, stop and
 * collection, recorded-video time lists, playback start, skip, pause and stop, recording
 * downloads, camera turning and presets, and message read state, deletion and unread counts. Most
 * calls take a Map<String,String> of request parameters. The paged calls add a
 * Map<String,Integer>, but its position differs: fetchGetNewVideoList takes it first and
 * fetchSameVideoList takes it second. Replies arrive as a MyHttpResponse with a typed payload, as
 * an untyped MyHttpResponse, or as their own bean class. RetrofitHelper implements every method by
 * forwarding to MyApis.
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
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Network api definitions
 */
public interface HttpHelper {

    /**
     * 登录
     */
    Flowable<LoginBean> fetchLogin(Map loginInfo);

    /**
     * 注销
     */
    Flowable<LogoutBean> fetchLogout(String auth);

    /**
     * 获取监控资源列表
     */
    Flowable<MyHttpResponse<List<VideoResBean>>> fetchVideoResList(Map<String, String> params);

    /**
     * 获取视频列表最新
     */
    Flowable<NewVideoListBean> fetchGetNewVideoList(Map<String,Integer> pageParams,Map<String,String> params);

    /**
     * 录像查询时间列表
     */
    Flowable<MyHttpResponse<List<HVideoTimeBean>>> fetchVideoHTimeList(Map<String, String> params);

    /**
     * 录像回放状态
     */
    Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHStatus(Map<String, String> params);

    /**
     * 控制转向
     */
    Flowable<PtzControlBean> fetchPtzControl(Map<String, String> params);

    /**
     * 请求设置预置点编号
     */
    Flowable<MyHttpResponse<PresetRequsetBean>> fetchPresetRequest(Map<String, String> params);

    /**
     * 请求所有预置点
     */
    Flowable<PresetInfoBean> fetchPresetInfo(Map<String, String> params);

    /**
     * 设置/删除预置点
     */
    Flowable<CommonBean> fetchSetPreset(Map<String, String> params);

    /**
     * 直播收藏
     */
    Flowable<MyHttpResponse> fetchVideoLiveCollect(Map<String, String> params);

    /**
     * 直播收藏列表
     */
    Flowable<MyHttpResponse<CollectListBean>> fetchVideoLiveCollectList(Map<String, String> params);

    /**
     * 移除收藏
     */
    Flowable<MyHttpResponse> fetchVideoLiveCollectRemove(Map<String, String> params);

    /**
     * 获取开始直播的StreamID
     */
    Flowable<MyHttpResponse<LiveVideoStartBean>> fetchVideoLSessionId(Map<String, String> params);

    /**
     * 获取直播状态
     */
    Flowable<MyHttpResponse<LiveVideoStatusBean>> fetchVideoLiveStatus(Map<String, String> params);

    /**
     * 直播停止
     */
    Flowable<MyHttpResponse> fetchVideoLiveStop(Map<String, String> params);

    /**
     * 更新消息状态
     */
    Flowable<MyHttpResponse> fetchupdateMessageState(Map<String, String> params,Map<String,Integer> readStatus);

    /**
     * Returns the reply as a MyHttpResponse whose payload is a RabbitPushBean, built from the same
     * kind of string parameter map the other single-map calls use. RetrofitHelper maps it straight
     * to MyApis.VideoPushList and adds no operators, so a subscriber receives exactly what that
     * call emits, errors included.
     */
    Flowable<MyHttpResponse<RabbitPushBean>> fetchVideoPushList(Map<String, String> params);

    /**
     * 录像视频、直播视频
     * 视频播放占用
     */
    Flowable<MyHttpResponse<HLivePlayBean>> fetchVideoHPlayStart(Map<String, String> params);

    /**
     * 录像回放获取的StreamID
     */
    Flowable<MyHttpResponse<HSessionBean>> fetchVideoHSessionId(Map<String, String> params);

    /**
     * 录像回放下载
     */
    Flowable<DownBean> fetchVideoHDownload(Map<String, String> params);

    /**
     * 录像视频、直播视频
     * 拖动继续播放
     */
    Flowable<MyHttpResponse> fetchVideoHSkip(Map<String, String> params);

    /**
     * 录像视频、直播视频
     * 停止视频播放
     */
    Flowable<MyHttpResponse> fetchVideoHStop(Map<String, String> params);

    /**
     * 录像回放下载取消
     */
    Flowable<MyHttpResponse> fetchVideoHDownloadCancel(Map<String, String> params);

    /**
     * 录像回放下载完成时调用
     */
    Flowable<MyHttpResponse> fetchVideoHDownloadComplete(Map<String, String> params);

    /**
     * 录像回放下载暂停
     */
    Flowable<MyHttpResponse> fetchVideoHPause(Map<String, String> params);

    /**
     * 获取服务器列表接口
     */
    Flowable<ServerListBean> fetchGetServerList(Map<String, String> params);

    /**
     * 获取地区列表接口
     */
    Flowable<VideoMapBean> fetchDeviceMapList(Map<String, String> params);

    /**
     * 查询同级别列表和下级列表
     */
    Flowable<SameVideoListBean> fetchSameVideoList(Map<String, String> params,Map<String,Integer> pageParams);

    /**
     * 获取标记点列表
     */
    Flowable<MyHttpResponse<List<MarkerBean>>> getMarkerList(Map<String, String> params);
    /**
     * 刷新sessionId
     */
    Flowable<MyHttpResponse> fetchRefreshSession();

    /**
     * 消息事件删除
     */
    Flowable<MyHttpResponse> fetchRemoveById(Map<String, String> params);

    /**
     * userId+loginNo删除
     */
    Flowable<MyHttpResponse> fetchRemoveByUser(Map<String, String> params);

    /**
     * desc：获取未读消息数
     */
    Flowable<UnRedaBean> fetchGetUnReadMsg(Map<String, String> params);
}
