/*
 * Binds a WaitPayActivity to its layout. Nine TextView fields are looked up in source, and two
 * views, USER_AMOUNT and surePay, get debouncing click listeners that forward to target.onClick.
 * USER_AMOUNT is both a field and a click source, so it is looked up only once and then cast.
 * unbind nulls all nine fields, detaches both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.gallatro.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class WaitPayActivity_ViewBinding<T extends WaitPayActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the USER_AMOUNT view only so that unbind can detach its listener.
   */
  private View view2131230751;

  /**
   * Holds the surePay view for the same reason as the field above.
   */
  private View view2131231418;

  @UiThread
  public WaitPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.money01 = Utils.findRequiredViewAsType(source, R.id.money01, "field 'money01'", TextView.class);
    target.money02 = Utils.findRequiredViewAsType(source, R.id.money02, "field 'money02'", TextView.class);
    target.statusStr = Utils.findRequiredViewAsType(source, R.id.statusStr, "field 'statusStr'", TextView.class);
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branchName, "field 'branchName'", TextView.class);
    target.typeStr = Utils.findRequiredViewAsType(source, R.id.typeStr, "field 'typeStr'", TextView.class);
    target.statusStr01 = Utils.findRequiredViewAsType(source, R.id.statusStr01, "field 'statusStr01'", TextView.class);
    target.creat_time = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creat_time'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    // A single lookup serves both the field and the listener; castView then checks that the view
    // is a TextView before it is stored on the activity.
    view = Utils.findRequiredView(source, R.id.USER_AMOUNT, "field 'USER_AMOUNT' and method 'onClick'");
    target.USER_AMOUNT = Utils.castView(view, R.id.USER_AMOUNT, "field 'USER_AMOUNT'", TextView.class);
    view2131230751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surePay, "method 'onClick'");
    view2131231418 = view;
    // surePay has no field in the activity, only this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money01 = null;
    target.money02 = null;
    target.statusStr = null;
    target.branchName = null;
    target.typeStr = null;
    target.statusStr01 = null;
    target.creat_time = null;
    target.orderId = null;
    target.USER_AMOUNT = null;

    // Both listeners capture target, so they are removed before the stored views are dropped and
    // the views no longer keep the activity reachable.
    view2131230751.setOnClickListener(null);
    view2131230751 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;

    this.target = null;
  }
}
