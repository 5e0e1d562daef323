/*
 * Binds and releases YhqDetailMyGaginActivity's three view fields. The constructor looks up each
 * id in source with its expected type, and unbind() nulls them and the target, throwing if called
 * twice.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.RichTextView;

public class YhqDetailMyGaginActivity_ViewBinding<T extends YhqDetailMyGaginActivity> implements Unbinder {
  protected T target;

  public YhqDetailMyGaginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a wrong type throws here, and the message names the field.
    target.yxq = Utils.findRequiredViewAsType(source, R.id.yxq, "field 'yxq'", TextView.class);
    target.symd = Utils.findRequiredViewAsType(source, R.id.symd, "field 'symd'", TextView.class);
    target.sysm = Utils.findRequiredViewAsType(source, R.id.sysm, "field 'sysm'", RichTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yxq = null;
    target.symd = null;
    target.sysm = null;

    this.target = null;
  }
}
