/*
 * Read-only envelope that carries the generated link in its own url field instead of a data
 * object; resultCode is a String.
 */
package com.gallatro.model;

/**
 * 生成分享链接的返回结果: {"resultCode":"0000","resultMsg":"...","url":"..."}
 */
public class ResultUrlModel {
    private String resultCode;
    private String resultMsg;
    private String url;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getUrl() {
        return url;
    }
}
