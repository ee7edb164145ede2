package com.zenlelia.wcgd.pvs.module.bean;

import com.zenlelia.wcgd.pvs.utils.DateUtil;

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
        return DateUtil.long2String(beginTime * 1000, "yyyy-MM-dd HH:mm:ss");
    }
}
