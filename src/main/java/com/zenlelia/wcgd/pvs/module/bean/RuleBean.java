package com.zenlelia.wcgd.pvs.module.bean;

/**
 * One entry of the date ruler (widget.RuleView).
 */
public interface RuleBean {

    /**
     * Start of the entry as "yyyy-MM-dd HH:mm:ss" (local time).
     */
    String getDate();
}
