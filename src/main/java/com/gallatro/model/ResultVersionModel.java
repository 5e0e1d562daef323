/*
 * Read-only latest-version info with three String fields; buildVersion is text, so any comparison
 * with the installed version is left to the caller.
 */
package com.gallatro.model;

/**
 * 线上最新版本信息
 */
public class ResultVersionModel {
    /** 版本号 */
    private String buildVersion;
    /** 更新说明 */
    private String buildUpdateDescription;
    /** 下载地址 */
    private String downloadURL;

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
