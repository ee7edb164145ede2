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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
