/*
 * Shows a bottom-anchored, full-width picker of collect-word campaigns whose items come from a
 * list held by BaseApplication. Tapping an item opens WordTatterActivity with that item's
 * rule_code and rule_title under request code 1. When that screen returns result 2, this one
 * returns result 1 to its own caller and closes. The close image finishes the activity without
 * setting a result.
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
import com.gallatro.adapter.WordCompaignAdapter;
import com.gallatro.base.BaseApplication;

import java.text.DecimalFormat;
import java.util.List;

public class WordCompaignDialogActivity extends Activity {
    private Context context = this;
    private GridView roomGrid; //展现感兴趣领取的集字页面
    private WordCompaignAdapter wordCompaignAdapter;
    private List<LinkedTreeMap> linkedTreeMaps;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_word_compaign_dialog);

        // The window attributes are changed after setContentView, so the window spans the screen
        // width and sits at the bottom edge instead of taking its default size and position.
        getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;

        getWindow().getAttributes().gravity= Gravity.BOTTOM;
        // The list is read from application-wide state, so it must be stored there before this
        // activity starts; the adapter receives this same list reference.
        linkedTreeMaps= BaseApplication.getInstance().getlinkedTreeMapList();

        roomGrid=(GridView)findViewById(R.id.roomGrid);

        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wordCompaignAdapter= new WordCompaignAdapter(context,linkedTreeMaps);
        roomGrid.setAdapter(wordCompaignAdapter);

        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DecimalFormat df = new DecimalFormat("###################.###########");  //保留小数位数
                // While the adapter reports no data, taps are ignored, so a placeholder item never
                // opens the merge screen. Both extras are built by string concatenation, so a
                // missing key is sent as the text "null".
                if (!wordCompaignAdapter.hasNoData) {
                    startActivityForResult(new Intent(context, WordTatterActivity.class)
                                    .putExtra("rule_code",""+ ((LinkedTreeMap) wordCompaignAdapter.getItem(position)).get("rule_code"))
                                    .putExtra("rule_title",""+ ((LinkedTreeMap) wordCompaignAdapter.getItem(position)).get("rule_title"))
                               ,1);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 is what WordTatterActivity sets after a successful merge; any other result code
        // leaves this picker open.
        if (1==requestCode&2==resultCode) {
            setResult(1);
            finish();
        }
    }

}
