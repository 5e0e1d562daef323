/*
 * Assigns PointNewActivity's balance text view and refresh frame from the source view, and fails
 * if either id is missing or has the wrong type. unbind clears both fields and the target. A
 * second unbind throws IllegalStateException.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PointNewActivity_ViewBinding<T extends PointNewActivity> implements Unbinder {
  protected T target;

  public PointNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pointTxt = Utils.findRequiredViewAsType(source, R.id.pointTxt, "field 'pointTxt'", TextView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pointTxt = null;
    target.pfl_root = null;

    this.target = null;
  }
}
