/*
 * Resolves the TabLayout and ViewPager from the inflated layout into the activity's fields and
 * releases both on unbind.
 */
package com.gallatro.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the tab strip and pager, with the ids the other tab screens use.
 */
public class PointShopActivity_ViewBinding<T extends PointShopActivity> implements Unbinder {
  protected T target;

  public PointShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is absent or bound to another view class, so the
    // layout must hold both.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.destination_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.destination_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Clearing target last makes any later unbind throw instead of running twice.
    this.target = null;
  }
}
