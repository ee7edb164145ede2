package com.zenlelia.wcgd.pvs.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Chronometer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Recording/download span checks, chronometer reading, window dimming and file helpers.
 */
public class CommonUtil {

    /**
     * Longest span (minutes) of a local recording, and of a download taken without asking
     * (about 500 MB of stream).
     */
    private static final int LIMIT_MINUTES = 10;
    /**
     * Longest span (minutes) of a download the user confirmed.
     */
    private static final int SECOND_LIMIT_MINUTES = 30;

    private static CommonUtil instance;

    public static synchronized CommonUtil getInstance() {
        if (instance == null) {
            instance = new CommonUtil();
        }
        return instance;
    }

    /**
     * Elapsed time shown by the chronometer ("MM:SS" or "H:MM:SS") in whole seconds.
     */
    public String getChronometerSeconds(Chronometer chronometer) {
        int seconds = 0;
        for (String part : chronometer.getText().toString().trim().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return String.valueOf(seconds);
    }

    /**
     * True when "yyyy-MM-dd HH:mm:ss" end is at most LIMIT_MINUTES after start.
     */
    public boolean getMinutesSpacer(String start, String end) {
        return within(start, end, LIMIT_MINUTES);
    }

    /**
     * True when "yyyy-MM-dd HH:mm:ss" end is at most SECOND_LIMIT_MINUTES after start.
     */
    public boolean getSecMinutesSpacer(String start, String end) {
        return within(start, end, SECOND_LIMIT_MINUTES);
    }

    private boolean within(String start, String end, int minutes) {
        Date s = DateUtil.parse(start, "yyyy-MM-dd HH:mm:ss");
        Date e = DateUtil.parse(end, "yyyy-MM-dd HH:mm:ss");
        if (s == null || e == null) {
            return false;
        }
        return e.getTime() - s.getTime() <= minutes * 60 * 1000L;
    }

    public void windowToDark(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public void windowToLight(Activity activity) {
        setAlpha(activity, 1f);
    }

    private void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * All files under dir (subfolders included); empty when dir does not exist.
     */
    public static List<File> getFile(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    list.addAll(getFile(file));
                } else {
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }
}
