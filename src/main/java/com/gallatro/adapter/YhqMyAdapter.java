package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * My unused coupons, one row per coupon group, drawn as YhqMyNewAdapter draws a coupon.
 */
public class YhqMyAdapter extends YhqMyNewAdapter {
    public YhqMyAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }
}
