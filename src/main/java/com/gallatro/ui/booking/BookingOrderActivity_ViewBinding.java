/*
 * Binds the activity's list and refresh layout from the given root view and nulls them on unbind;
 * a missing id makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.gallatro.ui.booking;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class BookingOrderActivity_ViewBinding<T extends BookingOrderActivity> implements Unbinder {
  protected T target;

  public BookingOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Filled from R.id.demo_listview, so the layout id and the field name differ.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
