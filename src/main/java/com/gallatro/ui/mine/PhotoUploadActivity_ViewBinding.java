/*
 * Binds the back button of a PhotoUploadActivity to its onViewClicked handler through a debouncing
 * click listener. unbind undoes this and may run only once, since a second call finds target
 * already null and throws.
 */
package com.gallatro.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class PhotoUploadActivity_ViewBinding<T extends PhotoUploadActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  public PhotoUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener drops the anonymous listener's hold on target, so the button no longer
    // keeps the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
