/*
 * Binds PointsDetailsActivity's points label, record list and refresh layout fields to views in
 * the inflated layout, and nulls them on unbind. Until the constructor runs, all three fields are
 * null.
 */
package com.gallatro.ui.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class PointsDetailsActivity_ViewBinding<T extends PointsDetailsActivity> implements Unbinder {
  protected T target;

  public PointsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.kyjf = Utils.findRequiredViewAsType(source, R.id.kyjf, "field 'kyjf'", TextView.class);
    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
    // The view id pullToRefreshLayout and the field myPullToRefreshLayout differ in name; the
    // @BindView annotation in the activity is what pairs them.
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here, because the first call already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kyjf = null;
    target.demo_listview = null;
    target.myPullToRefreshLayout = null;
  }
}
