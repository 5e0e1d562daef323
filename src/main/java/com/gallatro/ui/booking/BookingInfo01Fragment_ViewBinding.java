/*
 * Butter Knife binding for BookingInfo01Fragment. The constructor looks up the four TextViews by
 * id in the inflated view and assigns them to the fragment's fields. unbind nulls those fields and
 * the stored target.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class BookingInfo01Fragment_ViewBinding<T extends BookingInfo01Fragment> implements Unbinder {
    protected T target;

    public BookingInfo01Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // is not a TextView.
        target.onlineMake = Utils.findRequiredViewAsType(source, R.id.onlineMake, "field 'onlineMake'", TextView.class);
        target.dayRoom = Utils.findRequiredViewAsType(source, R.id.dayRoom, "field 'dayRoom'", TextView.class);
        target.hourRoom = Utils.findRequiredViewAsType(source, R.id.hourRoom, "field 'hourRoom'", TextView.class);
        target.checkoutTime = Utils.findRequiredViewAsType(source, R.id.checkoutTime, "field 'checkoutTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.onlineMake = null;
        target.dayRoom = null;
        target.hourRoom = null;
        target.checkoutTime = null;

        this.target = null;
    }
}
