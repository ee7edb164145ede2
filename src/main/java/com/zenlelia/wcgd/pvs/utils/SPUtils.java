/*
 * The instance methods reach the preferences file through sp(), which asks App.getInstance() each
 * time. The static putString takes an explicit context instead. Both use the same file name and
 * mode, so they write to the same place. Writes use apply(), so a value can be read back at once,
 * while the disk write finishes in the background.
 */
package com.zenlelia.wcgd.pvs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenlelia.wcgd.pvs.app.App;

/**
 * App settings in the preferences file "sp_utils" (download folder, Wi-Fi rule, last MQ message).
 */
public class SPUtils {

    private static final String SP_NAME = "sp_utils";

    private static SPUtils instance;

    private final Gson gson = new Gson();

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    // Looked up on each use from the current application (the platform caches the file).
    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives "" rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    /**
     * A missing key gives false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    /**
     * Gson returns null for null input and throws JsonSyntaxException for malformed text.
     */
    public <T> T convertJson2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * This can be called with any context, even before App.getInstance() is ready, and it writes
     * to the file that getString reads.
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
