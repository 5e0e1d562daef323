/*
 * Binds the cafe store fragment's views: the constructor looks up each required view under the
 * given root, stores typed references in the fragment's fields, and sends clicks from eight views
 * to the fragment's single onClick method. It keeps its own reference to every clicked view so
 * that unbind can later detach the listeners. The constructor must run first, and unbind may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.gallatro.ui.store.cafe;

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

public class StoreCofeFragment01_ViewBinding<T extends StoreCofeFragment01> implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null at the end of unbind, and unbind
   * checks that null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these private view fields holds one view that has a click listener attached. Several
   * of them (dh, call, cwfLay, dzLay, myLay, ycxjLay, jfscLay) are not stored on the fragment, so
   * this binding holds the only reference unbind can use to remove their listeners.
   */
  private View view2131558804;

  private View view2131558556;

  private View view2131558805;

  private View view2131558981;

  private View view2131558982;

  private View view2131558983;

  private View view2131558984;

  private View view2131558986;

  /**
   * source must be the inflated layout that contains every id looked up below. If any required
   * view is missing, ButterKnife's Utils throws, and the description string, such as "field
   * 'address'", says which binding failed.
   */
  public StoreCofeFragment01_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // collection is both a fragment field and a click target. So it is found once as a plain View,
    // cast to ImageView for the field, and the same reference is kept for the listener and for
    // unbind.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onClick'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    view2131558804 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branchName, "field 'branchName'", TextView.class);
    target.BRANCH_AVG = Utils.findRequiredViewAsType(source, R.id.BRANCH_AVG, "field 'BRANCH_AVG'", TextView.class);
    target.compaignList = Utils.findRequiredViewAsType(source, R.id.compaignList, "field 'compaignList'", ListViewForScrollView.class);
    target.lswk = Utils.findRequiredViewAsType(source, R.id.lswk, "field 'lswk'", TextView.class);
    target.myImg = Utils.findRequiredViewAsType(source, R.id.myImg, "field 'myImg'", ImageView.class);
    target.ycxjImg = Utils.findRequiredViewAsType(source, R.id.ycxjImg, "field 'ycxjImg'", ImageView.class);
    // dh and the views after it are only click targets. Their description mentions just the
    // method, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.dh, "method 'onClick'");
    view2131558556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    view2131558805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwfLay, "method 'onClick'");
    view2131558981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dzLay, "method 'onClick'");
    view2131558982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myLay, "method 'onClick'");
    view2131558983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ycxjLay, "method 'onClick'");
    view2131558984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfscLay, "method 'onClick'");
    view2131558986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so the guard and the field clearing below all use the same
    // value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the views be released once the fragment's view is
    // destroyed, even while the fragment object itself lives on.
    target.pfl_root = null;
    target.scrollView = null;
    target.convenientBanner = null;
    target.address = null;
    target.phone = null;
    target.collection = null;
    target.branchName = null;
    target.BRANCH_AVG = null;
    target.compaignList = null;
    target.lswk = null;
    target.myImg = null;
    target.ycxjImg = null;

    // Each listener is an anonymous class that captures target. Removing the listener from its
    // view breaks the link from the view back to the fragment before the stored reference is
    // dropped.
    view2131558804.setOnClickListener(null);
    view2131558804 = null;
    view2131558556.setOnClickListener(null);
    view2131558556 = null;
    view2131558805.setOnClickListener(null);
    view2131558805 = null;
    view2131558981.setOnClickListener(null);
    view2131558981 = null;
    view2131558982.setOnClickListener(null);
    view2131558982 = null;
    view2131558983.setOnClickListener(null);
    view2131558983 = null;
    view2131558984.setOnClickListener(null);
    view2131558984 = null;
    view2131558986.setOnClickListener(null);
    view2131558986 = null;

    // target is cleared last, so that any later unbind call hits the guard above.
    this.target = null;
  }
}
