/*
 * Fills eleven display fields of StoreHotelFragment04 from the source layout and routes clicks
 * from thirteen other views to its onClick. The click views are not handed to the fragment. The
 * binder keeps them in private fields so unbind() can strip their listeners and drop them.
 * unbind() must follow construction and may run only once; a second call throws.
 */
package com.gallatro.ui.store.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Wires StoreHotelFragment04's fields and click handlers to its views; unbind() reverses every
 * assignment made in the constructor.
 */
public class StoreHotelFragment04_ViewBinding<T extends StoreHotelFragment04> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind(), which uses its null state to detect a
   * repeat call.
   */
  protected T target;

  /**
   * Each of the thirteen private View fields holds a click source only so unbind() can clear its
   * listener; the fragment has no field for these views.
   */
  private View wddpLayView;

  private View jfLayView;

  private View yeLayView;

  private View myLayView;

  private View yhqLayView;

  private View ycxjLayView;

  private View wdddLayView;

  private View hdLayView;

  private View wfLayView;

  private View cwfLayView;

  private View dzLayView;

  private View myClickView;

  private View jfscLayView;

  /**
   * target is final because every anonymous listener below captures it to call onClick with the
   * clicked view.
   */
  public StoreHotelFragment04_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click source; its value is stored in the matching private field before the
    // next findRequiredView call overwrites it.
    View view;
    target.yhqTxt = Utils.findRequiredViewAsType(source, R.id.yhqTxt, "field 'yhqTxt'", TextView.class);
    target.jfTxt = Utils.findRequiredViewAsType(source, R.id.jfTxt, "field 'jfTxt'", TextView.class);
    target.yeTxt = Utils.findRequiredViewAsType(source, R.id.yeTxt, "field 'yeTxt'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.ycxjImg = Utils.findRequiredViewAsType(source, R.id.ycxjImg, "field 'ycxjImg'", ImageView.class);
    target.myImg = Utils.findRequiredViewAsType(source, R.id.myImg, "field 'myImg'", ImageView.class);
    target.wfTxt = Utils.findRequiredViewAsType(source, R.id.wfTxt, "field 'wfTxt'", TextView.class);
    target.sjztTxt = Utils.findRequiredViewAsType(source, R.id.sjztTxt, "field 'sjztTxt'", TextView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    // The description string names only the method, since this view feeds onClick and fills no
    // field.
    view = Utils.findRequiredView(source, R.id.wddpLay, "method 'onClick'");
    wddpLayView = view;
    // Debounced, so clicks on any debounced view are ignored until the main thread re-enables
    // them, and a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfLay, "method 'onClick'");
    jfLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yeLay, "method 'onClick'");
    yeLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myLay, "method 'onClick'");
    myLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhqLay, "method 'onClick'");
    yhqLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ycxjLay, "method 'onClick'");
    ycxjLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdddLay, "method 'onClick'");
    wdddLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hdLay, "method 'onClick'");
    hdLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wfLay, "method 'onClick'");
    wfLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwfLay, "method 'onClick'");
    cwfLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dzLay, "method 'onClick'");
    dzLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myClick is bound like the views above it: a click source kept by the binder alone.
    view = Utils.findRequiredView(source, R.id.myClick, "method 'onClick'");
    myClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfscLay, "method 'onClick'");
    jfscLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind(), because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the eleven display fields in the order the constructor set them.
    target.yhqTxt = null;
    target.jfTxt = null;
    target.yeTxt = null;
    target.card = null;
    target.name = null;
    target.roundImg = null;
    target.ycxjImg = null;
    target.myImg = null;
    target.wfTxt = null;
    target.sjztTxt = null;
    target.pfl_root = null;

    // Each listener is cleared before its reference is dropped; otherwise the view would keep a
    // listener that still reaches the captured fragment.
    wddpLayView.setOnClickListener(null);
    wddpLayView = null;
    jfLayView.setOnClickListener(null);
    jfLayView = null;
    yeLayView.setOnClickListener(null);
    yeLayView = null;
    myLayView.setOnClickListener(null);
    myLayView = null;
    yhqLayView.setOnClickListener(null);
    yhqLayView = null;
    ycxjLayView.setOnClickListener(null);
    ycxjLayView = null;
    wdddLayView.setOnClickListener(null);
    wdddLayView = null;
    hdLayView.setOnClickListener(null);
    hdLayView = null;
    wfLayView.setOnClickListener(null);
    wfLayView = null;
    cwfLayView.setOnClickListener(null);
    cwfLayView = null;
    dzLayView.setOnClickListener(null);
    dzLayView = null;
    myClickView.setOnClickListener(null);
    myClickView = null;
    jfscLayView.setOnClickListener(null);
    jfscLayView = null;

    // Done last, so a failure partway through the view cleanup leaves target set.
    this.target = null;
  }
}
