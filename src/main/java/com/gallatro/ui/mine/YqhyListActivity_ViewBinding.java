/*
 * Connects YqhyListActivity's view fields to its inflated layout and releases them. The
 * constructor looks up all four required views, and unbind sets each field back to null. A binding
 * can be unbound only once.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class YqhyListActivity_ViewBinding<T extends YqhyListActivity> implements Unbinder {
  protected T target;

  public YqhyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.COUNTNUM = Utils.findRequiredViewAsType(source, R.id.COUNTNUM, "field 'COUNTNUM'", TextView.class);
    target.SUMPOINT = Utils.findRequiredViewAsType(source, R.id.SUMPOINT, "field 'SUMPOINT'", TextView.class);
    // The list field is bound to the view with id demo_listview, and the refresh layout to the
    // view with id pullToRefreshLayout.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the target has been cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.COUNTNUM = null;
    target.SUMPOINT = null;
    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
