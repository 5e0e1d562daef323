/*
 * Looks up the EditText with id editTxt under source, stores it in the activity, and clears it
 * again in unbind.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the reply input of ui_message.
 */
public class MessageHfActivity_ViewBinding<T extends MessageHfActivity> implements Unbinder {
  protected T target;

  public MessageHfActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException here when the id is missing or the view is not an
    // EditText.
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.editTxt, "field 'editTxt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTxt = null;

    this.target = null;
  }
}
