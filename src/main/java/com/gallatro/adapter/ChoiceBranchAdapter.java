package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Branches to roam into: each row shows branch_name, as BranchAdapter draws it.
 */
public class ChoiceBranchAdapter extends BranchAdapter {
    public ChoiceBranchAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }
}
