/*
 * Binds FindPsswordActivity's views using the Butter Knife helpers. It looks up the four input
 * fields and hq in source and writes them into the activity's fields, then routes clicks on hq and
 * login_btn to target.onClick through debouncing listeners. unbind undoes each step, and a second
 * call fails.
 */
package com.gallatro.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class FindPsswordActivity_ViewBinding<T extends FindPsswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener; the activity holds hq itself.
   */
  private View hqView;

  /**
   * login_btn has no activity field, so this reference is the only handle unbind can use.
   */
  private View loginBtnView;

  public FindPsswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.login_psw_et = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'login_psw_et'", EditText.class);
    target.login_psw_et_again = Utils.findRequiredViewAsType(source, R.id.login_psw_et_again, "field 'login_psw_et_again'", EditText.class);
    target.dxCode = Utils.findRequiredViewAsType(source, R.id.dxCode, "field 'dxCode'", EditText.class);
    // hq is both a field and a click source, so it is looked up once and then cast, which reuses
    // the same view for both.
    view = Utils.findRequiredView(source, R.id.hq, "field 'hq' and method 'onClick'");
    target.hq = Utils.castView(view, R.id.hq, "field 'hq'", TextView.class);
    hqView = view;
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing on the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.login_psw_et = null;
    target.login_psw_et_again = null;
    target.dxCode = null;
    target.hq = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    hqView.setOnClickListener(null);
    hqView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    this.target = null;
  }
}
