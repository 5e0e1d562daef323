package com.gallatro.ui.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  public NewsFragment_ViewBinding(T target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.destination_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.destination_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tv_leftTitle = Utils.findRequiredViewAsType(view, R.id.tv_leftTitle, "field 'tv_leftTitle'", TextView.class);
    target.pointXx = Utils.findRequiredViewAsType(view, R.id.pointXx, "field 'pointXx'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_leftTitle = null;
    target.pointXx = null;

    this.target = null;
  }
}
