/*
 * Stores the three Button views found under source in the activity's fields at construction;
 * unbind nulls all three and the target, and a second unbind throws.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the three count buttons of the message hub. The rows are wired in initView.
 */
public class NewsAllActivity_ViewBinding<T extends NewsAllActivity> implements Unbinder {
  protected T target;

  public NewsAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException naming the field if its id is absent from
    // source or is not a Button.
    target.zhtzNum = Utils.findRequiredViewAsType(source, R.id.zhtzNum, "field 'zhtzNum'", Button.class);
    target.xxtzNum = Utils.findRequiredViewAsType(source, R.id.xxtzNum, "field 'xxtzNum'", Button.class);
    target.hdNum = Utils.findRequiredViewAsType(source, R.id.hdNum, "field 'hdNum'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhtzNum = null;
    target.xxtzNum = null;
    target.hdNum = null;

    this.target = null;
  }
}
