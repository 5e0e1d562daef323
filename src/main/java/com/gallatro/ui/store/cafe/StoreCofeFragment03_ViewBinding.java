/*
 * Binds the fragment's list and pull-to-refresh layout from its root view and clears both fields
 * on unbind, which may run only once.
 */
package com.gallatro.ui.store.cafe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class StoreCofeFragment03_ViewBinding<T extends StoreCofeFragment03> implements Unbinder {
  protected T target;

  public StoreCofeFragment03_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or belongs to another view type; the quoted field name
    // appears in that error.
    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demo_listview = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
