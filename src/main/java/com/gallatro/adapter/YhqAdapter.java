package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Coupons a branch offers, drawn as CampaignYhqAdapter draws a campaign's coupons. id is the
 * branch id. The host opens each coupon by its p_key.
 */
public class YhqAdapter extends CampaignYhqAdapter {
    public YhqAdapter(Context context, List<LinkedTreeMap> dataList, String id) {
        super(context, dataList, id);
    }
}
