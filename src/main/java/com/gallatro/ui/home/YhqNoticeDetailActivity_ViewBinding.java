/*
 * Wires sixteen views from an inflated layout into fields of a YhqNoticeDetailActivity and later
 * releases them. The constructor looks up each view by resource id with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws if the id is absent from source or the view is
 * not of the stated class, so the layout must contain every one of these views. unbind sets the
 * same sixteen fields back to null and then drops target, so it can succeed only once per binding.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YhqNoticeDetailActivity_ViewBinding<T extends YhqNoticeDetailActivity> implements Unbinder {
    /**
     * This is the activity whose fields the binding fills. It stays non-null from construction
     * until unbind, which uses null as its already-unbound marker.
     */
    protected T target;

    public YhqNoticeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
        target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
        target.qid = Utils.findRequiredViewAsType(source, R.id.qid, "field 'qid'", TextView.class);
        // Field names and ids do not always match: AMOUNTTxt, DESCRIBESTxt and ABLE_BRANCH_NAMETxt
        // read ids without the Txt suffix. Renaming a layout id therefore means editing the id
        // argument here, not the field.
        target.AMOUNTTxt = Utils.findRequiredViewAsType(source, R.id.AMOUNT, "field 'AMOUNTTxt'", TextView.class);
        target.DESCRIBESTxt = Utils.findRequiredViewAsType(source, R.id.DESCRIBES, "field 'DESCRIBESTxt'", TextView.class);
        target.ABLE_BRANCH_NAMETxt = Utils.findRequiredViewAsType(source, R.id.ABLE_BRANCH_NAME, "field 'ABLE_BRANCH_NAMETxt'", TextView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
        target.text_top_right = Utils.findRequiredViewAsType(source, R.id.text_top_right, "field 'text_top_right'", TextView.class);
        target.ewmImgHui = Utils.findRequiredViewAsType(source, R.id.ewmImgHui, "field 'ewmImgHui'", ImageView.class);
        target.txmImgHui = Utils.findRequiredViewAsType(source, R.id.txmImgHui, "field 'txmImgHui'", ImageView.class);
        target.qidHui = Utils.findRequiredViewAsType(source, R.id.qidHui, "field 'qidHui'", TextView.class);
        target.STATUSStr = Utils.findRequiredViewAsType(source, R.id.STATUSStr, "field 'STATUSStr'", TextView.class);
        target.AMOUNTTxtHui = Utils.findRequiredViewAsType(source, R.id.AMOUNTHui, "field 'AMOUNTTxtHui'", TextView.class);
        target.ABLE_BRANCH_NAMETxtHui = Utils.findRequiredViewAsType(source, R.id.ABLE_BRANCH_NAMEHui, "field 'ABLE_BRANCH_NAMETxtHui'", TextView.class);
        target.ui_yhq_notice_detail_01 = Utils.findRequiredViewAsType(source, R.id.ui_yhq_notice_detail_01, "field 'ui_yhq_notice_detail_01'", LinearLayout.class);
        target.ui_yhq_notice_detail_02 = Utils.findRequiredViewAsType(source, R.id.ui_yhq_notice_detail_02, "field 'ui_yhq_notice_detail_02'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ewmImg = null;
        target.txmImg = null;
        target.qid = null;
        target.AMOUNTTxt = null;
        target.DESCRIBESTxt = null;
        target.ABLE_BRANCH_NAMETxt = null;
        target.tv_topTitle = null;
        target.text_top_right = null;
        target.ewmImgHui = null;
        target.txmImgHui = null;
        target.qidHui = null;
        target.STATUSStr = null;
        target.AMOUNTTxtHui = null;
        target.ABLE_BRANCH_NAMETxtHui = null;
        target.ui_yhq_notice_detail_01 = null;
        target.ui_yhq_notice_detail_02 = null;

        // Clearing target last keeps it usable for the nulling above and arms the check against
        // repeated calls.
        this.target = null;
    }
}
