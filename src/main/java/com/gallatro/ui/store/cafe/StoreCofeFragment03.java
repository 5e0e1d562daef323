/*
 * Loads the store's activities in one request keyed by the stored HOTEL_ID and shows them in a
 * pull-to-refresh list. Each 0000 answer builds a new CompaignMoreAdapter, so a refresh replaces
 * the whole list instead of merging into it. Load-more only closes the footer. A tap passes the
 * row's cloud_id to WordCompaignActivity.
 */
package com.gallatro.ui.store.cafe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.CompaignMoreAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 门店活动 tab of the store: every running activity of the store kept under HOTEL_ID, with
 * pull-to-refresh. A tap opens the activity.
 */
public class StoreCofeFragment03 extends BaseFragment {
    @BindView(R.id.demo_listview)
    PullListView demo_listview;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * Set from getActivity in onInit and used for the request callback, the adapter and the
     * intents.
     */
    private Context context;
    /**
     * Null until the first 0000 answer, and replaced on every later one.
     */
    private CompaignMoreAdapter compaignAdapter;

    @Override
    protected int getLayout() {
        return R.layout.ui_story_cofe_fragment_03;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        // The first load is sent before the listeners are attached; its answer arrives later
        // through the callback.
        appbranchactivity();
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open only while the adapter reports hasNoData as false, and cloud_id is
                // turned into text for the extra.
                if (!compaignAdapter.hasNoData) {
                    startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", compaignAdapter.getItem(position).get("cloud_id") + ""));
                }
            }
        });
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 1000 ms delay the list is requested again, and the header is
                        // closed at once, before the answer is in.
                        appbranchactivity();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The whole list comes in one answer.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    private void appbranchactivity() {
        // HOTEL_ID is read from storage on every call, so a changed store id is used on the next
        // refresh. "2" is passed as given.
        HttpAdapter.getSerives().appnbnactivity(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), "2")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap map = (LinkedTreeMap) model.getData();
                            // The rows sit under data inside the answer's own data object.
                            ArrayList list = (ArrayList) map.get("data");
                            compaignAdapter = new CompaignMoreAdapter(context, list);
                            demo_listview.setAdapter(compaignAdapter);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Loading happens in onInit and on pull-down, so this hook does nothing.
     */
    @Override
    public void fetchData() {

    }
}
