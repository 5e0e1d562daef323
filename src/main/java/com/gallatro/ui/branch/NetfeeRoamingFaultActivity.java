/*
 * Shows the failure message passed in the "msg" extra. Tapping either the back layout or the back
 * button returns result code 2 to the caller and closes the screen.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

import butterknife.BindView;

/**
 * 跨分行转账（失败）
 */

public class NetfeeRoamingFaultActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.msg)
    TextView msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_netfree_roaming_fault;
    }

    @Override
    protected void initView() {
        // When the "msg" extra is absent, getStringExtra returns null and the text view shows
        // nothing.
        msg.setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.backLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2 marks failure to the starting activity, while the success screen
                // returns 1.
                setResult(2);
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
    }

}
