/*
 * Read-only envelope whose data type T is chosen by the caller, so data needs no cast.
 */
package com.gallatro.model;

/**
 * 版本检查的返回结果: {"code":0,"data":{...}}, code 0 成功
 */
public class ResultRefeshModel<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
