/*
 * A ListView carrying one flag, read by PullToRefreshLayout in the same package. The flag lets a
 * screen turn off pull-up loading while keeping pull-down refresh.
 */
package com.gallatro.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshLayout 中的列表, 可关闭上拉加载
 */
public class PullListView extends ListView {
    private boolean pullUpEnable = true;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    boolean isPullUpEnable() {
        return pullUpEnable;
    }
}
