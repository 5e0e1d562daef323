/*
 * Binds the fragment's branch_profile and phone fields to views found in a source view, and clears
 * them again on unbind. The constructor fails if either id is absent or has the wrong view type.
 * unbind works once: a second call finds target already cleared and throws IllegalStateException.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.RichTextView;

public class BookingInfo02Fragment_ViewBinding<T extends BookingInfo02Fragment> implements Unbinder {
    protected T target;

    public BookingInfo02Fragment_ViewBinding(T target, View source) {
        this.target = target;

        target.branch_profile = Utils.findRequiredViewAsType(source, R.id.branch_profile, "field 'branch_profile'", RichTextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.branch_profile = null;
        target.phone = null;

        this.target = null;
    }
}
