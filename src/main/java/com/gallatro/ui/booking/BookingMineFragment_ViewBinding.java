/*
 * Looks up seven views by id in the given root view and stores them in fields of a
 * BookingMineFragment, then clears those fields on unbind. Each lookup goes through ButterKnife's
 * Utils, which throws IllegalStateException naming the field when the id is absent or the view has
 * another type. A layout change that drops one of these ids therefore fails at bind time, not
 * later when the field is used.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookingMineFragment_ViewBinding<T extends BookingMineFragment> implements Unbinder {
  protected T target;

  public BookingMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.account_balance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'account_balance'", TextView.class);
    target.yhqNum = Utils.findRequiredViewAsType(source, R.id.yhqNum, "field 'yhqNum'", TextView.class);
    target.jfTxt = Utils.findRequiredViewAsType(source, R.id.jfTxt, "field 'jfTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.roundImg = null;
    target.name = null;
    target.card = null;
    target.account_balance = null;
    target.yhqNum = null;
    target.jfTxt = null;

    this.target = null;
  }
}
