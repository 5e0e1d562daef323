/*
 * Binds MoreZdActivity's grid and refresh-layout fields to the views with ids demo_listview and
 * pullToRefreshLayout, failing if either view is missing or of another type. unbind nulls both
 * fields and the target, so calling it twice throws IllegalStateException.
 */
package com.gallatro.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class MoreZdActivity_ViewBinding<T extends MoreZdActivity> implements Unbinder {
  protected T target;

  public MoreZdActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.myPullListView = Utils.findRequiredViewAsType(view, R.id.demo_listview, "field 'myPullListView'", MyGridView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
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
