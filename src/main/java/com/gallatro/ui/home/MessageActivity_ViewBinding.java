/*
 * Fills the activity's editTxt field from the given view tree when constructed, and unbind drops
 * that reference and the target, so each binding instance can be unbound once.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the message input. ui_message is shared with MessageHfActivity, which binds the same id.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editTxt = Utils.findRequiredViewAsType(source, R.id.editTxt, "field 'editTxt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this throw because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTxt = null;

    this.target = null;
  }
}
