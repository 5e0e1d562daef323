/*
 * Butter Knife binding for OrderActivity. The constructor finds the tab layout, the pull list and
 * the refresh layout by id and assigns them; unbind nulls all three fields and the target.
 */
package com.gallatro.ui.booking;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from ui_order or has another view
    // type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.destination_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
