/*
 * Stores the TextView with id SPECIALITY into the fragment's SPECIALITY field at construction and
 * clears it on unbind, after which a further unbind throws.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the branch speciality text of ui_wb_detail_04.
 */
public class WbDetail04Fragment_ViewBinding<T extends WbDetail04Fragment> implements Unbinder {
  protected T target;

  public WbDetail04Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if SPECIALITY is missing from source or is not a TextView.
    target.SPECIALITY = Utils.findRequiredViewAsType(source, R.id.SPECIALITY, "field 'SPECIALITY'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SPECIALITY = null;

    this.target = null;
  }
}
