/*
 * Sets up one tappable row, spmxLay, which opens PointsMallDetailsActivity when tapped. fetchData
 * has an empty body, so this fragment loads no data of its own.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.view.View;

import com.gallatro.R;
import com.gallatro.base.BaseFragment;
import com.gallatro.ui.store.PointsMallDetailsActivity;

/**
 * 积分商城fragment
 */
public class Shop01Fragment extends BaseFragment {

    private Context context;
    @Override
    protected void onInit() {

        context = getActivity();
        findViewById(R.id.spmxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(PointsMallDetailsActivity.class);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.ui_shop_fragment_01;
    }

    @Override
    public void fetchData() {


    }
}
