/*
 * Assigns FootprintBranchActivity's list, refresh layout and title views from source by id, and
 * clears them again in unbind. Each lookup checks both presence and type. unbind may run only once
 * per binding, because it drops its target at the end.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class FootprintBranchActivity_ViewBinding<T extends FootprintBranchActivity> implements Unbinder {
    protected T target;

    public FootprintBranchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is another type; the
        // quoted field name goes into the error message.
        target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
        target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
        target.text_top_right = Utils.findRequiredViewAsType(source, R.id.text_top_right, "field 'text_top_right'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.demo_listview = null;
        target.myPullToRefreshLayout = null;
        target.text_top_right = null;

        this.target = null;
    }
}
