package com.gallatro.adapter;

import android.content.Context;

import java.util.List;

/**
 * The full campaign list of a branch, drawn as CompaignAdapter draws the branch page's list.
 */
public class CompaignMoreAdapter extends CompaignAdapter {
    public CompaignMoreAdapter(Context context, List dataList) {
        super(context, dataList);
    }
}
