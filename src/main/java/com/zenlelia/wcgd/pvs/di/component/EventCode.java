/*
 * Integer codes for app events: closing video, loading or saving resources, downloads, login
 * conflicts, pushed messages and playback button control. All values are distinct, so code
 * matching on them can tell every event apart.
 */
package com.zenlelia.wcgd.pvs.di.component;

/**
 * The values are compile-time constants, so Java inlines them into every class that uses them, and
 * changing a number requires those classes to be recompiled. The codes fall into three bands: 1000
 * to 1003 for video close, change and selection; 1501 to 1524 for server, data, download, login,
 * message and playback events; and 2001 for the splash map load.
 */
public class EventCode {
    /**
     * 获取视频资源成功
     */
    public static final int GET_VIDEO_RESOURCE_FROM_SERVER_SUCCESSED = 1501;
    /**
     * 收藏数据成功
     */
    public static final int COLLECT_RES_DATA_SUCCESS = 1502;
    /**
     * 保存数据成功
     */
    public static final int SAVE_RES_DATA_SUCCESS = 1503;
    /**
     * 获取数据失败
     */
    public static final int GET_VIDEO_RESOURCE_FROM_SERVER_FAILED = 1504;
    /**
     * 关闭视频
     */
    public static final int CLOSE_VIDEO = 1000;
    /**
     * 关闭视频（另一事件码）
     */
    public static final int CLOSE_VIDEO_T = 1001;
    /**
     * 视频资源发生改变
     */
    public static final int VIDEO_RESOURCE_CHANGE = 1002;
    /**
     * 视频资源被选中
     */
    public static final int VIDEO_RESOURCE_SELECT = 1003;
    /**
     * 推送内容
     */
    public static final int PUSH_CONTENT = 1514;
    /**
     * 报警内容
     */
    public static final int PUSH_WARNING_CONTENT = 1524;
    /**
     * PDA 发送结果
     */
    public static final int MQ_PDA_SEND_RESULT = 1515;
    /**
     * 登出成功
     */
    public static final int LOGOUT_SUCCESS = 1516;
    /**
     * 下载结束
     */
    public static final int VIDEO_DOWN_FINISH = 1517;
    /**
     * 终止重复登录
     */
    public static final int MAIN_LOGIN_DELETE = 1518;
    /**
     * 下载取消
     */
    public static final int VIDEO_DOWN_CANCEL = 1519;
    /**
     * 单个用户同时登陆
     */
    public static final int MAIN_LOGIN_SERVER_DELETE = 1520;
    /**
     * 下载出错
     */
    public static final int VIDEO_DOWN_ERROR = 1521;

    /**
     * 未读消息数变化
     */
    public static final int MSG_COUNT_CHANGE = 1522;

    /**
     * 关闭主页面
     */
    public static final int CLOSE_MAIN = 1523;

    /**
     * 启动页地图加载
     */
    public static final int SPLASH_MAP_LOAD = 2001;

    /**
     * 隐藏播放按钮
     */
    public static final int VIDEO_PLAY_HIDE_BUTTON = 1510;

    /**
     * 取消之前的隐藏按钮
     */
    public static final int VIDEO_PLAY_REMOVE_CALLBACK_HIDE_BUTTON = 1511;

    /**
     * 停止视频录像
     */
    public static final int VIDEO_PLAY_STOP_VIDEO_RECORD = 1513;
}
