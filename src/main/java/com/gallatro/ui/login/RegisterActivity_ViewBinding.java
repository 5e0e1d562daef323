/*
 * Connects the registration screen's views to RegisterActivity, filling its input fields and
 * routing three clickable views to its single onClick method. The constructor looks up each view
 * from the given root and attaches debouncing click listeners, keeping the clickable views in
 * private fields. unbind later reverses this by clearing the target's fields and detaching those
 * listeners. unbind must run at most once per binding, because a second call throws.
 */
package com.gallatro.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131231249;

  private View view2131231376;

  private View view2131231523;

  /**
   * Each required lookup fails with an exception if the id is missing from the layout or the view
   * has the wrong type, so the layout must contain all of these views.
   */
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.login_psw_et = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'login_psw_et'", EditText.class);
    target.login_psw_et_again = Utils.findRequiredViewAsType(source, R.id.login_psw_et_again, "field 'login_psw_et_again'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.dxCode = Utils.findRequiredViewAsType(source, R.id.dxCode, "field 'dxCode'", EditText.class);
    target.xy_mima = Utils.findRequiredViewAsType(source, R.id.xy_mima, "field 'xy_mima'", CheckBox.class);
    // hq is both a bound field and a click source, so it is found once as a plain View and then
    // cast, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.hq, "field 'hq' and method 'onClick'");
    target.hq = Utils.castView(view, R.id.hq, "field 'hq'", TextView.class);
    view2131231376 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_btn and xy have no matching field in the activity, so only their view reference is
    // kept so the listener can be detached later.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xy, "method 'onClick'");
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all seven fields and detaches the three listeners so the activity no longer holds its
   * views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.login_psw_et = null;
    target.login_psw_et_again = null;
    target.code = null;
    target.dxCode = null;
    target.xy_mima = null;
    target.hq = null;

    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;

    // Nulling target is what makes a second call fail at the guard above.
    this.target = null;
  }
}
