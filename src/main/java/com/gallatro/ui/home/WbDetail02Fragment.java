/*
 * Lists the campaigns of the branch whose id the host activity received in its "id" extra, and
 * opens CampaignDetailActivity when a campaign is tapped. onInit starts the request and sets the
 * click listener. The response callback builds the CompaignAdapter from the "data" list, so
 * compaignAdapter stays null until a "0000" response arrives.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.CompaignAdapter;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WbDetail02Fragment extends BaseFragment {
    ListViewForScrollView demo_listview;
    private Context context;
    private String id;
    /**
     * Null until the first successful response; the click listener reads it.
     */
    private CompaignAdapter compaignAdapter;

    @Override
    protected int getLayout() {
        return R.layout.ui_wb_detail_02;
    }


    @Override
    protected void onInit() {
        context = getActivity();
        id=getActivity().getIntent().getStringExtra("id");
        appbranchactivity();
        // Rows exist only after the adapter is set, so a tap cannot reach a null compaignAdapter.
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DecimalFormat decimalFormat= new DecimalFormat("###################.###########");
                if (!compaignAdapter.hasNoData){
                    // cloud_id is turned into text by concatenation, so a string id passes
                    // unchanged and a Gson number such as 7.0 is sent as "7.0".
                    startActivity(new Intent(context, CampaignDetailActivity.class).putExtra("id",((LinkedTreeMap)compaignAdapter.getItem(i)).get("cloud_id")+""));
                }

            }
        });
    }


    @Override
    public void fetchData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    private void appbranchactivity() {
        // Sends the branch id with the fixed value "2" and no token. Any code other than "0000"
        // just shows the server message.
        HttpAdapter.getSerives().appnbnactivity(id,"2").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {

                if (model.getResultCode().equals("0000")) {
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    ArrayList<LinkedTreeMap> sqlMapList=(ArrayList<LinkedTreeMap>) linkedTreeMap.get("data");
                    // Each success builds a fresh adapter, which replaces any earlier rows.
                    compaignAdapter=new CompaignAdapter(context,sqlMapList);
                    demo_listview.setAdapter(compaignAdapter);

                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

}
