/*
 * Wraps one private SharedPreferences file, chosen by name at construction, for storing and
 * reading string values.
 */
package com.gallatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具
 */
public class SpUtil {
    private SharedPreferences sp;

    public SpUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 取值, 没有时返回 ""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting success.
        sp.edit().putString(key, value).apply();
    }
}
