/*
 * Shows the user's card balance and a paged list of recharge records, with a button that opens the
 * recharge screen. onResume and pull-to-refresh both reset the page to 1 and send two independent
 * requests: getMbUserInfo sets the balance text, and recharges fetches one page of records.
 * Pull-up advances the shared page counter. recharges then either installs a new adapter for page
 * 1 or appends to the existing one. If either response has code "1111", the stored token is
 * cleared, the push alias is unbound and the app restarts at the login screen.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YueAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.RechargeActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class YueActivity extends BaseActivity {

    private Context context = this;
    private YueAdapter yueAdapter;
    TextView yue;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * page is the 1-based page last asked for. totalPage comes from the latest successful list
     * response and stays 0 until then, so a pull-up before that response arrives is turned back.
     */
    private int page = 1, totalPage;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_ye;
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example from RechargeActivity, so the
        // balance and the list are reloaded from page 1 each time.
        super.onResume();
        page = 1;
        getMbUserInfo();
        recharges();
    }

    @Override
    protected void initView() {
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the pull. refreshFinish is called as soon as the
                        // requests are queued, not when their responses arrive.
                        page = 1;
                        recharges();
                        getMbUserInfo();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // Example: with totalPage 3 and page 3, page becomes 4, which exceeds 3, so it is
                // set back to 3 and a toast is shown. loadMoreFinish is called on both branches.
                page++;
                if (page > totalPage) {
                    page--;
                    ToastUtils.toastShort("已无更多");
                } else {
                    recharges();
                }
                //上拉加载操作
                myPullToRefreshLayout.loadMoreFinish(true);

            }
        });


        findViewById(R.id.czLai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(RechargeActivity.class);
            }
        });
    }

    /**
     * Sends the stored token to ask for the user's info. On "0000" the CARD_BALANCE value is shown
     * after a yuan sign.
     */
    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    // The pattern has no grouping and drops trailing fractional zeros, so a Gson
                    // number 150.0 shows as 150 and 12.5 shows as 12.5.
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    // Concatenating with "" turns a missing or null balance into the text "null",
                    // which is shown as ￥0.
                    if (("" + linkedTreeMap.get("CARD_BALANCE")).equals("null")) {
                        yue.setText("￥0");
                    } else {
                        yue.setText("￥" + df.format(linkedTreeMap.get("CARD_BALANCE")));
                    }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // The token is cleared and is_auto_login is set to "2" before the login screen
                    // opens. The new-task and clear-task flags clear the current task, so the user
                    // cannot go back to this screen.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }

        });
    }

    private void recharges() {
        // The page is captured at send time because the field can change before the response
        // arrives, through another pull-up or a refresh.
        final int requestPage = page;
        HttpAdapter.getSerives().recharges(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", requestPage + "")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap pagelinkedTreeMap = (LinkedTreeMap) linkedTreeMap.get("page");
                    // Gson gives totalPage as a double such as 3.0. Formatting it yields "3",
                    // which parseInt accepts.
                    totalPage = Integer.parseInt(df.format(pagelinkedTreeMap.get("totalPage")));

                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList) linkedTreeMap.get("list");
                    // Page 1 replaces the adapter. A later page is appended only if page has not
                    // since been reset below it. Example: page 3 was requested and a refresh then
                    // set page to 1; 3 <= 1 fails, so the stale page is dropped.
                    if (requestPage == 1) {
                        yueAdapter = new YueAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yueAdapter);
                    } else if (requestPage <= page) {
                        yueAdapter.loadMoreListView(linkedTreeMapList);
                        yueAdapter.notifyDataSetChanged();
                    }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // When a later page fails, page is stepped back only if no newer request has
                    // moved it, so the next pull-up asks for the same page again.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }

        });
    }
}
