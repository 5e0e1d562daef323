/*
 * Assigns seven views of a ZdDetailActivity from its inflated layout and clears them again. Each
 * lookup throws if its id is missing from source or the view is of another class. unbind nulls all
 * seven fields, then target, and throws if called a second time.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

public class ZdDetailActivity_ViewBinding<T extends ZdDetailActivity> implements Unbinder {
    protected T target;

    public ZdDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.zdBImg = Utils.findRequiredViewAsType(source, R.id.zdBImg, "field 'zdBImg'", ImageView.class);
        target.zdImg = Utils.findRequiredViewAsType(source, R.id.zdImg, "field 'zdImg'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        // The list and refresh layout are looked up by the ids demo_listview and
        // pullToRefreshLayout, which differ from their field names.
        target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
        target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zdBImg = null;
        target.zdImg = null;
        target.name = null;
        target.content = null;
        target.total = null;
        target.myPullListView = null;
        target.myPullToRefreshLayout = null;

        this.target = null;
    }
}
