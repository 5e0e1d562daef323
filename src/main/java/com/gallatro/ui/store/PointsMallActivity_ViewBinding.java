/*
 * Binds PointsMallActivity's tab layout and view pager fields to views in the inflated layout, and
 * clears both on unbind. The category response handler dereferences both fields when it sets up
 * the pager.
 */
package com.gallatro.ui.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class PointsMallActivity_ViewBinding<T extends PointsMallActivity> implements Unbinder {
  protected T target;

  public PointsMallActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if destination_tab_layout is absent or is not a TabLayout, so a layout mismatch
    // surfaces at binding time rather than at the first tab setup.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.destination_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.destination_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
