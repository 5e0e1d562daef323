/*
 * Shows a member's balance and fund records for the hotel stored under HOTEL_ID and the card from
 * the ID_CARD extra. initView starts two independent requests: userinfo fills the balance text and
 * listAll fetches one page of 10 records. Refresh resets page to 1 after one second and reloads
 * both. Load-more advances page only while loaded pages hold fewer items than total. Each list
 * request captures page as requestPage so its response can tell whether to replace or append.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.BalanceAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultBalanceModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 余额：the member balance at the hotel kept under HOTEL_ID, for the ID_CARD passed in the intent,
 * and its fund records 10 per page with pull-to-refresh and load-more.
 */
public class BalanceActivity extends BaseActivity {
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * Kept for the anonymous callbacks, where this would mean the listener.
     */
    private Context context = this;
    private BalanceAdapter balanceAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * 1-based number of the last page requested; reset to 1 on refresh and rolled back when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Item total from pager.total, 0 until the first response.
     */
    private int total;
    private String ID_CARD;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_balance;
    }

    @Override
    protected void initView() {
        // Read before the two requests, which both send it to the server.
        ID_CARD = getIntent().getStringExtra("ID_CARD");
        userinfo();
        listAll();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        userinfo();
                        listAll();
                        // Runs right after the requests are queued, so the spinner stops while the
                        // new data is still loading.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // total counts items, 10 per page.
                if (page * 10 >= total) {
                    // Reached when the loaded pages cover total, for example total 25 at page 3
                    // (30 >= 25); at page 2, 20 < 25 so page 3 is requested. Before the first
                    // response total is 0, so nothing loads.
                    ToastUtils.toastShort("已无更多");
                } else {
                    page += 1;
                    listAll();
                }
                // Ends the gesture at once; any page request finishes later.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    //获取上网账户余额
    private void userinfo() {
        HttpAdapter.getSerives()
                .userinfo(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel date) {
                        if (date.getResultCode().equals("0000")) {
                            // This pattern prints numbers without grouping or trailing zeros, so
                            // Gson's doubles can be compared as text: 200.0 becomes "200", 12.5
                            // stays "12.5".
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) date.getData();
                            // The real result is nested in data, so an outer 0000 still needs an
                            // inner code 200 before totalBalance is shown.
                            if (map1.containsKey("code") && df.format(map1.get("code")).equals("200")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                if (map2.containsKey("totalBalance")) {
                                    // Example: totalBalance 88.0 is shown as ￥88.
                                    yue.setText("￥" + df.format(map2.get("totalBalance")));
                                }
                            }
                        }
                    }
                });
    }

    //资金记录
    private void listAll() {
        // Captures page at send time, because refresh or load-more may change page before the
        // response arrives.
        final int requestPage = page;
        HttpAdapter.getSerives().my_fund_record(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, requestPage + "", "10").enqueue(new OnResponseListener<ResultBalanceModel>(context) {
            @Override
            protected void onSuccess(ResultBalanceModel resultBalanceModel) {
                if (resultBalanceModel.getResultCode().equals("0000")) {
                    DecimalFormat format = new DecimalFormat("###################.###########");
                    LinkedTreeMap pager = (LinkedTreeMap) resultBalanceModel.getPager();
                    // total arrives as a double such as 25.0, which the format turns into "25" so
                    // parseInt accepts it.
                    total = Integer.parseInt(format.format(pager.get("total")));
                    linkedTreeMapList = (ArrayList) resultBalanceModel.getData();
                    // Page 1 replaces the adapter, later pages append to it.
                    if (requestPage == 1) {
                        balanceAdapter = new BalanceAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(balanceAdapter);
                    } else if (requestPage <= page) {
                        // Appends only while page has not been reset below this request, so an old
                        // page answered after a refresh is dropped (3 <= 1 is false).
                        balanceAdapter.loadMoreListView(linkedTreeMapList);
                        balanceAdapter.notifyDataSetChanged();
                    }
                } else if (resultBalanceModel.getResultCode().equals("1111")) {
                    // 1111 means signed out or logged in elsewhere: clear the token, turn off
                    // auto-login, drop the push alias of the stored phone and open login.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so
                    // Back cannot return to signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Undoes the load-more step only for the latest request; for example, page 3
                    // failing while page is 3 sets page to 2 so the next load-more asks for page 3
                    // again.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(resultBalanceModel.getResultMsg());
                }
            }
        });
    }
}
