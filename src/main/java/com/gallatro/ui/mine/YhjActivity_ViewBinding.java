/*
 * Assigns the activity's ViewPager from the inflated layout and nulls it on unbind.
 */
package com.gallatro.ui.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the pager; the tab strip is found in initView.
 */
public class YhjActivity_ViewBinding<T extends YhjActivity> implements Unbinder {
  protected T target;

  public YhjActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if destination_viewpager is absent or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.destination_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
