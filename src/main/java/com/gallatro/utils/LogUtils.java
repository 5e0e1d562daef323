/*
 * Writes info and error messages under one fixed tag; String.valueOf turns a null message into the
 * text null.
 */
package com.gallatro.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "gallatro";

    public static void logi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
