/*
 * Shows a short toast through the application context, so callers need no Activity; Toast needs a
 * thread with a Looper.
 */
package com.gallatro.utils;

import android.widget.Toast;

import com.gallatro.base.BaseApplication;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void toastShort(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
