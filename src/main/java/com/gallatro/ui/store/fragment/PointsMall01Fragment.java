/*
 * Shows a paged, pull-to-refresh list of goods and opens a detail screen for the tapped entry.
 * onInit reads the category Id, requests page 1 at once, then wires refresh, load-more and item
 * taps. All three paths funnel into getGoodsList, which shares the page and total fields with the
 * load-more check. A reply for page 1 rebuilds the adapter and later replies append to it. A
 * failed later page rolls page back, so the next load-more asks for that page again.
 */
package com.gallatro.ui.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.PointsMallAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.PointsMallDetailsActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * One tab of the points mall: the goods of the category whose Id arrives in the "ID" argument, at
 * the store kept under HOTEL_ID, 10 per page. A tap opens the goods detail.
 */
public class PointsMall01Fragment extends BaseFragment {
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context;
    private PointsMallAdapter pointsMallAdapter;
    /**
     * Category Id taken from the fragment arguments and sent with every request.
     */
    private String ID;
    /**
     * page is the last page requested; total is the goods count from the latest reply's Pager.
     * total stays 0 until a reply sets it, so load-more refuses before then (1 * 10 >= 0).
     */
    private int page = 1, total = 0;

    @Override
    protected int getLayout() {
        return R.layout.ui_points_mall_01;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        // getArguments() must be non-null here; the first request runs before any listener is set.
        ID = getArguments().getString("ID");
        getGoodsList();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // refreshFinish and the toast run right after getGoodsList returns, without
                // waiting for its reply callback.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes the reply replace the adapter rather than append to
                        // it.
                        page = 1;
                        getGoodsList();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // total counts goods, 10 per page.
                if (page * 10 >= total) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    // page advances before the request, so the reply is taken as an append. For
                    // example, with total 25, the loads ask for pages 2 and 3 (10 and 20 are below
                    // 25), and at page 3 the check 30 >= 25 stops.
                    page++;
                    getGoodsList();
                }
                // The load-more indicator is finished at once in both branches, not when the reply
                // arrives.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Gson puts JSON numbers into LinkedTreeMap as Double; this pattern drops a zero
                // fraction and adds no grouping, so an Id of 12.0 is sent as "12".
                DecimalFormat df = new DecimalFormat("###################.###########");
                // A tap opens the detail only when the adapter's hasNoData flag is false.
                if (!pointsMallAdapter.hasNoData) {
                    startActivity(new Intent(context, PointsMallDetailsActivity.class).putExtra("ID", df.format(((LinkedTreeMap) pointsMallAdapter.getItem(i)).get("Id"))));
                }
            }
        });
    }

    /**
     * 积分兑换商品列表; LEVEL is left empty so the goods of every member level are listed.
     */
    private void getGoodsList() {
        // The page is captured now, so the reply is handled for the page it asked for even if page
        // changes before the callback runs.
        final int requestPage = page;
        HttpAdapter.getSerives()
                .getGoodsList(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID, "", "" + requestPage, "10")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        // "0000" is handled as success and "1111" as a lost login; any other code
                        // shows the server's message.
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // The payload is a map with an optional "data" list of goods and an
                            // optional "Pager" map holding "total".
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();
                            if (parObj.containsKey("data")) {
                                ArrayList<LinkedTreeMap> data_ = (ArrayList<LinkedTreeMap>) parObj.get("data");
                                // Page 1 replaces the adapter, later pages append to it.
                                if (requestPage == 1) {
                                    pointsMallAdapter = new PointsMallAdapter(context, data_);
                                    myPullListView.setAdapter(pointsMallAdapter);
                                } else if (requestPage <= page) {
                                    pointsMallAdapter.loadMoreListView(data_);
                                    pointsMallAdapter.notifyDataSetChanged();
                                }
                            }
                            if (parObj.containsKey("Pager")) {
                                LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) parObj.get("Pager");
                                if (treeMap.containsKey("total")) {
                                    // total also arrives as a Double, so it is formatted first:
                                    // 25.0 becomes "25" before parseInt.
                                    total = Integer.parseInt(df.format(treeMap.get("total")));
                                }
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            // Clears the stored token, sets is_auto_login to "2" and unbinds the
                            // push alias for the stored phone and CID before going to login.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes
                            // the activities already in it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            // The load-more increment is undone only if no later request has moved
                            // page on. For example, page 3 fails while page is still 3, so page
                            // drops to 2 and the next load-more retries page 3.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    @Override
    public void fetchData() {

    }
}
