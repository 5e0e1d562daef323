package com.gallatro.ui.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.ui.store.cafe.StoreCofeFragment02;
import com.gallatro.ui.store.cafe.StoreCofeFragment03;
import com.gallatro.views.EasyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking host for the hotel kept under HOTEL_ID/HOTEL_NAME (stores with BRANCH_ATTRIBUTE 1). Like
 * StoreCofeActivity it keeps four tabs in frag_container, switched from the bottom
 * EasyRadioGroup: 0 booking home (rooms), 1 the points page, 2 the store's activities, 3 the
 * booking member page.
 */
public class BookingActivity extends BaseActivity {
    /**
     * Static so choiceFragment can be called without an instance; it refers to the group of the
     * host in front (set again in onResume).
     */
    private static EasyRadioGroup easyRadioGroup;
    List<Fragment> fragments;
    Fragment currentFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_story_hotel;
    }

    @Override
    protected void initView() {
        easyRadioGroup = (EasyRadioGroup) findViewById(R.id.home_bottom);
        removeRestoredFragments(R.id.frag_container);
        fragments = new ArrayList<>();
        // List index equals tab position 0 to 3.
        fragments.add(Fragment.instantiate(this, homeAndMemberTabs()[0].getName()));
        fragments.add(Fragment.instantiate(this, StoreCofeFragment02.class.getName()));
        fragments.add(Fragment.instantiate(this, StoreCofeFragment03.class.getName()));
        fragments.add(Fragment.instantiate(this, homeAndMemberTabs()[1].getName()));
        switchFragment(null, fragments.get(0));
        currentFragment = fragments.get(0);
        easyRadioGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                switchFragment(currentFragment, fragments.get(position));
                currentFragment = fragments.get(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        easyRadioGroup = (EasyRadioGroup) findViewById(R.id.home_bottom);
    }

    @Override
    protected void onDestroy() {
        if (easyRadioGroup == findViewById(R.id.home_bottom)) {
            easyRadioGroup = null;
        }
        super.onDestroy();
    }

    /**
     * The first and the last tab: the hotel's home (rooms) and its member page.
     */
    protected Class<?>[] homeAndMemberTabs() {
        return new Class<?>[]{BookingHomeFragment.class, BookingMineFragment.class};
    }

    /**
     * val is a tab position, 0 to 3. This only works after initView has set easyRadioGroup.
     */
    public static void choiceFragment(int val) {
        easyRadioGroup.setTabCurrenItem(val);
    }

    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fromFragment == null) {
            fragmentTransaction.add(R.id.frag_container, toFragment);
        } else {
            // Each fragment is added on its first selection and afterwards only hidden or shown.
            if (!fragmentManager.getFragments().contains(toFragment)) {
                fragmentTransaction.add(R.id.frag_container, toFragment);
            }
            fragmentTransaction.hide(fromFragment);
            fragmentTransaction.show(toFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
