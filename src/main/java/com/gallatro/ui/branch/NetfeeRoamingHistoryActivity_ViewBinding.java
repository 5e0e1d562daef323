/*
 * Looks up the list view and the pull-to-refresh layout of a NetfeeRoamingHistoryActivity and
 * stores them in its fields. unbind nulls those fields and then the target, so a second unbind
 * call throws.
 */
package com.gallatro.ui.branch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class NetfeeRoamingHistoryActivity_ViewBinding<T extends NetfeeRoamingHistoryActivity> implements Unbinder {
  protected T target;

  public NetfeeRoamingHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // type.
    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demo_listview = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
