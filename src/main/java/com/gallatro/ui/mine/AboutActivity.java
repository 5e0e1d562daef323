/*
 * Shows the about layout; initView is empty, so no views are wired.
 */
package com.gallatro.ui.mine;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

public class AboutActivity extends BaseActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_about;
    }

    @Override
    protected void initView() {

    }
}
