/*
 * Assigns MoreCampaignActivity's list view and refresh layout from source by id, checking presence
 * and type. unbind nulls both fields and drops the target, so it may run only once.
 */
package com.gallatro.ui.branch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class MoreCampaignActivity_ViewBinding<T extends MoreCampaignActivity> implements Unbinder {
    protected T target;

    public MoreCampaignActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if R.id.demo_listview is missing from source or is not a PullListView.
        target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", PullListView.class);
        target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.demo_listview = null;
        target.myPullToRefreshLayout = null;

        this.target = null;
    }
}
