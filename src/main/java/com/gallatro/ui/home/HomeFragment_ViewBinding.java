/*
 * Connects the home fragment's layout to its fields and click handling. The constructor looks up
 * eight views into the fragment's fields and attaches a debouncing click listener to eleven views,
 * each forwarding the clicked view to target.onClick, which must tell them apart by id. Views that
 * get a listener are also kept in this object so unbind can detach the listeners, including the
 * nine that have no field on the fragment. unbind may run only once; it nulls the fields, removes
 * every listener and drops the target.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gallatro.R;
import com.gallatro.utils.HorizontalListView;
import com.gallatro.utils.ListViewForScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; each View field below follows the same
   * pattern.
   */
  private View tvLeftTitleView;

  private View yhqGgView;

  private View tvRightImgView;

  private View homeXxSysView;

  private View homeXxSsView;

  private View moreZdView;

  private View tvSearchLayView;

  private View sysView;

  private View cwfView;

  private View jfView;

  private View fkmView;

  /**
   * Every lookup here is required: a missing id or a view of another type throws during binding,
   * so the layout must provide all of them.
   */
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click-source view; its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Found once and used both as a typed field and as a click source; castView checks the type of
    // that same view instead of looking it up twice.
    view = Utils.findRequiredView(source, R.id.tv_leftTitle, "field 'tv_leftTitle' and method 'onClick'");
    target.tv_leftTitle = Utils.castView(view, R.id.tv_leftTitle, "field 'tv_leftTitle'", TextView.class);
    tvLeftTitleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", ListViewForScrollView.class);
    target.zdList = Utils.findRequiredViewAsType(source, R.id.zdList, "field 'zdList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.yhq_gg, "field 'yhq_gg' and method 'onClick'");
    target.yhq_gg = Utils.castView(view, R.id.yhq_gg, "field 'yhq_gg'", ImageView.class);
    yhqGgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pointXx = Utils.findRequiredViewAsType(source, R.id.pointXx, "field 'pointXx'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // This view has no field on the fragment; it is reached only through onClick and the stored
    // tvRightImgView.
    view = Utils.findRequiredView(source, R.id.tv_rightImg, "method 'onClick'");
    tvRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_xx_sys, "method 'onClick'");
    homeXxSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_xx_ss, "method 'onClick'");
    homeXxSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreZD, "method 'onClick'");
    moreZdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_searchLay, "method 'onClick'");
    tvSearchLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys, "method 'onClick'");
    sysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwf, "method 'onClick'");
    cwfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jf, "method 'onClick'");
    jfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the eleven click sources; every one of them shares the single target.onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.fkm, "method 'onClick'");
    fkmView = view;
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
    // Guards against a second unbind, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.scrollView = null;
    target.tv_leftTitle = null;
    target.myPullListView = null;
    target.zdList = null;
    target.yhq_gg = null;
    target.pointXx = null;
    target.convenientBanner = null;

    // Listeners are removed before the stored references are dropped, so these views no longer
    // call into the unbound fragment.
    tvLeftTitleView.setOnClickListener(null);
    tvLeftTitleView = null;
    yhqGgView.setOnClickListener(null);
    yhqGgView = null;
    tvRightImgView.setOnClickListener(null);
    tvRightImgView = null;
    homeXxSysView.setOnClickListener(null);
    homeXxSysView = null;
    homeXxSsView.setOnClickListener(null);
    homeXxSsView = null;
    moreZdView.setOnClickListener(null);
    moreZdView = null;
    tvSearchLayView.setOnClickListener(null);
    tvSearchLayView = null;
    sysView.setOnClickListener(null);
    sysView = null;
    cwfView.setOnClickListener(null);
    cwfView = null;
    jfView.setOnClickListener(null);
    jfView = null;
    fkmView.setOnClickListener(null);
    fkmView = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
