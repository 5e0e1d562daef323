/*
 * Shows a list of messages for the id passed in the hosting activity's intent. Every time the
 * fragment resumes, listAll fetches that list and replaces the list view's adapter with a fresh
 * MessageAdapter. Tapping a row puts that row's map into the BaseApplication singleton and opens
 * MessageBoardDetailActivity with the same id as "branch_id". The "more" row opens
 * MessageListActivity for the same id. The list view and the "more" row are filled in by
 * WbDetail03Fragment_ViewBinding before this code uses them.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.MessageAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.ui.near.MessageBoardDetailActivity;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WbDetail03Fragment extends BaseFragment {

    /**
     * Package-visible with no modifier so the generated binding class can assign this field and
     * moreLay directly.
     */
    ListViewForScrollView demo_listview;
    LinearLayout moreLay;

    private Context context;
    /**
     * Neither value changes here, so each request sends page 1 and the number 10.
     */
    private int page=1;//页数
    private int totalPage=10;
    private String id;
    private MessageAdapter messageAdapter;

    @Override
    protected int getLayout() {
        return R.layout.ui_wb_detail_03;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        // Read from the activity's intent, so every fragment in that activity shares this id.
        id = getActivity().getIntent().getStringExtra("id");

        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's hasNoData flag stops taps from opening the detail screen when it
                // holds no real data. The adapter exists only after the first successful load, and
                // before that the list has no rows to tap.
                if (!messageAdapter.hasNoData) {
                    // The detail screen gets the row through the application singleton, not
                    // through the intent, so it reads whatever was stored last.
                    BaseApplication.getInstance().setLinkedTreeMap((LinkedTreeMap) messageAdapter.getItem(position));
                    // The callback's own parameter is also called id and hides the field, so the
                    // outer instance is named here to send the string id.
                    startActivity(new Intent(context, MessageBoardDetailActivity.class).putExtra("branch_id", WbDetail03Fragment.this.id));
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreLay://查看更多
                startActivity(new Intent(context, MessageListActivity.class).putExtra("id", id));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs in onResume, coming back from the detail or list screen reloads
        // the data and builds a new adapter.
        listAll();
    }

    private void listAll() {
        HttpAdapter.getSerives().msgList("", totalPage + "", page + "", id, "","","3").enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
            @Override
            protected void onSuccess(ResultMessageObjectModel ResultMessageObjectModel) {
                // On any code other than 200 the current adapter stays as it is and only the
                // server's message is shown.
                if (ResultMessageObjectModel.getCode() == 200) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    ArrayList list_all = (ArrayList) ResultMessageObjectModel.getData();
                    messageAdapter = new MessageAdapter(context, list_all);
                    demo_listview.setAdapter(messageAdapter);
                } else {
                    ToastUtils.toastShort(ResultMessageObjectModel.getMsg());
                }
            }
        });
    }
}
