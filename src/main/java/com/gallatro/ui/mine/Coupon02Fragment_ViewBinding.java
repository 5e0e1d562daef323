/*
 * Butter Knife binding for Coupon02Fragment: the constructor finds the list view and refresh
 * layout by id and assigns them to the fragment's fields, failing if either is missing or of the
 * wrong type. unbind clears both fields and the target.
 */
package com.gallatro.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class Coupon02Fragment_ViewBinding<T extends Coupon02Fragment> implements Unbinder {
  protected T target;

  public Coupon02Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
