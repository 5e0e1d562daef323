/*
 * Binds WbDetail02Fragment's campaign list from the given view by the demo_listview id and
 * releases it on unbind. A second unbind throws, because target is already null.
 */
package com.gallatro.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.ListViewForScrollView;

public class WbDetail02Fragment_ViewBinding<T extends WbDetail02Fragment> implements Unbinder {
  protected T target;

  public WbDetail02Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view must be a ListViewForScrollView; a missing id or another type throws at bind time.
    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demo_listview = null;

    this.target = null;
  }
}
