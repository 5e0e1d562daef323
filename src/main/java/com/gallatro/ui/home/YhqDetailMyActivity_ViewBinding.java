/*
 * Connects YhqDetailMyActivity's @BindView fields to views under a given root. The constructor
 * looks up each id in source and casts it to the field's type. unbind() clears those fields and
 * the stored target, so the views are no longer held.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YhqDetailMyActivity_ViewBinding<T extends YhqDetailMyActivity> implements Unbinder {
  protected T target;

  public YhqDetailMyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
    target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
    target.qid = Utils.findRequiredViewAsType(source, R.id.qid, "field 'qid'", TextView.class);
    target.AMOUNTTxt = Utils.findRequiredViewAsType(source, R.id.AMOUNT, "field 'AMOUNTTxt'", TextView.class);
    target.DESCRIBESTxt = Utils.findRequiredViewAsType(source, R.id.DESCRIBES, "field 'DESCRIBESTxt'", TextView.class);
    target.ABLE_BRANCH_NAMETxt = Utils.findRequiredViewAsType(source, R.id.ABLE_BRANCH_NAME, "field 'ABLE_BRANCH_NAMETxt'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.text_top_right = Utils.findRequiredViewAsType(source, R.id.text_top_right, "field 'text_top_right'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ewmImg = null;
    target.txmImg = null;
    target.qid = null;
    target.AMOUNTTxt = null;
    target.DESCRIBESTxt = null;
    target.ABLE_BRANCH_NAMETxt = null;
    target.tv_topTitle = null;
    target.text_top_right = null;

    this.target = null;
  }
}
