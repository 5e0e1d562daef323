/*
 * Fragment showing a layout with two example entries, each opening its own activity when tapped.
 * The clicks are wired by the matching binding class, and fetchData does nothing.
 */
package com.gallatro.ui.login;

import android.content.Context;
import android.view.View;

import com.gallatro.R;
import com.gallatro.base.BaseFragment;
import com.gallatro.ui.home.ExampleActivity;
import com.gallatro.ui.home.ExampleListActivity;

public class ZhuFragment extends BaseFragment {
    private Context context;

    @Override
    protected int getLayout() {
        return R.layout.ui_zhu_peng;
    }

    @Override
    protected void onInit() {
        // The hosting activity is captured at init time and kept for later use.
        context = getActivity();
    }

    /**
     * Public because the binding class calls it; any view id other than the two examples is
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.example01:
                // 点击了 示例一
                launch(ExampleActivity.class);
                break;
            case R.id.example02:
                // 点击了 示例二
                launch(ExampleListActivity.class);
                break;
        }
    }

    @Override
    public void fetchData() {

    }
}
