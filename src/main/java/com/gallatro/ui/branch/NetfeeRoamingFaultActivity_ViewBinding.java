/*
 * Butter Knife binding for NetfeeRoamingFaultActivity. The constructor assigns the TextView with
 * id msg to the activity's msg field; unbind clears it and forgets the target.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the message text of the failed-roaming screen.
 */
public class NetfeeRoamingFaultActivity_ViewBinding<T extends NetfeeRoamingFaultActivity> implements Unbinder {
  protected T target;

  public NetfeeRoamingFaultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; target is null after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msg = null;

    this.target = null;
  }
}
