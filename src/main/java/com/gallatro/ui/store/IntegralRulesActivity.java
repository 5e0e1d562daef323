/*
 * Static screen: it inflates ui_integral_rules and initView wires nothing, so the layout holds all
 * content.
 */
package com.gallatro.ui.store;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

/**
 * 积分规则
 */

public class IntegralRulesActivity extends BaseActivity{

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_integral_rules;
    }

    @Override
    protected void initView() {

    }
}
