/*
 * Connects a SettingActivity to its inflated layout. The constructor finds the version TextView
 * and six clickable views in source, stores each clickable view in a field, and gives it a
 * debouncing listener that forwards the click to target.onClick. unbind reverses this: it nulls
 * the activity's version field, detaches every listener, drops the stored views and finally clears
 * target. Because target is cleared, a second call to unbind throws IllegalStateException.
 */
package com.gallatro.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field in this class keeps one clicked view only so that unbind can later remove its
   * listener.
   */
  private View view2131230792;

  private View view2131231301;

  private View view2131230837;

  private View view2131231614;

  private View view2131230754;

  private View view2131231071;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so a mismatched layout fails at bind time rather than later.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bbjsLay, "method 'onClick'");
    view2131230792 = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quitLay, "method 'onClick'");
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changepassword, "method 'onClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhaqLay, "method 'onClick'");
    view2131231614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLay, "method 'onClick'");
    view2131230754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jcgxLay, "method 'onClick'");
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;

    // Each listener captures target, so removing the listeners before dropping the views stops
    // those views from keeping the activity reachable.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131231614.setOnClickListener(null);
    view2131231614 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;

    this.target = null;
  }
}
