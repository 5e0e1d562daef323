/*
 * Example screen with a drop-down filter menu: initView looks up the DropDownMenuView and wires
 * the filter text so that tapping it opens the menu.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.views.DropDownMenuView;

public class ExampleActivity extends BaseActivity {

    private Context context = this;
    private DropDownMenuView dropDownMenu;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_example;
    }

    @Override
    protected void initView() {
        dropDownMenu = (DropDownMenuView) findViewById(R.id.dropDownMenu);
        ((TextView) findViewById(R.id.view_filter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when it is closed, so repeated taps leave an already open
                // menu as it is.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                }
            }
        });
    }

    private void onlinecount() {
    }
}
