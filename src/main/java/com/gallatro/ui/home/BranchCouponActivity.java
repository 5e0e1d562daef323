/*
 * initView only wires the listeners. Loading happens in onResume, which resets to page 1 on the
 * first open and on every return. listAll asks for 10 coupons per page for the stored token and
 * branch, and reads the rows from detailList and the page count from page.totalPage. An expired
 * session ("1111") clears the login state and opens the login screen.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqMyNewAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.LotteryDetailNewActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 门店优惠券: the user's usable coupons (status 1) at the branch passed as "branch_id", 10 per
 * page, the same query whose count the member pages show. A tap opens the coupon, or the lottery
 * detail for CATEGORY 3.
 */
public class BranchCouponActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    /**
     * Prints Gson doubles without a fraction, so totalPage 3.0 parses as 3 and CATEGORY 3.0
     * compares as "3".
     */
    private DecimalFormat decimalFormat;
    /**
     * page is 1-based. totalPage stays 0 until the first reply, so load-more before then stops at
     * once.
     */
    private int page = 1, totalPage;
    private YhqMyNewAdapter yhqAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private String branch_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_branch_coupon;
    }

    @Override
    protected void initView() {
        branch_id = getIntent().getStringExtra("branch_id");
        decimalFormat = new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        listAll();
                        myPullToRefreshLayout.refreshFinish(true);
                        // The request is only queued here, so the refresh finishes and the toast
                        // shows before the reply arrives.
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page += 1;
                    listAll();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter's hasNoData flag is set.
                if (!yhqAdapter.hasNoData) {
                    LinkedTreeMap item = (LinkedTreeMap) yhqAdapter.getItem(position);
                    // CATEGORY 3 opens the lottery detail; a missing or different CATEGORY opens
                    // the coupon detail. Both pass M_KEY through string concatenation, not through
                    // decimalFormat.
                    if (item.containsKey("CATEGORY") && decimalFormat.format(item.get("CATEGORY")).equals("3")) {
                        startActivity(new Intent(context, LotteryDetailNewActivity.class).putExtra("id", "" + item.get("M_KEY")));
                    } else {
                        startActivity(new Intent(context, CouponDetailAbleActivity.class).putExtra("id", "" + item.get("M_KEY")));
                    }
                }
            }
        });
    }

    /**
     * Runs on every resume, so a coupon used or handed on in the detail screen leaves the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 makes the reply replace the adapter, so rows changed in a detail screen
        // are not kept beside the new ones.
        page = 1;
        listAll();
    }

    private void listAll() {
        // Captured when the request is sent, so the reply is replaced or appended by the page it
        // asked for, even if page has changed meanwhile.
        final int requestPage = page;
        HttpAdapter.getSerives().appCouponlistmy("1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", page + "", branch_id).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("detailList");
                    LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");
                    // e.g. totalPage 3.0 formats as "3", which sets the load-more limit.
                    totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                    // Page 1 replaces the adapter, later pages append to it.
                    if (requestPage == 1) {
                        yhqAdapter = new YhqMyNewAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yhqAdapter);
                    } else {
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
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
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }
}
