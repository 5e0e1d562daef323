/*
 * Binds LoginActivity's views using the Butter Knife helpers. It writes the phone, password,
 * remember-password checkbox and eye icon into the activity's fields. It then sends clicks from
 * the seven action views to target.onClick, where the view id picks the action. unbind clears the
 * fields, detaches every listener and refuses a second call.
 */
package com.gallatro.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The seven click views below have no activity field; these references exist only so unbind can
   * remove their listeners.
   */
  private View wxLayView;

  private View qqLayView;

  private View authLoginView;

  private View zyLayView;

  private View registerView;

  private View loginBtnView;

  private View forgetView;

  /**
   * Each lookup is required, so a layout without one of these ids fails while binding rather than
   * later in onClick.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The phone field's id is login_phone_et even though the activity field is named etPhone.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'etPsw'", EditText.class);
    target.cb_mima = Utils.findRequiredViewAsType(source, R.id.cb_mima, "field 'cb_mima'", CheckBox.class);
    target.zy = Utils.findRequiredViewAsType(source, R.id.zy, "field 'zy'", ImageView.class);
    // Every action view gets its own debouncing listener, which guards against rapid repeat taps;
    // all of them forward the tapped view to the same onClick.
    view = Utils.findRequiredView(source, R.id.wxLay, "method 'onClick'");
    wxLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLay, "method 'onClick'");
    qqLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authLogin, "method 'onClick'");
    authLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zyLay, "method 'onClick'");
    zyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'onClick'");
    forgetView = view;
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
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPsw = null;
    target.cb_mima = null;
    target.zy = null;

    // Listeners are removed before the references are nulled, so the views stop calling into the
    // activity.
    wxLayView.setOnClickListener(null);
    wxLayView = null;
    qqLayView.setOnClickListener(null);
    qqLayView = null;
    authLoginView.setOnClickListener(null);
    authLoginView = null;
    zyLayView.setOnClickListener(null);
    zyLayView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;

    // Clearing target last marks the binder as spent for the check at the top.
    this.target = null;
  }
}
