/*
 * Binds the title, validity and count TextViews of LotteryDetailActivity from its root view and
 * clears them on unbind(). Every lookup is required, so a layout without one of these ids fails
 * when the binding is built.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class LotteryDetailActivity_ViewBinding<T extends LotteryDetailActivity> implements Unbinder {

  protected T target;

  public LotteryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.yxq = Utils.findRequiredViewAsType(source, R.id.yxq, "field 'yxq'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.yxq = null;
    target.num = null;

    this.target = null;
  }
}
