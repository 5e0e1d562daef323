/*
 * Hosts three booking-info tabs in a ViewPager linked to a TabLayout. initView creates the three
 * fragments in a fixed order and backs the pager with an adapter that serves them from the
 * fragments list. Then it labels the tabs by position, so the list order, the adapter and the
 * three labels must stay in step.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BookingInfoActivity extends BaseActivity {
    private Context context = this;
    private TabLayout mTabLayout;
    /**
     * initView does not assign this field; it must already be set, for example by view binding,
     * before initView calls setAdapter on it.
     */
    ViewPager mViewPager;
    private BookingInfo01Fragment bookingInfo01Fragment;
    private BookingInfo02Fragment bookingInfo02Fragment;
    private BookingInfo03Fragment bookingInfo03Fragment;
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter adapter;
    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.destination_tab_layout);
        fragments = new ArrayList<>();
        // The order of adds is the page order: fragment 01 is page 0, 02 is page 1 and 03 is page
        // 2.
        fragments.add(bookingInfo01Fragment = (BookingInfo01Fragment) BookingInfo01Fragment.instantiate(context, BookingInfo01Fragment.class.getName()));
        fragments.add(bookingInfo02Fragment = (BookingInfo02Fragment) BookingInfo02Fragment.instantiate(context, BookingInfo02Fragment.class.getName()));
        fragments.add(bookingInfo03Fragment = (BookingInfo03Fragment) BookingInfo03Fragment.instantiate(context, BookingInfo03Fragment.class.getName()));
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which defines no getPageTitle, so
        // the titles must be set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt returns a tab here because the adapter reports three pages; adding or removing
        // a fragment means changing these labels as well.
        mTabLayout.getTabAt(0).setText("设施政策");
        mTabLayout.getTabAt(1).setText("酒店介绍");
        mTabLayout.getTabAt(2).setText("交通娱乐");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_booking_info;
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView; FragmentPagerAdapter asks for a position
            // only when it holds no fragment for it yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
