package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the five views MyEwmActivity reads. Each id must exist in the layout with the given type,
 * or construction throws.
 */
public class MyEwmActivity_ViewBinding<T extends MyEwmActivity> implements Unbinder {
  protected T target;

  public MyEwmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
    target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.NAME = Utils.findRequiredViewAsType(source, R.id.NAME, "field 'NAME'", TextView.class);
    target.PT_CARD = Utils.findRequiredViewAsType(source, R.id.PT_CARD, "field 'PT_CARD'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ewmImg = null;
    target.txmImg = null;
    target.yue = null;
    target.NAME = null;
    target.PT_CARD = null;

    this.target = null;
  }
}
