/*
 * Declares the Retrofit endpoints the app calls on its backend: login and logout, PTZ and preset
 * control, live and history video sessions, downloads, collections, device maps, resource lists,
 * server lists and MQ push messages. Each method maps to a POST path resolved against HOST and
 * returns an RxJava Flowable that performs the request only when subscribed. Parameters travel as
 * URL query parameters through @QueryMap rather than in a request body, while Logout sends only an
 * Authorization header. Responses are parsed either into a dedicated bean or into MyHttpResponse
 * wrapping the payload type.
 */
package com.zenlelia.wcgd.pvs.module.http;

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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. A method here does nothing until its Flowable is
 * subscribed, each subscription issues a fresh request, and network or HTTP failures reach the
 * subscriber through onError.
 */
public interface MyApis {
    /**
     * Base URL for every relative path below. It ends with a slash, so paths such as user/login
     * are appended to it instead of replacing its last segment.
     */
    String HOST = "http://192.168.191.1:8080/ydjk/app/";


    // 设置预置点
    @POST("preset/control")
    Flowable<CommonBean> SetPreset(@QueryMap Map<String, String> map);

    // 登录用户接口
    @POST("user/login")
    Flowable<LoginBean> Login(@QueryMap Map<String, String> map);


    // 注销登录用户
    @POST("user/logout")
    Flowable<LogoutBean> Logout(@Header(value = "Authorization") String auth);

    //用户刷新会话id
    @POST("user/refreshSession")
    Flowable<MyHttpResponse> RefreshSession();

    // 云台控制
    @POST("ptz/control")
    Flowable<PtzControlBean> PtzControl(@QueryMap Map<String, String> map);


    //监控相机预置点信息
    @POST("preset/list")
    Flowable<PresetInfoBean> PresetInfo(@QueryMap Map<String, String> map);


    // 实时转码相关
    //视频sessionID请求
    @POST("liveVideo/start")
    Flowable<MyHttpResponse<LiveVideoStartBean>> VideoLSessionId(@QueryMap Map<String, String> map);

    //实时视频状态查询
    @POST("liveVideo/status")
    Flowable<MyHttpResponse<LiveVideoStatusBean>> VideoLiveStatus(@QueryMap Map<String, String> map);

    //实时视频停止
    @POST("liveVideo/stop")
    Flowable<MyHttpResponse> VideoLiveStop(@QueryMap Map<String, String> map);


    // 历史录像点播相关
    //查询历史录像时间段
    @POST("historyVideo/list")
    Flowable<MyHttpResponse<List<HVideoTimeBean>>> VideoHTimeList(@QueryMap Map<String, String> map);

    //历史视频sessionID请求
    @POST("historyVideo/request")
    Flowable<MyHttpResponse<HSessionBean>> VideoHSessionId(@QueryMap Map<String, String> map);

    //开始历史视频的点播
    @POST("historyVideo/start")
    Flowable<MyHttpResponse<HLivePlayBean>> VideoHPlayStart(@QueryMap Map<String, String> map);

    //历史视频状态查询
    @POST("historyVideo/status")
    Flowable<MyHttpResponse<HLivePlayBean>> VideoHStatus(@QueryMap Map<String, String> map);

    //历史视频停止
    @POST("historyVideo/stop")
    Flowable<MyHttpResponse> VideoHStop(@QueryMap Map<String, String> map);

    //历史视频暂停
    @POST("historyVideo/pause")
    Flowable<MyHttpResponse> VideoHPause(@QueryMap Map<String, String> map);

    //历史视频拖动
    @POST("historyVideo/skip")
    Flowable<MyHttpResponse> VideoHSkip(@QueryMap Map<String, String> map);

    // 请求历史视频下载
    @POST("historyVideo/requestDownload")
    Flowable<DownBean> VideoHDownload(@QueryMap Map<String, String> map);

    // 取消视频的下载
    @POST("historyVideo/removeDownload")
    Flowable<MyHttpResponse> VideoHDownloadCancel(@QueryMap Map<String, String> map);

    // 结束下载视频
    @POST("historyVideo/finishDownload")
    Flowable<MyHttpResponse> VideoHDownloadComplete(@QueryMap Map<String, String> map);

    // 实时视频标注-保存
    @POST("collection/save")
    Flowable<MyHttpResponse> VideoLiveCollect(@QueryMap Map<String, String> map);

    // 删除实时视频标注
    @POST("collection/remove")
    Flowable<MyHttpResponse> VideoLiveCollectRemove(@QueryMap Map<String, String> map);

    // 实时视频标注-查询
    @POST("collection/list")
    Flowable<MyHttpResponse<CollectListBean>> VideoLiveCollectList(@QueryMap Map<String, String> map);

    /**
     * Returns VideoMapBean directly instead of a MyHttpResponse wrapper, so callers read the
     * result from that bean's own fields.
     */
    @POST("deviceMap/list")
    Flowable<VideoMapBean> deviceMapList(@QueryMap Map<String, String> map);


    //获取视频列表
    @POST("resource/list")
    Flowable<MyHttpResponse<List<VideoResBean>>> VideoResList(@QueryMap Map<String, String> map);  // 获取监控资源列表

    //获取最新的resource/listPage
    @POST("resource/listPage")
    Flowable<NewVideoListBean> getNewVideoList(@QueryMap Map<String, Integer> pageMap, @QueryMap Map<String, String> map);

    /**
     * Both query maps are merged into one query string, the String entries and the Integer paging
     * entries alike. Parameter order only sets the order of keys in the URL, which is the reverse
     * of getNewVideoList. A key present in both maps is sent twice.
     */
    @POST("resource/sameLevelListPage")
    Flowable<SameVideoListBean> sameLevelListPage(@QueryMap Map<String, String> map, @QueryMap Map<String, Integer> pageMap);


    //监控相机预置点
    @POST("preset/list/request")
    Flowable<MyHttpResponse<PresetRequsetBean>> PresetRequest(@QueryMap Map<String, String> map);

    /**
     * Uses the same list-in-MyHttpResponse shape as VideoResList but with MarkerBean items, so the
     * same response handling applies.
     */
    @POST("resource/listMapResource")
    Flowable<MyHttpResponse<List<MarkerBean>>> getMarkerList(@QueryMap Map<String, String> map);

    //==================================配置服务器信息==================================

    //获取服务器IP
    @POST("getServerList")
    Flowable<ServerListBean> GetServerList(@QueryMap Map<String, String> map);

    //==================================MQ信息推送==================================

    //推送信息列表
    @POST("rabbitmq/list")
    Flowable<MyHttpResponse<RabbitPushBean>> VideoPushList(@QueryMap Map<String, String> map);

    //修改信息状态位
    @POST("rabbitmq/update")
    Flowable<MyHttpResponse> updateMessageState(@QueryMap Map<String, String> map, @QueryMap Map<String, Integer> readStatus);

    //根据ID删除消息列表
    @POST("rabbitmq/removeById")
    Flowable<MyHttpResponse> removeById(@QueryMap Map<String, String> map);

    //清除用户下消息
    @POST("rabbitmq/removeByUser")
    Flowable<MyHttpResponse> removeByUser(@QueryMap Map<String, String> map);

    //获取未读消息条数
    @POST("rabbitmq/unRead")
    Flowable<UnRedaBean> getUnReadMsg(@QueryMap Map<String, String> map);


}
