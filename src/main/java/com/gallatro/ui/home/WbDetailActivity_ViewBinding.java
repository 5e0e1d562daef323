/*
 * Binds the views of a detail layout into the fields of a WbDetailActivity and sends clicks on
 * five views to the activity's onClick. The constructor looks up each view by resource id in the
 * source view. It keeps each clickable view in a private field so unbind can detach its listener
 * later. unbind nulls every bound field, clears the five listeners and drops the target. A second
 * call to unbind throws, because the target is already gone.
 */
package com.gallatro.ui.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gallatro.R;
import com.gallatro.views.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WbDetailActivity_ViewBinding<T extends WbDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds one clickable view so that unbind can remove its listener; the
   * numeric suffixes are used only as names here.
   */
  private View view2131230822;

  private View view2131230899;

  private View view2131231561;

  private View view2131231257;

  private View view2131230900;

  public WbDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary that is reused in turn for each clickable view found below.
    View view;
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.ScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'ScrollView'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.destination_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.destination_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ls = Utils.findRequiredViewAsType(source, R.id.ls, "field 'ls'", TextView.class);
    target.ls2 = Utils.findRequiredViewAsType(source, R.id.ls2, "field 'ls2'", TextView.class);
    target.ls3 = Utils.findRequiredViewAsType(source, R.id.ls3, "field 'ls3'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.jl = Utils.findRequiredViewAsType(source, R.id.jl, "field 'jl'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // btn_top_right is both a bound field and a click target, so it is looked up as a plain View,
    // then cast to ImageView, and that same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btn_top_right' and method 'onClick'");
    target.btn_top_right = Utils.castView(view, R.id.btn_top_right, "field 'btn_top_right'", ImageView.class);
    view2131230822 = view;
    // Each handler forwards to the single target.onClick, which must tell the five views apart by
    // the view it receives; the debouncing listener drops repeat taps that arrive before the
    // previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mdImg = Utils.findRequiredViewAsType(source, R.id.mdImg, "field 'mdImg'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // dh, wylyLay, phone and dhLay are click targets only and are not stored on the activity,
    // which is why the message names just the method.
    view = Utils.findRequiredView(source, R.id.dh, "method 'onClick'");
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wylyLay, "method 'onClick'");
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'onClick'");
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dhLay, "method 'onClick'");
    view2131230900 = view;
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
    // A second unbind finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.ScrollView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.name = null;
    target.ls = null;
    target.ls2 = null;
    target.ls3 = null;
    target.money = null;
    target.jl = null;
    target.address = null;
    target.btn_top_right = null;
    target.mdImg = null;
    target.convenientBanner = null;

    // The listeners are detached because each anonymous listener holds the activity through
    // target; once detached, a view that outlives the binding no longer holds the activity.
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;

    this.target = null;
  }
}
