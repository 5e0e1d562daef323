/*
 * A paged order list for one ID card. initView reads the intent extras, builds the tabs, sets the
 * matching status and loads page 1, then attaches the listeners. Tab changes and pull-to-refresh
 * reset page to 1; load-more raises it. listAll sends the page, a size of 10 and STATUS, drops
 * replies that no longer match the current page or filter, and on result "1111" ends the session
 * and opens login.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.AllOrderAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultBalanceModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 我的订单: the room orders at the hotel kept under HOTEL_ID for the ID_CARD passed in the intent,
 * 10 per page. The tabs 全部/已取消/待支付/待处理/已完成 filter by order status; the int extra
 * "item" (0 to 4) picks the tab shown first.
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.destination_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    private AllOrderAdapter orderAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Item total from pager.total, 0 until the first response.
     */
    private int total;
    private String ID_CARD;
    /**
     * Order status sent as STATUS: "" for all orders, otherwise 0 cancelled, 1 awaiting payment,
     * 2 awaiting handling, 3 completed (the codes AllOrderAdapter shows). Tab i maps to i - 1.
     */
    private String STATUS = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_order;
    }

    @Override
    protected void initView() {
        ID_CARD = getIntent().getStringExtra("ID_CARD");
        int item = getIntent().getIntExtra("item", 0);
        String[] titles = {"全部", "已取消", "待支付", "待处理", "已完成"};
        for (int i = 0; i < titles.length; i++) {
            // Selects the tab whose index equals item; if item is outside 0 to 4, no tab is
            // selected here.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]), i == item);
        }
        // Same mapping as the tab listener: e.g. item 2 (待支付) gives STATUS "1", and item 0 gives
        // "".
        STATUS = item == 0 ? "" : (item - 1) + "";
        listAll();
        // The listener is attached after the tabs are added, so selecting the first tab in addTab
        // does not start a second listAll.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                STATUS = tab.getPosition() == 0 ? "" : (tab.getPosition() - 1) + "";
                // The new filter starts again from page 1, so its reply rebuilds the adapter
                // instead of appending to the old filter's rows.
                page = 1;
                listAll();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        listAll();
                        // listAll only queues the request, so the refresh ends and the toast shows
                        // before the new rows arrive.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // total counts items, 10 per page.
                if (page * 10 >= total) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page += 1;
                    listAll();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    private void listAll() {
        // Page and filter are captured when the request is sent, so onSuccess can check whether
        // the reply still fits what is on screen.
        final int requestPage = page;
        final String requestStatus = STATUS;
        HttpAdapter.getSerives().my_room_order(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, page + "", "10", STATUS).enqueue(new OnResponseListener<ResultBalanceModel>(context) {
            @Override
            protected void onSuccess(ResultBalanceModel resultBalanceModel) {
                // Drops a stale reply. For example, page 3 is sent, then a tab switch sets page to
                // 1 and changes STATUS, so the late page 3 would otherwise be appended to the new
                // list.
                if (requestPage > page || !requestStatus.equals(STATUS)) {
                    return;
                }
                if (resultBalanceModel.getResultCode().equals("0000")) {
                    DecimalFormat format = new DecimalFormat("###################.###########");
                    LinkedTreeMap pager = (LinkedTreeMap) resultBalanceModel.getPager();
                    // total arrives as a double such as 25.0; formatting it as "25" lets parseInt
                    // accept it.
                    total = Integer.parseInt(format.format(pager.get("total")));
                    linkedTreeMapList = (ArrayList) resultBalanceModel.getData();
                    // Page 1 replaces the adapter, later pages append to it.
                    if (requestPage == 1) {
                        orderAdapter = new AllOrderAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(orderAdapter);
                    } else {
                        orderAdapter.loadMoreListView(linkedTreeMapList);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (resultBalanceModel.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Other codes only show the server's message; the list on screen is kept.
                    ToastUtils.toastShort(resultBalanceModel.getResultMsg());
                }
            }
        });
    }
}
