/*
 * Shows the user's mall exchange records in a pull-to-refresh list, ten per page. initView loads
 * page one. The refresh and load-more callbacks change the shared page counter, then call
 * queryIntegralByApp. Its response either rebuilds or extends the adapter and updates total, which
 * load-more checks before asking for another page. A result code of "1111" ends the session and
 * opens LoginActivity.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.MallRecordAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

//商城兑换记录
public class MallRecordActivity extends BaseActivity {

    private Context context = this;

    PullListView demo_listview;
    PullToRefreshLayout myPullToRefreshLayout;
    /**
     * page is the 1-based page last requested; total is the record count from the server's Pager
     * block, 0 until a response sets it.
     */
    private int page = 1, total = 0;
    MallRecordAdapter memberPointAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_mall_record;
    }

    @Override
    protected void initView() {
        queryIntegralByApp();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts at page 1 so the response rebuilds the adapter
                        // instead of appending; it runs 1000 ms after the pull.
                        page = 1;
                        queryIntegralByApp();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("\u5237\u65b0\u6210\u529f");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Page size is fixed at 10, as in the request. With total 25: page 1 gives 10<25
                // and loads page 2, page 2 gives 20<25 and loads page 3, page 3 gives 30>=25 and
                // only toasts. Before any response total is 0, so load-more only toasts.
                if (page * 10 >= total) {
                    ToastUtils.toastShort("\u5df2\u65e0\u66f4\u591a");
                } else {
                    page++;
                    queryIntegralByApp();
                }

                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    /**
     * 获取我的兑换记录
     */
    private void queryIntegralByApp() {
        // Captured now so the callback picks rebuild or append by the page this request was for,
        // even if page changes first.
        final int requestPage = page;
        HttpAdapter
                .getSerives()
                .getMyOrderList(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), "" + page, "10")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            // No grouping and no trailing zeros: a Gson number 25.0 formats as
                            // "25", which parseInt accepts.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();
                            if (parObj.containsKey("data")) {
                                ArrayList data_ = (ArrayList) parObj.get("data");

                                if (requestPage == 1) {
                                    memberPointAdapter = new MallRecordAdapter(context, data_);
                                    demo_listview.setAdapter(memberPointAdapter);
                                } else {
                                    memberPointAdapter.loadMoreListView(data_);
                                    memberPointAdapter.notifyDataSetChanged();
                                }
                            }
                            // total is overwritten only when Pager.total is present; otherwise the
                            // previous value stays.
                            if (parObj.containsKey("Pager")) {
                                LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) parObj.get("Pager");
                                if (treeMap.containsKey("total")) {
                                    total = Integer
                                            .parseInt(df.format(treeMap.get("total")));
                                }
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            // Clears TOKEN, sets is_auto_login to "2", unbinds the push alias for
                            // the stored login_phone and CID, then opens LoginActivity in a
                            // cleared task.
                            ToastUtils.toastShort("\u8d26\u53f7\u6ca1\u6709\u767b\u5f55\u6216\u5728\u5176\u5b83\u5730\u65b9\u767b\u5f55");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }
}
