/*
 * Lists the activities for the id passed in the intent and opens WordCompaignActivity for a tapped
 * row. initView stores the id, requests the list, and wires the tap and pull listeners. Each
 * successful response replaces the adapter with a new one. A failing response shows the server
 * message.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.CompaignMoreAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 更多活动
 */

public class MoreCampaignActivity extends BaseActivity {

    PullListView demo_listview;
    PullToRefreshLayout myPullToRefreshLayout;
    private Context context = this;
    /**
     * The "id" extra from the starting intent, reused for every request including refreshes.
     */
    private String id;
    private CompaignMoreAdapter compaignAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_more_campaign;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        appbranchactivity();


        // Inside onItemClick the long parameter id shadows this field; the field is not used
        // there.
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (compaignAdapter.hasNoData) {
                } else {
                    // If cloud_id is a JSON number, Gson yields a Double, so the extra reads like
                    // "15.0". A JSON string passes through unchanged, and a missing key gives
                    // "null".
                    startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", compaignAdapter.getItem(position).get("cloud_id") + ""));
                }
            }

        });
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Pull-down reloads after a one second delay. The header closes and the toast shows
            // right after enqueueing, before any response arrives.
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        appbranchactivity();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    /**
     * The second argument is fixed to "2". On "0000" the rows come from data.data; Gson builds
     * JSON arrays as ArrayList, so the cast holds for an array.
     */
    private void appbranchactivity() {
        HttpAdapter.getSerives().appnbnactivity(id, "2")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                             @Override
                             protected void onSuccess(ResultObjectModel model) {
                                 if (model.getResultCode().equals("0000")) {
                                     DecimalFormat df = new DecimalFormat("###################.###########");
                                     LinkedTreeMap map = (LinkedTreeMap) model.getData();
                                     ArrayList list = (ArrayList) map.get("data");
                                     compaignAdapter = new CompaignMoreAdapter(context, list);
                                     demo_listview.setAdapter(compaignAdapter);
                                 } else {
                                     // Every non-"0000" code surfaces the server's message in a
                                     // toast.
                                     ToastUtils.toastShort(model.getResultMsg());
                                 }
                             }
                         }
                );
    }
}
