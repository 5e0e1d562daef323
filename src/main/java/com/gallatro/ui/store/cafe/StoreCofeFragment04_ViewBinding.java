/*
 * Binds ten view fields of StoreCofeFragment04 to views found in the source layout and later
 * clears them. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or is not of the requested type, so construction either fills every field or
 * fails. unbind() must follow construction and may run only once.
 */
package com.gallatro.ui.store.cafe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StoreCofeFragment04_ViewBinding<T extends StoreCofeFragment04> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind(); null means the bindings are already
   * cleared.
   */
  protected T target;

  public StoreCofeFragment04_ViewBinding(T target, View source) {
    this.target = target;

    target.yhqTxt = Utils.findRequiredViewAsType(source, R.id.yhqTxt, "field 'yhqTxt'", TextView.class);
    target.jfTxt = Utils.findRequiredViewAsType(source, R.id.jfTxt, "field 'jfTxt'", TextView.class);
    target.yeTxt = Utils.findRequiredViewAsType(source, R.id.yeTxt, "field 'yeTxt'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.myImg = Utils.findRequiredViewAsType(source, R.id.myImg, "field 'myImg'", ImageView.class);
    target.wfTxt = Utils.findRequiredViewAsType(source, R.id.wfTxt, "field 'wfTxt'", TextView.class);
    target.sjztTxt = Utils.findRequiredViewAsType(source, R.id.sjztTxt, "field 'sjztTxt'", TextView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, so the guard and the nulling below work on the same
    // reference.
    T target = this.target;
    // A second unbind() lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yhqTxt = null;
    target.jfTxt = null;
    target.yeTxt = null;
    target.card = null;
    target.name = null;
    target.roundImg = null;
    target.myImg = null;
    target.wfTxt = null;
    target.sjztTxt = null;
    target.pfl_root = null;

    // Cleared last, after the fragment's fields, so the guard above only trips once everything has
    // been released.
    this.target = null;
  }
}
