/*
 * Exposes com.gallatro.utils.MyGridView under the views package. It adds only the two standard
 * constructors.
 */
package com.gallatro.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView (同 com.gallatro.utils.MyGridView)
 */
public class MyGridView extends com.gallatro.utils.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
