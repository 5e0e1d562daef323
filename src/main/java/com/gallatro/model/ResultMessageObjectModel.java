/*
 * Read-only envelope for a message list with int code and total, so absent fields read as 0 rather
 * than null; data is an untyped Object the caller casts.
 */
package com.gallatro.model;

/**
 * 留言列表的返回结果: {"code":200,"msg":"...","data":[...],"total":..}
 */
public class ResultMessageObjectModel {
    private int code;
    private String msg;
    private Object data;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
