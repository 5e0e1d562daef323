/*
 * Puts the ewmImg ImageView from the inflated layout on the activity and clears it on unbind.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the image that shows the invitation QR code.
 */
public class YqhyEwmActivity_ViewBinding<T extends YqhyEwmActivity> implements Unbinder {
  protected T target;

  public YqhyEwmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no ewmImg or that view is not an ImageView.
    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the next call finds target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ewmImg = null;

    this.target = null;
  }
}
