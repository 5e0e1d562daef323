/*
 * Shows the agreement screen and closes it with result code 3 or 4 depending on which of its two
 * buttons was tapped, so the starting activity can tell the choices apart in its result callback.
 */
package com.gallatro.ui.login;

import android.view.View;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

public class RegistrationAgreementActivity extends BaseActivity{
    @Override
    protected void initView() {
        findViewById(R.id.ty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3 marks the ty button; code 4 below marks bty.
                setResult(3);
                finish();
            }
        });
        findViewById(R.id.bty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(4);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_regis_agreement;
    }
}
