/*
 * Connects WxPhoneActivity's layout to its fields and click handling. The constructor looks up the
 * three inputs and hq. It routes clicks on hq and sure_btn through debouncing listeners to the
 * activity's onClick, which tells the two apart by view ID. unbind reverses all of this and can
 * succeed only once.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class WxPhoneActivity_ViewBinding<T extends WxPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners, because sure_btn has no field on the activity.
   */
  private View hqClickView;

  private View sureBtnView;

  public WxPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the ID is absent from the layout. The quoted text names the
    // field in that error.
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.dxCode = Utils.findRequiredViewAsType(source, R.id.dxCode, "field 'dxCode'", EditText.class);
    target.new_password01 = Utils.findRequiredViewAsType(source, R.id.new_password01, "field 'new_password01'", EditText.class);
    // One lookup serves both the hq field and its click listener.
    view = Utils.findRequiredView(source, R.id.hq, "field 'hq' and method 'onClick'");
    target.hq = Utils.castView(view, R.id.hq, "field 'hq'", TextView.class);
    hqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.dxCode = null;
    target.new_password01 = null;
    target.hq = null;

    hqClickView.setOnClickListener(null);
    hqClickView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
