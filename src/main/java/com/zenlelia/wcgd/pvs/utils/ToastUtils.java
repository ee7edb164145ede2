/*
 * Shows short or long toasts through the application context returned by App.getInstance().
 * showShortSafe posts a call to showShort to a Handler on the main looper, so a call from a
 * background thread shows its toast later, on the UI thread.
 */
package com.zenlelia.wcgd.pvs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenlelia.wcgd.pvs.app.App;

/**
 * Toasts on the application context. showShortSafe may be called from any thread.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * A new Handler is created for each call, and the toast appears only when the posted runnable
     * runs, after this method has returned.
     */
    public static void showShortSafe(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShort(text);
            }
        });
    }
}
