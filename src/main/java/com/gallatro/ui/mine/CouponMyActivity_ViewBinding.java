/*
 * Binds CouponMyActivity's two view fields to demo_listview and pullToRefreshLayout in the layout,
 * and clears them again. The constructor looks each id up in source and casts it to its class,
 * failing with the given field description if a view is missing. unbind nulls both fields and
 * works only once; a second call throws IllegalStateException.
 */
package com.gallatro.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class CouponMyActivity_ViewBinding<T extends CouponMyActivity> implements Unbinder {
    protected T target;

    public CouponMyActivity_ViewBinding(T target, View source) {
        this.target = target;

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
