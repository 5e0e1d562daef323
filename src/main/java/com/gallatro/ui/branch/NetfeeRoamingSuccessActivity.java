/*
 * Shows the success message from the "msg" extra. Tapping the back button or pressing the back key
 * returns result code 1 to the caller and finishes the screen, while the home, app-switch and menu
 * keys are only logged.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

import butterknife.BindView;

/**
 * 跨分行转账（成功）
 */

public class NetfeeRoamingSuccessActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.msg)
    TextView msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_netfree_roaming_success;
    }

    @Override
    protected void initView() {
        msg.setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 marks success to the starting activity, while the failure screen
                // returns 2.
                setResult(1);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME:
                Log.i("zp", "KeyEvent.KEYCODE_HOME");
                break;

            case  KeyEvent.KEYCODE_APP_SWITCH:
                Log.i("zp", "KeyEvent.KEYCODE_APP_SWITCH");

                break;

            case KeyEvent.KEYCODE_MENU:
                Log.i("zp", "KeyEvent.KEYCODE_MENU");

                break;

            // The back key sets result 1 before the screen closes, so the caller sees success
            // whichever way the user leaves.
            case KeyEvent.KEYCODE_BACK:
                setResult(1);
                finish();
                break;
        }

        // Every key, including back after finish has been called, still passes to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
