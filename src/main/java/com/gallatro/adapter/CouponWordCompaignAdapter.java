package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Word-collect rules picked from a coupon: rule_title and rule_intro, as WordCompaignAdapter
 * draws them.
 */
public class CouponWordCompaignAdapter extends WordCompaignAdapter {
    public CouponWordCompaignAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }
}
