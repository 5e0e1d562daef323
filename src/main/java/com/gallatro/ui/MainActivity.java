/*
 * Hosts four tab fragments in mainContent, switched by a RadioGroup whose child index is the tab
 * index 0 to 3. Fragments are created on first selection, tagged "tab" plus their index, and
 * afterwards only hidden or shown. When the intent's sm extra is 1, a confirm dialog offers the
 * verification screen.
 */
package com.gallatro.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.ui.home.HomeFragment;
import com.gallatro.ui.mine.MineFragment;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.ui.near.NearFragment;
import com.gallatro.ui.news.NewsFragment;
import com.gallatro.utils.dialog.ConfirmDialog;

/**
 * 主界面：首页、附近、资讯、我的 四个标签。
 * 登录后打开，extra sm 为 1 时账号还没有实名认证，先询问是否去认证。
 */
public class MainActivity extends BaseActivity {
    RadioGroup tabGroup;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first showTab call never returns early.
     */
    private int current = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_main;
    }

    @Override
    protected void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into a position by the button's index among the group's
                // children, so the button order in the layout must match home, near, news, mine.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the home button fires the listener set just above, which shows tab 0; the
        // listener must be set first for this call to load the first fragment.
        tabGroup.check(R.id.tabHome);
        if (getIntent().getIntExtra("sm", 0) == 1) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, "您还没有实名认证，是否现在去认证？", 1);
            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    confirmDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, VerifiedActivity.class));
                }

                @Override
                public void doCancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    private void showTab(int index) {
        // Re-selecting the shown tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After a restart the fragment manager may already hold fragments under these
                // tags; looking them up avoids adding a second copy.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Every fragment except the target is hidden, including restored ones this instance
            // has not shown yet.
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Example: index 2 with no fragment yet creates a NewsFragment and adds it under tag tab2;
        // index 3 gives MineFragment.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new NearFragment()
                    : index == 2 ? new NewsFragment() : new MineFragment();
            transaction.add(R.id.mainContent, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets a tab switch commit even after the activity state is saved,
        // though that change may then not be restored.
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
