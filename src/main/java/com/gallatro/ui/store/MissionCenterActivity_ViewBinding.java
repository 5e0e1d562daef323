/*
 * Binds MissionCenterActivity's two @BindView fields to views in the inflated layout and clears
 * them again on unbind; the fields stay null until this constructor runs.
 */
package com.gallatro.ui.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

public class MissionCenterActivity_ViewBinding<T extends MissionCenterActivity> implements Unbinder {
  protected T target;

  public MissionCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type, and names the field in its message.
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.jfTxt = Utils.findRequiredViewAsType(source, R.id.jfTxt, "field 'jfTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundImg = null;
    target.jfTxt = null;
  }
}
