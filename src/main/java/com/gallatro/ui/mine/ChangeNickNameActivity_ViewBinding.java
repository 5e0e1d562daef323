/*
 * Looks up the nickname EditText in the given root view, stores it on the activity, and clears
 * that field again when unbind is called.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the nickname input.
 */
public class ChangeNickNameActivity_ViewBinding<T extends ChangeNickNameActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if the id is missing or the view is not an EditText; the quoted
   * field name goes into that error.
   */
  public ChangeNickNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickname = null;

    this.target = null;
  }
}
