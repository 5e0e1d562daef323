/*
 * Connects btn_back in YjfkPhotoUploadActivity to onViewClicked through a debouncing click
 * listener. It keeps the view so that unbind can remove that listener and release both references.
 */
package com.gallatro.ui.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YjfkPhotoUploadActivity_ViewBinding<T extends YjfkPhotoUploadActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  public YjfkPhotoUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since the target is null after the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
