/*
 * Binds MallRecordActivity's list and refresh layout: the constructor looks each up by id in the
 * given root and assigns the activity's fields, and unbind nulls them.
 */
package com.gallatro.ui.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

/**
 * 商城兑换记录
 */

public class MallRecordActivity_ViewBinding<T extends MallRecordActivity> implements Unbinder {
    protected T target;

    public MallRecordActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.demo_listview = Utils.findRequiredViewAsType(view, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
        target.myPullToRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target acts as the bound flag, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.demo_listview = null;
        target.myPullToRefreshLayout = null;
    }
}
