/*
 * Binds IdentityVeriChangeActivity's views: the constructor looks them up in source, assigns the
 * three fields and routes clicks on hq and sure_btn to target.onClick; unbind clears all of it and
 * may run only once.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class IdentityVeriChangeActivity_ViewBinding<T extends IdentityVeriChangeActivity> implements Unbinder {
  protected T target;
  /**
   * Kept so unbind can detach the click listeners.
   */
  private View hqView;
  private View sureBtnView;

  public IdentityVeriChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.dxCode = Utils.findRequiredViewAsType(source, R.id.dxCode, "field 'dxCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hq, "field 'hq' and method 'onClick'");
    target.hq = Utils.castView(view, R.id.hq, "field 'hq'", TextView.class);
    hqView = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure_btn only gets a click listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onClick'");
    sureBtnView = view;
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
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.dxCode = null;
    target.hq = null;

    hqView.setOnClickListener(null);
    hqView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
