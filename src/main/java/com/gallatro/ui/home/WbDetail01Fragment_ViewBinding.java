/*
 * Sets the fragment's contentTxt from the view tree passed in and nulls it on unbind, so the
 * fragment stops holding the view.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the branch introduction text of ui_wb_detail_01.
 */
public class WbDetail01Fragment_ViewBinding<T extends WbDetail01Fragment> implements Unbinder {
  protected T target;

  public WbDetail01Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes; it leaves target null for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTxt = null;

    this.target = null;
  }
}
