/*
 * Shows a store introduction: initView reads the REMARK string extra and passes it to the
 * RichTextView, which MdjrActivity_ViewBinding assigns.
 */
package com.gallatro.ui.branch;

import android.content.Context;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.views.RichTextView;

/**
 * 门店介绍
 */

public class MdjrActivity extends BaseActivity {

    RichTextView mdjr;


    private Context context = this;


    private String REMARK;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_mdjr;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the starting intent carried no REMARK extra.
        REMARK = getIntent().getStringExtra("REMARK");
        mdjr.setRichText(REMARK);
    }


}
