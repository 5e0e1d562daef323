/*
 * Copies the views of a CouponDetailAbleOldActivity layout into that activity's fields, and clears
 * them again when unbind is called. The constructor must run once after the layout exists. unbind
 * clears every field and throws if called a second time.
 */
package com.gallatro.ui.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CouponDetailAbleOldActivity_ViewBinding<T extends CouponDetailAbleOldActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind can detect that the bindings were already cleared.
   */
  protected T target;

  public CouponDetailAbleOldActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view must exist under source with the given class; the quoted text names the field in
    // the error raised otherwise.
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.text_top_left = Utils.findRequiredViewAsType(source, R.id.text_top_left, "field 'text_top_left'", TextView.class);
    target.AMOUNT = Utils.findRequiredViewAsType(source, R.id.AMOUNT, "field 'AMOUNT'", TextView.class);
    target.MIN_AMOUNT = Utils.findRequiredViewAsType(source, R.id.MIN_AMOUNT, "field 'MIN_AMOUNT'", TextView.class);
    target.M_KEY = Utils.findRequiredViewAsType(source, R.id.M_KEY, "field 'M_KEY'", TextView.class);
    target.USE_BEG = Utils.findRequiredViewAsType(source, R.id.USE_BEG, "field 'USE_BEG'", TextView.class);
    target.BRANCH_NAME = Utils.findRequiredViewAsType(source, R.id.BRANCH_NAME, "field 'BRANCH_NAME'", TextView.class);
    target.DESCRIBES = Utils.findRequiredViewAsType(source, R.id.DESCRIBES, "field 'DESCRIBES'", RichTextView.class);
    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
    target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields stops the activity from holding the views after unbinding.
    target.pfl_root = null;
    target.text_top_left = null;
    target.AMOUNT = null;
    target.MIN_AMOUNT = null;
    target.M_KEY = null;
    target.USE_BEG = null;
    target.BRANCH_NAME = null;
    target.DESCRIBES = null;
    target.ewmImg = null;
    target.txmImg = null;
  }
}
