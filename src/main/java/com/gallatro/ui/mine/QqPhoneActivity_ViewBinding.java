/*
 * Wires QqPhoneActivity's three inputs and its hq label from the source view. Clicks on hq and
 * sure_btn both go to the activity's single onClick, which tells them apart by view id. Both
 * listeners debounce, so rapid repeated taps are dropped. unbind clears the fields, removes both
 * listeners and nulls the target. A second call throws.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class QqPhoneActivity_ViewBinding<T extends QqPhoneActivity> implements Unbinder {
  protected T target;

  private View hqView;

  private View sureBtnView;

  public QqPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.dxCode = Utils.findRequiredViewAsType(source, R.id.dxCode, "field 'dxCode'", EditText.class);
    target.new_password01 = Utils.findRequiredViewAsType(source, R.id.new_password01, "field 'new_password01'", EditText.class);
    View view;
    // hq is both a field and a click target, so the view is found once, cast for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.hq, "field 'hq' and method 'onClick'");
    target.hq = Utils.castView(view, R.id.hq, "field 'hq'", TextView.class);
    hqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure_btn has no field and is only kept in sureBtnView so unbind can remove its listener.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.dxCode = null;
    target.new_password01 = null;
    target.hq = null;

    // Removing the listeners releases the target they captured.
    hqView.setOnClickListener(null);
    hqView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
