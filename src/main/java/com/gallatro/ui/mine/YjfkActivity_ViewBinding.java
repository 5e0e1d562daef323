/*
 * Fills YjfkActivity's three view fields from its layout and clears them in unbind. No clicks are
 * bound here, because the activity attaches its own listeners in initView. Calling unbind a second
 * time throws.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class YjfkActivity_ViewBinding<T extends YjfkActivity> implements Unbinder {
  protected T target;

  public YjfkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails if its ID is missing from the layout, with the quoted text naming
    // the field.
    target.lxTxt = Utils.findRequiredViewAsType(source, R.id.lxTxt, "field 'lxTxt'", TextView.class);
    target.yjfkContent = Utils.findRequiredViewAsType(source, R.id.yjfkContent, "field 'yjfkContent'", EditText.class);
    target.addphoto = Utils.findRequiredViewAsType(source, R.id.addphoto, "field 'addphoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lxTxt = null;
    target.yjfkContent = null;
    target.addphoto = null;

    this.target = null;
  }
}
