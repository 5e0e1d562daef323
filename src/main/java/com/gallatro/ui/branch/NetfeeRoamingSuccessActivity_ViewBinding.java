/*
 * Butter Knife binding for NetfeeRoamingSuccessActivity. The constructor puts the msg TextView
 * into the activity's field; unbind nulls that field and the target.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the message text of the successful-roaming screen.
 */
public class NetfeeRoamingSuccessActivity_ViewBinding<T extends NetfeeRoamingSuccessActivity> implements Unbinder {
  protected T target;

  public NetfeeRoamingSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming msg, if the layout lacks that id or it is not a TextView.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msg = null;

    this.target = null;
  }
}
