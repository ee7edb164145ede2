/*
 * Event object carried on the bus: an int code plus an optional payload. Each constructor fills
 * only its own fields and leaves the rest at null, 0 or false. Fields are set only at construction
 * and are read through getters.
 */
package com.zenlelia.wcgd.pvs.di.component;

/**
 * RxBus 事件，code 见 EventCode
 */
public class CommonEvent {
    private int code;
    private String temp_str;
    private String temp_sec;
    /**
     * Zero unless the event was built with the (code, String, int) constructor.
     */
    private int temp_value;
    /**
     * False unless the event was built with the (code, String, boolean) constructor.
     */
    private boolean isSend;
    private Object object;

    public CommonEvent(int code) {
        this.code = code;
    }

    public CommonEvent(int code, String temp_str) {
        this.code = code;
        this.temp_str = temp_str;
    }

    public CommonEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public CommonEvent(int code, String temp_str, int temp_value) {
        this.code = code;
        this.temp_str = temp_str;
        this.temp_value = temp_value;
    }

    public CommonEvent(int code, String temp_str, boolean isSend) {
        this.code = code;
        this.temp_str = temp_str;
        this.isSend = isSend;
    }

    public int getCode() {
        return code;
    }

    public String getTemp_str() {
        return temp_str;
    }

    public String getTemp_sec() {
        return temp_sec;
    }

    public int getTemp_value() {
        return temp_value;
    }

    public boolean isSend() {
        return isSend;
    }

    public Object getObject() {
        return object;
    }
}
