/*
 * Assigns MdjrActivity's single RichTextView from source by id, failing if it is absent or of
 * another type. unbind nulls the field and may run only once.
 */
package com.gallatro.ui.branch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.RichTextView;

public class MdjrActivity_ViewBinding<T extends MdjrActivity> implements Unbinder {
    protected T target;

    public MdjrActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mdjr = Utils.findRequiredViewAsType(source, R.id.mdjr, "field 'mdjr'", RichTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mdjr = null;

        this.target = null;
    }
}
