package com.zenlelia.wcgd.pvs.module.http;

/**
 * Response envelope {"code": int, "msg": String, "rows": T}; code 0 means success.
 */
public class MyHttpResponse<T> {

    private int code;
    private String msg;
    private T rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRows() {
        return rows;
    }
}
