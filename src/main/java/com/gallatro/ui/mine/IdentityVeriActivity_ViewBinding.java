/*
 * Stores the yzBtn Button found under the given root on the activity and nulls it again on unbind.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the verify button; its listener is set in initView.
 */
public class IdentityVeriActivity_ViewBinding<T extends IdentityVeriActivity> implements Unbinder {
  protected T target;

  public IdentityVeriActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.yzBtn = Utils.findRequiredViewAsType(source, R.id.yzBtn, "field 'yzBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yzBtn = null;

    this.target = null;
  }
}
