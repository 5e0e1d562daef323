/*
 * Binds IdentityVeriSureActivity's three views from source; it sets no click listeners, since the
 * activity wires yzmTxt and the code view itself in initView. unbind nulls the fields and throws
 * if called twice.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.SecurityCodeView;

public class IdentityVeriSureActivity_ViewBinding<T extends IdentityVeriSureActivity> implements Unbinder {
  protected T target;

  public IdentityVeriSureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phoneTxt, "field 'phoneTxt'", TextView.class);
    target.yzmTxt = Utils.findRequiredViewAsType(source, R.id.yzmTxt, "field 'yzmTxt'", TextView.class);
    // The code view must be a SecurityCodeView or the lookup throws with the given field
    // description.
    target.edit_security_code = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'edit_security_code'", SecurityCodeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneTxt = null;
    target.yzmTxt = null;
    target.edit_security_code = null;

    this.target = null;
  }
}
