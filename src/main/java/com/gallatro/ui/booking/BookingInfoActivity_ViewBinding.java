/*
 * Butter Knife binding for BookingInfoActivity. The constructor finds the ViewPager by its
 * destination_viewpager id; unbind clears that field and the target.
 */
package com.gallatro.ui.booking;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the pager; the tab strip is found in initView.
 */
public class BookingInfoActivity_ViewBinding<T extends BookingInfoActivity> implements Unbinder {
  protected T target;

  public BookingInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming mViewPager, if the id is absent or the view is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.destination_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
