/*
 * Connects News01Fragment to its layout: the constructor finds the list view and the
 * pull-to-refresh layout by id in the root view and stores them in the fragment's package-private
 * fields, and unbind() sets them back to null.
 */
package com.gallatro.ui.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class News01Fragment_ViewBinding<T extends News01Fragment> implements Unbinder {
  protected T target;

  public News01Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or holds a view of another type.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
