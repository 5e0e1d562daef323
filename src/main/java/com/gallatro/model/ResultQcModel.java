/*
 * Read-only envelope whose code is an int, unlike the String resultCode of ResultObjectModel; data
 * is untyped.
 */
package com.gallatro.model;

/**
 * 券中心接口的返回结果: {"code":200,"msg":"...","data":...}
 * code 200 成功, 203 未登录
 */
public class ResultQcModel {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
