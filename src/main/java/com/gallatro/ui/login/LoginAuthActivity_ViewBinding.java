/*
 * ButterKnife binding for LoginAuthActivity. The constructor finds three views for the activity's
 * fields and gives seven clickable views a debouncing listener that forwards to target.onClick. It
 * keeps each of those views so unbind can undo the setup. unbind may run only once; a second call
 * throws because target is already null.
 */
package com.gallatro.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class LoginAuthActivity_ViewBinding<T extends LoginAuthActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131231546;

  private View view2131231559;

  private View view2131231295;

  private View view2131230787;

  private View view2131231312;

  private View view2131231137;

  private View view2131230968;

  @UiThread
  public LoginAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or has another
    // type, so the layout must contain all three views.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'etPsw'", EditText.class);
    target.hqyzm = Utils.findRequiredViewAsType(source, R.id.hqyzm, "field 'hqyzm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wjmm, "method 'onClick'");
    view2131231546 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLay, "method 'onClick'");
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLay, "method 'onClick'");
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authLogin, "method 'onClick'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // LoginAuthActivity treats the forget id as its get-code button.
    view = Utils.findRequiredView(source, R.id.forget, "method 'onClick'");
    view2131230968 = view;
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
    // Stops a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the activity's hold on the views.
    target.etPhone = null;
    target.etPsw = null;
    target.hqyzm = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;

    this.target = null;
  }
}
