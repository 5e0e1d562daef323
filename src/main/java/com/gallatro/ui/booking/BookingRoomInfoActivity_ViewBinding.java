/*
 * Connects BookingRoomInfoActivity's annotated view fields to the views in its layout, and clears
 * them again. The constructor looks each view up by id in source and casts it to the field's type.
 * unbind sets all eleven fields to null and drops its target, so a binding can be released only
 * once.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gallatro.R;

public class BookingRoomInfoActivity_ViewBinding<T extends BookingRoomInfoActivity> implements Unbinder {
  protected T target;

  public BookingRoomInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.room_window = Utils.findRequiredViewAsType(source, R.id.room_window, "field 'room_window'", TextView.class);
    target.room_size = Utils.findRequiredViewAsType(source, R.id.room_size, "field 'room_size'", TextView.class);
    target.people_number = Utils.findRequiredViewAsType(source, R.id.people_number, "field 'people_number'", TextView.class);
    target.brekker = Utils.findRequiredViewAsType(source, R.id.brekker, "field 'brekker'", TextView.class);
    target.computer_number = Utils.findRequiredViewAsType(source, R.id.computer_number, "field 'computer_number'", TextView.class);
    target.network = Utils.findRequiredViewAsType(source, R.id.network, "field 'network'", TextView.class);
    target.bed_width = Utils.findRequiredViewAsType(source, R.id.bed_width, "field 'bed_width'", TextView.class);
    target.room_rate = Utils.findRequiredViewAsType(source, R.id.room_rate, "field 'room_rate'", TextView.class);
    target.old_rate = Utils.findRequiredViewAsType(source, R.id.old_rate, "field 'old_rate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.name = null;
    target.room_window = null;
    target.room_size = null;
    target.people_number = null;
    target.brekker = null;
    target.computer_number = null;
    target.network = null;
    target.bed_width = null;
    target.room_rate = null;
    target.old_rate = null;

    this.target = null;
  }
}
