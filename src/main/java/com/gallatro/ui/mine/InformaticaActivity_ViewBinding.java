/*
 * Binds InformaticaActivity's eight display views from source, with no click listeners; the
 * activity sets its row clicks with findViewById. unbind nulls every field and throws if called a
 * second time.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

public class InformaticaActivity_ViewBinding<T extends InformaticaActivity> implements Unbinder {
  protected T target;

  public InformaticaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    // The avatar view must be an AllRoundImageView or the lookup throws.
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The nickname field is bound to the id NICKNAME, whose case differs from the field name.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.NICKNAME, "field 'nickname'", TextView.class);
    target.levlel = Utils.findRequiredViewAsType(source, R.id.levlel, "field 'levlel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.sex = null;
    target.card = null;
    target.roundImg = null;
    target.idcard = null;
    target.phone = null;
    target.nickname = null;
    target.levlel = null;

    this.target = null;
  }
}
