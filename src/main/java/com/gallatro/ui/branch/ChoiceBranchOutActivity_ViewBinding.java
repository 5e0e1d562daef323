/*
 * Fills the four @BindView fields of ChoiceBranchOutActivity from the source view and nulls them
 * in unbind. search_edit maps to editSearch and pullToRefreshLayout to myPullToRefreshLayout. With
 * no listeners attached, unbind has only fields to clear.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

/**
 * T may be ChoiceBranchOutActivity or a subclass.
 */
public class ChoiceBranchOutActivity_ViewBinding<T extends ChoiceBranchOutActivity> implements Unbinder {
  protected T target;

  public ChoiceBranchOutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
    target.text_top_right = Utils.findRequiredViewAsType(source, R.id.text_top_right, "field 'text_top_right'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demo_listview = null;
    target.myPullToRefreshLayout = null;
    target.text_top_right = null;
    target.editSearch = null;

    this.target = null;
  }
}
