/*
 * Coupon detail screen that supplies its layout, ui_wb_yhq_my_detail, to BaseActivity through
 * getLayoutResId.
 */
package com.gallatro.ui.home;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

/**
 * 优惠券详情
 */

public class CouponDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq_my_detail;
    }

    @Override
    protected void initView() {

    }
}
