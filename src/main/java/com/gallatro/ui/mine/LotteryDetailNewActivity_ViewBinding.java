/*
 * Binds the draw label, validity text, rich-text content, scroll container and prize grid of
 * LotteryDetailNewActivity from its root view, and sets them back to null in unbind(). Each lookup
 * is required, so a layout missing one of these ids fails while the binding is built. unbind() may
 * run only once, because it clears target and throws on a second call.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;
import com.gallatro.views.RichTextView;

public class LotteryDetailNewActivity_ViewBinding<T extends LotteryDetailNewActivity> implements Unbinder {

  protected T target;

  public LotteryDetailNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ljcjTxt = Utils.findRequiredViewAsType(source, R.id.ljcjTxt, "field 'ljcjTxt'", TextView.class);
    target.yxqTxt = Utils.findRequiredViewAsType(source, R.id.yxqTxt, "field 'yxqTxt'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RichTextView.class);
    target.srcollView = Utils.findRequiredViewAsType(source, R.id.srcollView, "field 'srcollView'", ScrollView.class);
    target.hdjpGridView = Utils.findRequiredViewAsType(source, R.id.hdjpGridView, "field 'hdjpGridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ljcjTxt = null;
    target.yxqTxt = null;
    target.content = null;
    target.srcollView = null;
    target.hdjpGridView = null;

    this.target = null;
  }
}
