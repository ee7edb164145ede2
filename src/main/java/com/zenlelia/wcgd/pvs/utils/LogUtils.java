/*
 * Each public method hands its priority and tag to log. log joins the contents and prints them in
 * a single Log.println call. A null item prints as "null", and a null tag falls back to TAG.
 */
package com.zenlelia.wcgd.pvs.utils;

import android.util.Log;

/**
 * Logging to android.util.Log. The contents are joined with spaces; the forms without a tag use
 * {@link #TAG}.
 */
public class LogUtils {

    private static final String TAG = "pvs";

    public static void i(Object... contents) {
        log(Log.INFO, TAG, contents);
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, TAG, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, TAG, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    public static void aTag(String tag, Object... contents) {
        log(Log.ASSERT, tag, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        // A null varargs array, as in a call that passes (Object[]) null, logs an empty message.
        if (contents != null) {
            for (Object content : contents) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // String.valueOf writes "null" for a null item, so the join never throws.
                sb.append(String.valueOf(content));
            }
        }
        Log.println(priority, tag == null ? TAG : tag, sb.toString());
    }
}
