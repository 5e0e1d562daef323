package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * My points record, drawn as MemberPointAdapter draws a store's points ledger: SaleName,
 * CreateTime and the signed Integral.
 */
public class PointAdapter extends MemberPointAdapter {
    public PointAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }
}
