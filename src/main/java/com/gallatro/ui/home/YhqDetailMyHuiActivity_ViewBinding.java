/*
 * Binds the five view fields of the target activity by looking up each id in the given source
 * view, and releases them again in unbind. unbind may run only once per binding, because it clears
 * target and then refuses a second call.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YhqDetailMyHuiActivity_ViewBinding<T extends YhqDetailMyHuiActivity> implements Unbinder {
    protected T target;

    public YhqDetailMyHuiActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view is of another type.
        target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
        target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
        target.qid = Utils.findRequiredViewAsType(source, R.id.qid, "field 'qid'", TextView.class);
        target.AMOUNT = Utils.findRequiredViewAsType(source, R.id.AMOUNT, "field 'AMOUNT'", TextView.class);
        target.STATUSS = Utils.findRequiredViewAsType(source, R.id.STATUSS, "field 'STATUSS'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ewmImg = null;
        target.txmImg = null;
        target.qid = null;
        target.AMOUNT = null;
        target.STATUSS = null;

        // Dropping the reference lets the activity be collected and marks the binding as spent.
        this.target = null;
    }
}
