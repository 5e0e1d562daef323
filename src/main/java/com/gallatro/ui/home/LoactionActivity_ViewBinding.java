package com.gallatro.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Butter Knife binding for LoactionActivity. The constructor finds the current-city text and the
 * two ListViews by id; unbind nulls those three fields and the target.
 */
public class LoactionActivity_ViewBinding<T extends LoactionActivity> implements Unbinder {
  protected T target;

  public LoactionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if ui_location lacks the id or the view has another
    // type.
    target.dqCity = Utils.findRequiredViewAsType(source, R.id.dqCity, "field 'dqCity'", TextView.class);
    target.provinceList = Utils.findRequiredViewAsType(source, R.id.provinceList, "field 'provinceList'", ListView.class);
    target.cityList = Utils.findRequiredViewAsType(source, R.id.cityList, "field 'cityList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dqCity = null;
    target.provinceList = null;
    target.cityList = null;

    this.target = null;
  }
}
