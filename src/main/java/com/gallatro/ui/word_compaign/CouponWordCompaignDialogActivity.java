/*
 * Shows the campaign list from BaseApplication as a full-width dialog anchored to the bottom of
 * the screen, in a grid. Tapping a cell starts WordTatterActivity for a result and passes that
 * campaign's rule_code and rule_title as strings. When that activity answers with result code 2,
 * this dialog returns result 1 to its own caller and closes. This passes the outcome one level up
 * the activity stack.
 */
package com.gallatro.ui.word_compaign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.CouponWordCompaignAdapter;
import com.gallatro.base.BaseApplication;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 字谜活动列表
 *
 */
public class CouponWordCompaignDialogActivity extends Activity {


    private Context context = this;
    private CouponWordCompaignAdapter wordCompaignAdapter;
    private List<LinkedTreeMap> linkedTreeMaps;
    private GridView roomGrid;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_word_compaign_dialog);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is anchored to the bottom edge instead of being centred like the result
        // dialog.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        linkedTreeMaps = BaseApplication.getInstance().getlinkedTreeMapList();
        roomGrid = (GridView) findViewById(R.id.roomGrid);
        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without calling setResult, so the caller gets RESULT_CANCELED.
                finish();
            }
        });

        wordCompaignAdapter = new CouponWordCompaignAdapter(context, linkedTreeMaps);
        roomGrid.setAdapter(wordCompaignAdapter);
        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DecimalFormat format = new DecimalFormat("###################.###########");
                if (!wordCompaignAdapter.hasNoData) {
                    // Request code 1 must match the check in onActivityResult. Both extras are
                    // made into strings by appending "", so a missing key is sent as "null".
                    startActivityForResult(new Intent(context,
                                    WordTatterActivity.class).putExtra("rule_code", ((LinkedTreeMap) wordCompaignAdapter.getItem(position)).get("rule_code")
                                    + "").putExtra("rule_title", ((LinkedTreeMap) wordCompaignAdapter.getItem(position)).get("rule_title") + "")
                            , 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The non-short-circuit & still evaluates both int comparisons. Request 1 with result 2
        // closes this dialog with result 1. Any other pair leaves the dialog open.
        if (requestCode == 1 & resultCode == 2) {
            setResult(1);
            finish();
        }
    }

}
