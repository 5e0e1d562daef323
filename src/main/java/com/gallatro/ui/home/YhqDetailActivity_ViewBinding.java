/*
 * Binds the thirteen views of YhqDetailActivity's layout into its fields by resource id and clears
 * them all again in unbind.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YhqDetailActivity_ViewBinding<T extends YhqDetailActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is absent or the view is not of the given class, and
   * the message names the field. A layout change that drops or retypes one of these ids therefore
   * fails as soon as the screen binds, not later when the field is used.
   */
  public YhqDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.money_wf = Utils.findRequiredViewAsType(source, R.id.money_wf, "field 'money_wf'", TextView.class);
    target.content_wf = Utils.findRequiredViewAsType(source, R.id.content_wf, "field 'content_wf'", TextView.class);
    target.lx_wf = Utils.findRequiredViewAsType(source, R.id.lx_wf, "field 'lx_wf'", TextView.class);
    target.title_wf = Utils.findRequiredViewAsType(source, R.id.title_wf, "field 'title_wf'", TextView.class);
    target.time_wf = Utils.findRequiredViewAsType(source, R.id.time_wf, "field 'time_wf'", TextView.class);
    // The activity attaches its claim listener to this button in initView, so the button has to be
    // bound before that point or the call fails on null.
    target.ljlq_wf = Utils.findRequiredViewAsType(source, R.id.ljlq_wf, "field 'ljlq_wf'", Button.class);
    target.wfLay = Utils.findRequiredViewAsType(source, R.id.wfLay, "field 'wfLay'", LinearLayout.class);
    target.add_time = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'add_time'", TextView.class);
    target.lqb_time = Utils.findRequiredViewAsType(source, R.id.lqb_time, "field 'lqb_time'", TextView.class);
    target.lqe_time = Utils.findRequiredViewAsType(source, R.id.lqe_time, "field 'lqe_time'", TextView.class);
    target.syb_time = Utils.findRequiredViewAsType(source, R.id.syb_time, "field 'syb_time'", TextView.class);
    target.sye_time = Utils.findRequiredViewAsType(source, R.id.sye_time, "field 'sye_time'", TextView.class);
    target.qsl = Utils.findRequiredViewAsType(source, R.id.qsl, "field 'qsl'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated unbind stops here with an exception
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money_wf = null;
    target.content_wf = null;
    target.lx_wf = null;
    target.title_wf = null;
    target.time_wf = null;
    target.ljlq_wf = null;
    target.wfLay = null;
    target.add_time = null;
    target.lqb_time = null;
    target.lqe_time = null;
    target.syb_time = null;
    target.sye_time = null;
    target.qsl = null;

    // Dropping the target means this binding no longer holds the activity once it is unbound.
    this.target = null;
  }
}
