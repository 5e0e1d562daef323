/*
 * Assigns the fragment's two annotated view fields from the inflated layout, and clears them again
 * on unbind.
 */
package com.gallatro.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class Coupon03Fragment_ViewBinding<T extends Coupon03Fragment> implements Unbinder {
  protected T target;

  public Coupon03Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name string goes into the error raised when the id is absent or the view has
    // another type.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
