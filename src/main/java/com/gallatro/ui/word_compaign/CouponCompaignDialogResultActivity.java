/*
 * Shows, as a full-width centred dialog, the coupon list held by the application-wide
 * BaseApplication instance, with a count line above it. The same list backs both the adapter and
 * the count text. Tapping a row opens CouponDetailAbleActivity for that coupon, and the close
 * image returns result code 3 to the caller and finishes.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.WordResultAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 成功结果集
 *
 */
public class CouponCompaignDialogResultActivity extends Activity {


    private Context context = this;
    private WordResultAdapter wordCompaignAdapter;
    /**
     * The list shown by the adapter; its size also drives the count label.
     */
    private List<LinkedTreeMap> linkedTreeMaps;
    private ListView roomGrid;
    private TextView num;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_word_tatter_result_dialog);
        // Stretches the dialog window to the screen width and centres it vertically.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // The coupons come from the application-wide holder, not from the launching Intent, so
        // this shows whatever list that holder returns at creation time.
        linkedTreeMaps = BaseApplication.getInstance().getlinkedTreeMapList();
        roomGrid = (ListView) findViewById(R.id.roomGrid);
        num = (TextView) findViewById(R.id.num);
        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 3 is set before finish so the launching activity receives it in its
                // onActivityResult.
                CouponCompaignDialogResultActivity.this.setResult(3);
              CouponCompaignDialogResultActivity.this.finish();
            }
        });

        wordCompaignAdapter = new WordResultAdapter(context, linkedTreeMaps);
        roomGrid.setAdapter(wordCompaignAdapter);
        // With four maps in the list, this reads "获得4张优惠券".
        num.setText("获得"+linkedTreeMaps.size()+"张优惠券");

        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DecimalFormat format = new DecimalFormat("###################.###########");
                // Clicks are ignored while the adapter reports no data.
                if (!wordCompaignAdapter.hasNoData) {
                    // Appending "" turns the m_key value into a String, so a missing key becomes
                    // "null", and a Double (Gson's default for JSON numbers) such as 12 becomes
                    // "12.0".
                    startActivity(new Intent(context, CouponDetailAbleActivity.class).putExtra("id", ((LinkedTreeMap) wordCompaignAdapter.getItem(position)).get("m_key") + ""));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; the detail screen is started without a request code, so no result is
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
