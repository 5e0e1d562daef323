/*
 * Connects BookingHomeFragment to its inflated views: seventeen fields are looked up by id with
 * type checks, and six views forward taps to the fragment's single onClick. Those six are
 * collection plus five views bound only for clicks. The clickable views are kept in private fields
 * so unbind can remove their listeners. unbind then nulls every field and the target, leaving this
 * binder unusable.
 */
package com.gallatro.ui.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gallatro.R;
import com.gallatro.utils.ListViewForScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Wires BookingHomeFragment's fields and click handlers to its views; unbind() reverses every
 * assignment made in the constructor.
 */
public class BookingHomeFragment_ViewBinding<T extends BookingHomeFragment> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views, held only so unbind can detach their listeners; the
   * fragment never sees them.
   */
  private View startDateLayView;

  private View endDateLayView;

  private View infoLayView;

  private View dhView;

  private View callView;

  private View collectionView;

  public BookingHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.roomList = Utils.findRequiredViewAsType(source, R.id.roomList, "field 'roomList'", ListViewForScrollView.class);
    target.roomHourList = Utils.findRequiredViewAsType(source, R.id.roomHourList, "field 'roomHourList'", ListViewForScrollView.class);
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branchName, "field 'branchName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.numDate = Utils.findRequiredViewAsType(source, R.id.numDate, "field 'numDate'", TextView.class);
    target.numHour = Utils.findRequiredViewAsType(source, R.id.numHour, "field 'numHour'", TextView.class);
    // collection is both a field and a click source: findRequiredView checks that it is present,
    // then castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onClick'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    collectionView = view;
    // The debouncing listener ignores further taps until the main thread has handled the previous
    // one, so quick repeated taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so the one onClick shared by all six views receives
        // which view was tapped.
        target.onClick(p0);
      }
    });
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.xzBName = Utils.findRequiredViewAsType(source, R.id.xzBName, "field 'xzBName'", TextView.class);
    target.rzStr = Utils.findRequiredViewAsType(source, R.id.rzStr, "field 'rzStr'", TextView.class);
    target.ldStr = Utils.findRequiredViewAsType(source, R.id.ldStr, "field 'ldStr'", TextView.class);
    // These five views are bound only for clicks, so a missing id reports the onClick binding
    // instead of a field.
    view = Utils.findRequiredView(source, R.id.startDateLay, "method 'onClick'");
    startDateLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDateLay, "method 'onClick'");
    endDateLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoLay, "method 'onClick'");
    infoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dh, "method 'onClick'");
    dhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    callView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.roomList = null;
    target.roomHourList = null;
    target.branchName = null;
    target.address = null;
    target.phone = null;
    target.scrollView = null;
    target.pfl_root = null;
    target.startDate = null;
    target.endDate = null;
    target.numDate = null;
    target.numHour = null;
    target.collection = null;
    target.tv_topTitle = null;
    target.xzBName = null;
    target.rzStr = null;
    target.ldStr = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // fragment no longer reaches it through a listener.
    startDateLayView.setOnClickListener(null);
    startDateLayView = null;
    endDateLayView.setOnClickListener(null);
    endDateLayView = null;
    infoLayView.setOnClickListener(null);
    infoLayView = null;
    dhView.setOnClickListener(null);
    dhView = null;
    callView.setOnClickListener(null);
    callView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;

    // Cleared last so that any further unbind hits the check above.
    this.target = null;
  }
}
