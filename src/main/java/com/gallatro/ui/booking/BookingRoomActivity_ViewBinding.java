/*
 * Fills seventeen text and input fields of a BookingRoomActivity from the given root view and
 * routes clicks on ten further views to the activity's single onClick(View). Each clickable view
 * is kept in a field of its own so unbind can remove its listener. unbind nulls the activity's
 * fields, detaches and drops every listener view, then clears target. Lookups use ButterKnife's
 * Utils, which throw when an id is missing, so the layout must contain all twenty-seven ids.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class BookingRoomActivity_ViewBinding<T extends BookingRoomActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach each clickable view again and remove its listener; the lookup
   * results are not stored anywhere else.
   */
  private View rzfjLayView;
  private View rzsjLayView;
  private View rzrqLayView;
  private View ldrqLayView;
  private View jianView;
  private View jiaView;
  private View ljydView;
  private View fjxxLayView;
  private View callView;
  private View callImgView;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public BookingRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    target.room_window = Utils.findRequiredViewAsType(source, R.id.room_window, "field 'room_window'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.computer_number = Utils.findRequiredViewAsType(source, R.id.computer_number, "field 'computer_number'", TextView.class);
    target.room_rate = Utils.findRequiredViewAsType(source, R.id.room_rate, "field 'room_rate'", TextView.class);
    target.brekker = Utils.findRequiredViewAsType(source, R.id.brekker, "field 'brekker'", TextView.class);
    target.CHECKIN_DATETIME = Utils.findRequiredViewAsType(source, R.id.CHECKIN_DATETIME, "field 'CHECKIN_DATETIME'", TextView.class);
    target.jsTxt = Utils.findRequiredViewAsType(source, R.id.jsTxt, "field 'jsTxt'", TextView.class);
    target.ROOM_ID = Utils.findRequiredViewAsType(source, R.id.ROOM_ID, "field 'ROOM_ID'", TextView.class);
    // These four are EditText rather than TextView; the type passed here must match the layout or
    // the lookup throws.
    target.yyrTxt = Utils.findRequiredViewAsType(source, R.id.yyrTxt, "field 'yyrTxt'", EditText.class);
    target.cardTxt = Utils.findRequiredViewAsType(source, R.id.cardTxt, "field 'cardTxt'", EditText.class);
    target.remarkTxt = Utils.findRequiredViewAsType(source, R.id.remarkTxt, "field 'remarkTxt'", EditText.class);
    target.rzrqTxt = Utils.findRequiredViewAsType(source, R.id.rzrqTxt, "field 'rzrqTxt'", TextView.class);
    target.tsTxt = Utils.findRequiredViewAsType(source, R.id.tsTxt, "field 'tsTxt'", TextView.class);
    target.ldrqTxt = Utils.findRequiredViewAsType(source, R.id.ldrqTxt, "field 'ldrqTxt'", TextView.class);
    target.sjhmTxt = Utils.findRequiredViewAsType(source, R.id.sjhmTxt, "field 'sjhmTxt'", EditText.class);
    target.room_rate_old = Utils.findRequiredViewAsType(source, R.id.room_rate_old, "field 'room_rate_old'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);

    view = Utils.findRequiredView(source, R.id.rzfjLay, "method 'onClick'");
    rzfjLayView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onClick once. The flag is shared by all such
    // listeners, so a tap on a second view in that moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten views call the same onClick, so the activity must tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rzsjLay, "method 'onClick'");
    rzsjLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rzrqLay, "method 'onClick'");
    rzrqLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ldrqLay, "method 'onClick'");
    ldrqLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jian, "method 'onClick'");
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia, "method 'onClick'");
    jiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ljyd, "method 'onClick'");
    ljydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fjxxLay, "method 'onClick'");
    fjxxLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.callImg, "method 'onClick'");
    callImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached when unbind is called a second time, since target is nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields read as null, so activity code that touches them later must not
    // assume a view.
    target.room_window = null;
    target.name = null;
    target.computer_number = null;
    target.room_rate = null;
    target.brekker = null;
    target.CHECKIN_DATETIME = null;
    target.jsTxt = null;
    target.ROOM_ID = null;
    target.yyrTxt = null;
    target.cardTxt = null;
    target.remarkTxt = null;
    target.rzrqTxt = null;
    target.tsTxt = null;
    target.ldrqTxt = null;
    target.sjhmTxt = null;
    target.room_rate_old = null;
    target.phoneNum = null;

    // The listener is removed before the field is dropped; otherwise the view would keep a
    // listener that still references the unbound activity.
    rzfjLayView.setOnClickListener(null);
    rzfjLayView = null;
    rzsjLayView.setOnClickListener(null);
    rzsjLayView = null;
    rzrqLayView.setOnClickListener(null);
    rzrqLayView = null;
    ldrqLayView.setOnClickListener(null);
    ldrqLayView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    jiaView.setOnClickListener(null);
    jiaView = null;
    ljydView.setOnClickListener(null);
    ljydView = null;
    fjxxLayView.setOnClickListener(null);
    fjxxLayView = null;
    callView.setOnClickListener(null);
    callView = null;
    callImgView.setOnClickListener(null);
    callImgView = null;

    this.target = null;
  }
}
