/*
 * Read-only envelope for a paged list. data and pager are untyped Object, so callers cast them;
 * BalanceActivity reads pager as a LinkedTreeMap and data as an ArrayList.
 */
package com.gallatro.model;

/**
 * 分页列表的返回结果: {"resultCode":"0000","resultMsg":"...","data":[...],"pager":{"total":..}}
 */
public class ResultBalanceModel {
    private String resultCode;
    private String resultMsg;
    private Object data;
    private Object pager;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Object getData() {
        return data;
    }

    public Object getPager() {
        return pager;
    }
}
