/*
 * Binds YueActivity's balance text, record list and refresh layout from the given root view by id;
 * each lookup fails if the view is absent or of another type. unbind clears these fields again.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class YueActivity_ViewBinding<T extends YueActivity> implements Unbinder {
  protected T target;

  public YueActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yue = null;
    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
