/*
 * Fills ChangePasswordActivity's three password fields from its layout and clears them again in
 * unbind. No listeners are attached, and unbind throws if called twice.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or is not an EditText.
   */
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.old_password = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'old_password'", EditText.class);
    target.new_password01 = Utils.findRequiredViewAsType(source, R.id.new_password01, "field 'new_password01'", EditText.class);
    target.new_password02 = Utils.findRequiredViewAsType(source, R.id.new_password02, "field 'new_password02'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.old_password = null;
    target.new_password01 = null;
    target.new_password02 = null;

    // Nulling target makes a repeat unbind fail at the guard.
    this.target = null;
  }
}
