/*
 * Holds app-wide settings: non-final messaging connection values, fixed type ids, preference key
 * names, storage paths and a per-key stream type map. The paths are computed once, when the class
 * loads, from App.getInstance(), so that instance must exist before this class is first touched.
 * Fields that build on another path rely on declaration order, because static initializers run top
 * to bottom.
 */
package com.zenlelia.wcgd.pvs.app;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量类
 */
public class MConstants {
    /**
     * 5672 is the standard AMQP port.
     */
    public static int MQ_PORT = 5672;
    public static String MQ_HOST = "";
    public static String MQ_USERNAME = "";
    public static String MQ_PASSWORD = "";
    public static String MQ_exchangeName = "ydjk";
    public static String MQ_vhost = "/vhost_ydjk";
    /**
     * These are not final, so any code can replace them at runtime, and every reader sees the
     * latest value.
     */
    public static String TOKEN = "";
    public static String T_KEY = "";
    public static String MAC = "";
    public static String USERID = "";
    /**
     * The centre type ids run consecutively from 0 to 9.
     */
    public static final int TYPE_TOP_CENTER = 0;
    public static final int TYPE_SUB_CENTER = 1;
    public static final int TYPE_SUB_CENTER_1 = 2;
    public static final int TYPE_SUB_CENTER_2 = 3;
    public static final int TYPE_SUB_CENTER_3 = 4;
    public static final int TYPE_SUB_CENTER_4 = 5;
    public static final int TYPE_SUB_CENTER_5 = 6;
    public static final int TYPE_SUB_CENTER_6 = 7;
    public static final int TYPE_SUB_CENTER_7 = 8;
    public static final int TYPE_SUB_CENTER_8 = 9;
    /**
     * Filled lazily: a key gets an entry the first time getStreamType reads it, or when
     * putStreamType is called.
     */
    public static Map<String,Integer> STREAM_TYPES = new HashMap<>();
    public static int DEFAULT_STREAM_TYPE = 1;
    public static int SPEED_TYPE = 2;
    public static int DEFAULT_SPEED_TYPE = 2;
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /**
     * For example, if the cache dir is /data/.../cache, this is /data/.../cache/wtoe, and
     * PATH_CACHE becomes /data/.../cache/wtoe/NetCache.
     */
    public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "wtoe";
    public static final String DATABASE_USER_NAME = "wtoe_wcgd.db";
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Downwtoewcgd";
    public static final String PATH_DOWNLOAD_SNAPSHOT = PATH_SDCARD + File.separator + "snapshot";
    public static final String PATH_DOWNLOAD_VIDEO = PATH_SDCARD + File.separator + "video";
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    /**
     * The external cache dir ends in /cache, so taking its parent and adding "files" gives the
     * sibling files directory of the same app folder.
     */
    public static final String PATH_MAP_DATA = App.getInstance().getExternalCacheDir().getParent() + File.separator + "files";
    public static final String PATH_ERROR_LOG = PATH_SDCARD + File.separator + "error_log";
    public static final String UNZIPOFFLINEMAP = "unZipOfflineMap";
    public static final int TYPE_VIDEO = 114;
    public static final int SELECT_FILE_PATH_IMPORT = 10001;
    /**
     * These are only key names. Renaming one leaves values stored under the old name unreadable.
     */
    public static final String SP_SERVER_IP = "server_ip";
    public static final String SP_SERVER_PORT = "server_port";
    public static final String SP_SERVER_MAC = "server_mac";
    public static final String SP_MQ_IP = "mq_ip";
    public static final String SP_MQ_PORT = "mq_port";
    public static final String SP_MQ_USERID = "mq_userid";
    public static final String SP_MQ_MAC = "mq_mac";
    public static final String SP_DEFAULT_DOWNLOAD_PATH = "sp_default_download_path";
    public static final String SP_DEFAULT_WIFI = "sp_default_wifi";
    public static final String SP_DOWN_MSG = "DOWN_MSG";
    public static final String SP_NIGHT_MODE = "night_mode";
    public static final String SP_ISLOGOUT = "islogout";
    public static final String SP_IS_FIRST_OPEN = "IS_FIRST_OPEN";
    public static final String SP_AUTOLOGIN_MODE = "AUTOLOGIN_mode";
    public static final String SP_REMPSD_MODE = "REMPSD_mode";
    public static final String SP_LOGIN_USERNAME = "login_username";
    public static final String SP_LOGIN_PASSWORD = "login_password";
    public static final String SP_SAVE_ACOUNT = "is_save_acount";
    public static final String SP_DOWNLOAD_RECORD = "sp_download_record";
    public static final String SP_HV_INFO = "hv_info";
    public static final String SP_HV_TIME = "hv_time";

    /**
     * An unknown key gets DEFAULT_STREAM_TYPE stored for it, not just returned. Later changes to
     * the default do not reach keys already read.
     */
    public static int getStreamType(String key)
    {

        if(!STREAM_TYPES.containsKey(key)) {
            putStreamType(key, DEFAULT_STREAM_TYPE); // 设置默认值
        }
        // The value here is never null: the guard stores one first, and putStreamType takes an
        // int, so unboxing cannot throw.
        return STREAM_TYPES.get(key);
    }
    public static void putStreamType(String key, int streamType)
    {
        STREAM_TYPES.put(key,streamType);
    }
}
