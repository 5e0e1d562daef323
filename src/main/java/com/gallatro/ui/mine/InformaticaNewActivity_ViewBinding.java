/*
 * Connects fourteen view fields of an InformaticaNewActivity to the views of a laid-out root and
 * later clears them. The constructor must run before the activity reads any of these fields, and
 * unbind() detaches them once the views are no longer needed. Each lookup uses ButterKnife's
 * required-view helper, so a missing id or a view of the wrong class fails right here rather than
 * as a later null field.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;
import com.gallatro.views.ArcImageView;

public class InformaticaNewActivity_ViewBinding<T extends InformaticaNewActivity> implements Unbinder {

  /**
   * Non-null only between construction and unbind(); unbind() uses a null value here to detect a
   * repeated call.
   */
  protected T target;

  public InformaticaNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.cardTxt = Utils.findRequiredViewAsType(source, R.id.cardTxt, "field 'cardTxt'", TextView.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.ljImg = Utils.findRequiredViewAsType(source, R.id.ljImg, "field 'ljImg'", ArcImageView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The field name and the layout id differ only in case here, so a rename must keep the id
    // R.id.NICKNAME, not R.id.nickname.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.NICKNAME, "field 'nickname'", TextView.class);
    target.levlel = Utils.findRequiredViewAsType(source, R.id.levlel, "field 'levlel'", TextView.class);
    target.levelLay = Utils.findRequiredViewAsType(source, R.id.levelLay, "field 'levelLay'", LinearLayout.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.levelImg, "field 'levelImg'", ImageView.class);
    target.smImg = Utils.findRequiredViewAsType(source, R.id.smImg, "field 'smImg'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.sex = null;
    target.card = null;
    target.cardTxt = null;
    target.roundImg = null;
    target.ljImg = null;
    target.idcard = null;
    target.phone = null;
    target.nickname = null;
    target.levlel = null;
    target.levelLay = null;
    target.levelImg = null;
    target.smImg = null;
    target.qq = null;

    // Dropped last, after every field is cleared, so the binding no longer keeps the activity
    // reachable.
    this.target = null;
  }
}
