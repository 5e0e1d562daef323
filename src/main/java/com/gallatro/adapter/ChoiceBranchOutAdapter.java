package com.gallatro.adapter;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Branches to roam out of: each row shows branch_name, as BranchAdapter draws it.
 */
public class ChoiceBranchOutAdapter extends BranchAdapter {
    public ChoiceBranchOutAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }
}
