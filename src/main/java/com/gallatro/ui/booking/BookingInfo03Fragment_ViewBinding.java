/*
 * Butter Knife binding for BookingInfo03Fragment. The constructor assigns the address TextView
 * found in source; unbind nulls it and drops the target.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the address text; the route button is wired in onInit.
 */
public class BookingInfo03Fragment_ViewBinding<T extends BookingInfo03Fragment> implements Unbinder {
  protected T target;

  public BookingInfo03Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;

    this.target = null;
  }
}
