/*
 * Looks up the balance text, amount field, pay-way group, QR image and done button under source
 * and stores them in RechargeActivity; unbind nulls all five, then the target.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing or has a
    // different view type.
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.czje = Utils.findRequiredViewAsType(source, R.id.czje, "field 'czje'", EditText.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.payWay, "field 'payWay'", RadioGroup.class);
    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
    target.wcBtn = Utils.findRequiredViewAsType(source, R.id.wcBtn, "field 'wcBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yue = null;
    target.czje = null;
    target.payWay = null;
    target.ewmImg = null;
    target.wcBtn = null;

    this.target = null;
  }
}
