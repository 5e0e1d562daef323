/*
 * Hosts four cafe fragments in frag_container and switches among them from a bottom tab group.
 * initView creates the fragments in tab order and adds the first. On each later selection the
 * current fragment is hidden and the chosen one shown, and it is added on first use, so fragments
 * keep their state between switches. A static tab-group reference lets other code change the tab
 * through choiceFragment. Below API 21, the group's parent CardView has its shadow padding and
 * card bounds reset through reflection.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.ui.store.cafe.StoreCofeFragment01;
import com.gallatro.ui.store.cafe.StoreCofeFragment02;
import com.gallatro.ui.store.cafe.StoreCofeFragment03;
import com.gallatro.ui.store.cafe.StoreCofeFragment04;
import com.gallatro.views.EasyRadioGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoreCofeActivity extends BaseActivity {
    private Context context = this;
    /**
     * Static so choiceFragment can be called without an instance. It refers to the group of the
     * page in front (set again in onResume, cleared when that page is destroyed).
     */
    private static EasyRadioGroup easyRadioGroup;
    private StoreCofeFragment01 storyCofeFragment01;
    private StoreCofeFragment02 storyCofeFragment02;
    private StoreCofeFragment03 storyCofeFragment03;
    private StoreCofeFragment04 storyCofeFragment04;
    /**
     * A fragment's index in this list is the tab position passed to onSelect, so the order must
     * match the tabs.
     */
    List<Fragment> fragments;
    Fragment currentFragment;
    private String bId;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_story_cofe;
    }

    @Override
    protected void initView() {
        easyRadioGroup = (EasyRadioGroup) findViewById(R.id.home_bottom);
        fragments = new ArrayList<>();
        removeRestoredFragments(R.id.frag_container);
        StoreCofeFragment01 storyCofeFragment01 = (StoreCofeFragment01) Fragment.instantiate(this, StoreCofeFragment01.class.getName());
        this.storyCofeFragment01 = storyCofeFragment01;
        fragments.add(storyCofeFragment01);

        StoreCofeFragment02 storyCofeFragment02 = (StoreCofeFragment02) Fragment.instantiate(this, StoreCofeFragment02.class.getName());
        this.storyCofeFragment02 = storyCofeFragment02;
        fragments.add(storyCofeFragment02);

        StoreCofeFragment03 storyCofeFragment03 = (StoreCofeFragment03) Fragment.instantiate(this, StoreCofeFragment03.class.getName());
        this.storyCofeFragment03 = storyCofeFragment03;
        fragments.add(storyCofeFragment03);

        StoreCofeFragment04 storyCofeFragment04 = (StoreCofeFragment04) Fragment.instantiate(this, StoreCofeFragment04.class.getName());
        this.storyCofeFragment04 = storyCofeFragment04;
        fragments.add(storyCofeFragment04);

        // A null fromFragment makes switchFragment only add, since nothing is shown yet.
        switchFragment(null, storyCofeFragment01);
        currentFragment = storyCofeFragment01;
        easyRadioGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                // For example, choosing position 2 while on the first tab adds fragment 03 if the
                // manager lacks it, hides fragment 01 and shows 03.
                switchFragment(currentFragment, fragments.get(position));
                currentFragment = fragments.get(position);
            }
        });

        if (Build.VERSION.SDK_INT < 21) {
            // The cast requires the tab group's direct parent to be a CardView.
            CardView viewGroup = (CardView) easyRadioGroup.getParent();
            reflectBg(viewGroup);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        easyRadioGroup = (EasyRadioGroup) findViewById(R.id.home_bottom);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still holds this page's group, so destroying an older
        // page keeps a newer page's reference.
        if (easyRadioGroup == findViewById(R.id.home_bottom)) {
            easyRadioGroup = null;
        }
        super.onDestroy();
    }

    public static void choiceFragment(int val) {
        // Needs the static field to be set; it is null once the front page's onDestroy has cleared
        // it.
        easyRadioGroup.setTabCurrenItem(val);
    }


    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fromFragment == null) {
            fragmentTransaction.add(R.id.frag_container, toFragment);
        } else {

            if (!getSupportFragmentManager().getFragments().contains(toFragment)) {
                fragmentTransaction.add(R.id.frag_container, toFragment);
            }
            fragmentTransaction.hide(fromFragment);
            fragmentTransaction.show(toFragment);
        }
        // commitAllowingStateLoss does not throw after the state is saved, but the change can be
        // lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Reaches private members of the support-library CardView and its background drawable by name.
     * A lookup that fails is printed and that step is skipped.
     */
    private void reflectBg(final CardView cardView) {
        try {
            Field delegateField = cardView.getClass().getDeclaredField("mCardViewDelegate");
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(cardView);
            Method method = delegate.getClass().getDeclaredMethod("setShadowPadding", int.class, int.class, int.class, int.class);
            method.invoke(delegate, 0, 0, 0, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The 100 ms delay lets layout give cardView real bounds first. Before layout,
        // getWidth/getHeight are both 0.
        cardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable background = cardView.getBackground();
                try {
                    Field field = background.getClass().getDeclaredField("mCardBounds");
                    field.setAccessible(true);
                    Object o = field.get(background);
                    ((RectF) o).set(0, 0, cardView.getWidth(), cardView.getHeight());
                    // Makes the drawable redraw with the new bounds.
                    background.invalidateSelf();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

}
