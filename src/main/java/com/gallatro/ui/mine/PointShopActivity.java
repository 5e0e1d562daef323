/*
 * Shows the points shop as four tabs over a ViewPager, each page its own Shop01Fragment. initView
 * builds the four fragments into a list and gives the pager an adapter that serves them by
 * position. It then links the tab strip to the pager and renames the tabs. The titles are set
 * after setupWithViewPager because that call creates the tabs from the adapter. Before it,
 * getTabAt would return null.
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

public class PointShopActivity extends BaseActivity {
    private Context context = PointShopActivity.this;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<Fragment> fragments;   //存放fragment的集合
    private MyFragmentPagerAdapter adapter;//viewPager的适配器
    private Shop01Fragment Shop01Fragment;  //要显示的Fragment


    @Override
    protected void initView() {
        fragments = new ArrayList<>();  //初始化Fragment集合
        // Each instantiate call makes a new fragment with no arguments, so the four pages are
        // separate objects. The field keeps only the last one.
        Shop01Fragment = (Shop01Fragment) Fragment.instantiate(context, Shop01Fragment.class.getName());
        fragments.add(Shop01Fragment);
        Shop01Fragment = (Shop01Fragment) Fragment.instantiate(context, Shop01Fragment.class.getName());
        fragments.add(Shop01Fragment);
        Shop01Fragment = (Shop01Fragment) Fragment.instantiate(context, Shop01Fragment.class.getName());
        fragments.add(Shop01Fragment);
        Shop01Fragment = (Shop01Fragment) Fragment.instantiate(context, Shop01Fragment.class.getName());
        fragments.add(Shop01Fragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter); //设置适配器
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab indexes 0 to 3 match the four fragments added above. Changing the number of
        // fragments means changing these lines as well.
        mTabLayout.getTabAt(0).setText("精选");
        mTabLayout.getTabAt(1).setText("优惠券");
        mTabLayout.getTabAt(2).setText("游戏皮肤");
        mTabLayout.getTabAt(3).setText("实物奖品");
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {     //FragmentPagerAdapter适配器

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);  //这里必须写要不报错
        }

        @Override
        public Fragment getItem(int position) { //要现实的fragment项
            // Returns a pre-built fragment from the list, so the pager never creates pages itself.
            return fragments.get(position);
        }

        @Override
        public int getCount() { //展示的fragment的数量
            return fragments.size();
        }
    }

    //获取布局
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_point_shop_detail;
    }
}
