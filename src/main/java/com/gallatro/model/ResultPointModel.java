/*
 * Read-only envelope with an int code and an untyped data the caller casts.
 */
package com.gallatro.model;

/**
 * 积分接口的返回结果: {"code":200,"data":...}
 */
public class ResultPointModel {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
