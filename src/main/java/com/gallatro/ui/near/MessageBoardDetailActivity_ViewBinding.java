/*
 * Binds MessageBoardDetailActivity's five text views, reply list and refresh layout from the root
 * view by id. Each lookup throws if the view is missing or of another type. unbind nulls these
 * fields so the activity no longer holds the views. It may be called only once.
 */
package com.gallatro.ui.near;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class MessageBoardDetailActivity_ViewBinding<T extends MessageBoardDetailActivity> implements Unbinder {
  protected T target;

  public MessageBoardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.message_type = Utils.findRequiredViewAsType(source, R.id.message_type, "field 'message_type'", TextView.class);
    target.plNum = Utils.findRequiredViewAsType(source, R.id.plNum, "field 'plNum'", TextView.class);
    // The list and refresh layout are looked up by the ids my_PullListView and
    // my_PullToRefreshLayout. These differ from the demo_listview and pullToRefreshLayout ids
    // bound for YueActivity.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.my_PullListView, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_PullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.time = null;
    target.content = null;
    target.message_type = null;
    target.plNum = null;
    target.myPullListView = null;
    target.myPullToRefreshLayout = null;

    this.target = null;
  }
}
