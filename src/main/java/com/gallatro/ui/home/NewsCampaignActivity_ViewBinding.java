/*
 * Binds the pull list and its refresh layout into NewsCampaignActivity's fields at construction,
 * and unbind clears both and the target so a second unbind throws.
 */
package com.gallatro.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class NewsCampaignActivity_ViewBinding<T extends NewsCampaignActivity> implements Unbinder {
  protected T target;

  public NewsCampaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException when demo_listview is missing or is not a PullListView; the
    // same holds for pullToRefreshLayout below.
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
