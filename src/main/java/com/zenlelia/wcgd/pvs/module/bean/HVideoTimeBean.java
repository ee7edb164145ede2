package com.zenlelia.wcgd.pvs.module.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * historyVideo/list payload item: {"resId":"..","beginTime":long,"endTime":long}, times in epoch seconds.
 */
public class HVideoTimeBean implements RuleBean {

    private String resId;
    private long beginTime;
    private long endTime;

    public String getResId() {
        return resId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * beginTime as "yyyy-MM-dd HH:mm:ss" in the local time zone.
     */
    @Override
    public String getDate() {
        return format(beginTime, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
