/*
 * Lists history records ten per page through the loglist service call, authenticated with the
 * token stored in shared preferences. Pull-to-refresh reloads page 1, and pull-up requests the
 * next page while rows remain. page holds the most recently requested page and total holds the
 * server's record count. Each request captures the page it asked for, so its response knows
 * whether to replace the adapter or append rows.
 */
package com.gallatro.ui.branch;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.NetfreeRoamingHistoryAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.List;

import butterknife.BindView;

/**
 * 异地授权回单
 */


public class NetfeeRoamingHistoryActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.demo_listview)
    PullListView demo_listview;

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    NetfreeRoamingHistoryAdapter netfreeRoamingHistoryAdapter;

    private int page = 1;

    /**
     * This stays zero until the first successful response, so a load-more attempted before then
     * only shows the no-more toast.
     */
    private int total;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_netfree_roaming_history;
    }

    @Override
    protected void initView() {
        myPullToRefreshLayout.setOnRefreshListener(
                new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                        // After a one-second delay this resets to page 1 and enqueues the request.
                        // refreshFinish and the toast run right after enqueuing, not when the
                        // response arrives.
                        pullToRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                loglist();
                                myPullToRefreshLayout.refreshFinish(true);
                                ToastUtils.toastShort("刷新成功");
                            }
                        }, 1000);
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        // For example, with total 25: on page 1, 10 < 25 loads page 2; on page 2,
                        // 20 < 25 loads page 3; on page 3, 30 < 25 is false, so no more pages are
                        // requested.
                        if (page * 10 < total) {
                            page++;
                            loglist();
                        } else {
                            ToastUtils.toastShort("已无更多");
                        }
                        // The load-more indicator is closed immediately, whether or not a request
                        // was sent.
                        myPullToRefreshLayout.loadMoreFinish(true);
                    }
                });
        loglist();
    }

    private void loglist() {
        // page is copied so the response is handled for the page it asked for, even if a refresh
        // changes page in the meantime.
        final int requestPage = page;
        HttpAdapter.getSerives().loglist( BaseApplication.getInstance().getSpUtil().getString("TOKEN"),requestPage+"",10+"").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                // Responses with any other result code are ignored without a message.
                if (model.getResultCode().equals("0000")) {
                    // Gson stores JSON numbers in a LinkedTreeMap as Double, so this pattern,
                    // which has no grouping and no forced decimals, turns 25.0 into "25" before
                    // parseInt.
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    List<LinkedTreeMap> list = (List<LinkedTreeMap>) linkedTreeMap.get("data");
                    total=Integer.parseInt(df.format(linkedTreeMap.get("total")));
                    // A page-1 response builds a new adapter, which discards every row appended
                    // before.
                    if (requestPage == 1) {
                        netfreeRoamingHistoryAdapter = new NetfreeRoamingHistoryAdapter(context, list);
                        demo_listview.setAdapter(netfreeRoamingHistoryAdapter);
                    } else if (requestPage <= page) {
                        netfreeRoamingHistoryAdapter.loadMoreListView(list);
                        netfreeRoamingHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


}
