/*
 * Connects YqhyActivity's view fields to the views in its inflated layout and releases them again.
 * The constructor fills the fields, and unbind clears them, with one unbind allowed per binding.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class YqhyActivity_ViewBinding<T extends YqhyActivity> implements Unbinder {
  protected T target;

  public YqhyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or holds a view of another type.
    target.COUNTNUM = Utils.findRequiredViewAsType(source, R.id.COUNTNUM, "field 'COUNTNUM'", TextView.class);
    target.SUMPOINT = Utils.findRequiredViewAsType(source, R.id.SUMPOINT, "field 'SUMPOINT'", TextView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.COUNTNUM = null;
    target.SUMPOINT = null;
    target.pfl_root = null;

    this.target = null;
  }
}
