package com.zenlelia.wcgd.pvs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * MIUI detection and the way to its permission settings.
 */
public class MiuiSystemUtils {

    private static MiuiSystemUtils instance;

    public static synchronized MiuiSystemUtils getInstance() {
        if (instance == null) {
            instance = new MiuiSystemUtils();
        }
        return instance;
    }

    /**
     * True on Xiaomi devices (the makers that ship MIUI).
     */
    public boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens the app's details page in the system settings, where its permissions are granted.
     */
    public void applyMiuiPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
