/*
 * Binds EwmActivity's ewmImg and txmImg to their ImageViews in the layout and clears them in
 * unbind. A missing view fails at bind time, and a second unbind throws IllegalStateException.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class EwmActivity_ViewBinding<T extends EwmActivity> implements Unbinder {
    protected T target;

    public EwmActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewmImg, "field 'ewmImg'", ImageView.class);
        target.txmImg = Utils.findRequiredViewAsType(source, R.id.txmImg, "field 'txmImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ewmImg = null;
        target.txmImg = null;

        this.target = null;
    }
}
