/*
 * Read-only general envelope; resultCode is a String compared with equals, and data is an untyped
 * Object, a LinkedTreeMap in BalanceActivity's userinfo.
 */
package com.gallatro.model;

/**
 * 通用返回结果: {"resultCode":"0000","resultMsg":"...","data":...}
 * resultCode "0000" 成功, "1111" 未登录或在其它地方登录
 */
public class ResultObjectModel {
    private String resultCode;
    private String resultMsg;
    private Object data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Object getData() {
        return data;
    }
}
