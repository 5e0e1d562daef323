/*
 * Shows three coupon lists as tabs whose titles carry counts. initView reads the counts from
 * intent extras, builds one fragment per tab in order, and links the TabLayout to the ViewPager.
 * The static choiceFragment later rewrites the same three titles through mTabLayout, which
 * onDestroy clears.
 */
package com.gallatro.ui.mine;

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

public class YhjActivity extends BaseActivity {

    private Context context = this;
    ViewPager mViewPager;
    /**
     * Static so that choiceFragment can update the titles from elsewhere. It holds the TabLayout
     * of the most recently created instance until that instance is destroyed; choiceFragment does
     * nothing while it is null.
     */
    private static TabLayout mTabLayout;
    /**
     * List order is tab order: indexes 0, 1 and 2 match the three titles set below.
     */
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter adapter;
    private Coupon01Fragment Coupon01Fragment;
    private Coupon02Fragment Coupon02Fragment;
    private Coupon03Fragment Coupon03Fragment;
    private String wsyNum,ysyNum,ygqNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_yhj;
    }

    @Override
    protected void initView() {
        wsyNum = getIntent().getStringExtra("wsyNum");
        ysyNum = getIntent().getStringExtra("ysyNum");
        ygqNum = getIntent().getStringExtra("ygqNum");

        mTabLayout = (TabLayout) findViewById(R.id.destination_tab_layout);//滑动导航栏

        fragments = new ArrayList<>();
        Coupon01Fragment = (Coupon01Fragment) Fragment.instantiate(context, Coupon01Fragment.class.getName());
        Coupon02Fragment = (Coupon02Fragment) Fragment.instantiate(context, Coupon02Fragment.class.getName());
        Coupon03Fragment = (Coupon03Fragment) Fragment.instantiate(context, Coupon03Fragment.class.getName());

        fragments.add(Coupon01Fragment);
        fragments.add(Coupon02Fragment);
        fragments.add(Coupon03Fragment);

        // The adapter hands back the prebuilt instances from fragments instead of creating new
        // ones.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // setupWithViewPager makes one tab per adapter page. getTabAt(0) to getTabAt(2) below
        // exist because fragments holds three entries.
        mViewPager.setAdapter(adapter);
        //将TabLayout跟ViewPager关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        //设置TabLayout的标签
        mTabLayout.getTabAt(0).setText("未使用("+wsyNum+")");
        mTabLayout.getTabAt(1).setText("已使用("+ysyNum+")");
        mTabLayout.getTabAt(2).setText("已过期("+ygqNum+")");
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only while it still points at this instance's TabLayout, so an
        // older instance being destroyed cannot drop a newer instance's layout.
        if (mTabLayout == findViewById(R.id.destination_tab_layout)) {
            mTabLayout = null;
        }
        super.onDestroy();
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a position every time, so the pager never receives a
            // new fragment for that page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * Rewrites the titles on the current instance's tabs. The arguments follow the same order as
     * the wsyNum, ysyNum and ygqNum extras.
     */
    public static void choiceFragment(String wsyNum,String ysyNum,String ygqNum) {
        if (mTabLayout == null) {
            return;
        }
        mTabLayout.getTabAt(0).setText("未使用("+wsyNum+")");
        mTabLayout.getTabAt(1).setText("已使用("+ysyNum+")");
        mTabLayout.getTabAt(2).setText("已过期("+ygqNum+")");
    }
}
