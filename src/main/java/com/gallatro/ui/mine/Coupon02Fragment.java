/*
 * Shows the signed-in user's coupons from the list call sent with status argument "2" as a paged,
 * pull-to-refresh list, and opens a detail screen when a row is tapped. onResume and pull-down
 * reset page to 1 before calling listAll, while pull-up advances page within the totalPage bound
 * taken from the last response. The listAll callback builds a new adapter for page 1 or appends
 * later pages to the existing one. Result code "1111" from either HTTP call clears the stored
 * login and sends the user to LoginActivity. The listeners and the async callbacks share page,
 * totalPage and yhqAdapter.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqMyYsyAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.coupon.CouponDetailNoneActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Coupon02Fragment extends BaseFragment {

    /**
     * Assigned by Coupon02Fragment_ViewBinding from the layout; null before binding and after
     * unbind.
     */
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context;

    /**
     * Replaced with the detailList of each successful response, so it holds only the most recent
     * page, not the accumulated list.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;

    /**
     * Set from page.totalPage of each successful response and 0 until then, so a pull-up before
     * the first response goes from page 2 back to 1 and loads nothing.
     */
    private int totalPage;
    /**
     * 1-based page number shared by the listeners and listAll; the value read when a request is
     * sent decides whether its rows replace or append.
     */
    private int page = 1;

    private YhqMyYsyAdapter yhqAdapter;
    private DecimalFormat decimalFormat;

    @Override
    protected void onInit() {
        context = getActivity();
        // Gson parses untyped JSON numbers as Double, and this pattern has no grouping and no
        // forced decimals. So 3.0 formats as "3" and 12.5 as "12.5", which lets the CATEGORY check
        // compare against "3" and lets totalPage go through Integer.parseInt.
        decimalFormat = new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // After a 1000 ms delay the reload is only enqueued, so refreshFinish and the
                // toast run before the response arrives, whether it succeeds or not.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！

                        page = 1;
                        listAll();

                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advance first, then undo if past the last page. For example, with totalPage 3
                // and page 3, page becomes 4, then goes back to 3 and no request is sent.
                // loadMoreFinish runs on both paths.
                page++;

                if (page > totalPage) {
                    page--;
                    ToastUtils.toastShort("已无更多");
                } else {
                    listAll();
                }

                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter reports it has no data, so its rows are not
                // read as coupon maps.
                if (!yhqAdapter.hasNoData) {
                    // A row without a CATEGORY key opens the same detail screen as a row whose
                    // CATEGORY is not 3.
                    if (((LinkedTreeMap) yhqAdapter.getItem(position)).containsKey("CATEGORY")) {
                        // CATEGORY arrives as a Double, so it is formatted before comparing. For
                        // example, 3.0 gives "3" and shows the toast instead of opening the detail
                        // screen.
                        if (decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("CATEGORY")).equals("3")) {
                            ToastUtils.toastShort("抽奖次数已用完啦！");
                        } else {
                            // Numeric fields go through decimalFormat, while the others are joined
                            // to "" so a missing key becomes the text "null". zt is always the
                            // same fixed label.
                            startActivity(new Intent(context, CouponDetailNoneActivity.class)
                                    .putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY"))
                                    .putExtra("AMOUNT", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("AMOUNT")))
                                    .putExtra("MIN_AMOUNT", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("MIN_AMOUNT")))
                                    .putExtra("ABLE_BRANCH_NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("ABLE_BRANCH_NAME"))
                                    .putExtra("NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("NAME"))
                                    .putExtra("BRANCH_NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("BRANCH_NAME"))
                                    .putExtra("DESCRIBES", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("DESCRIBES"))
                                    .putExtra("USE_BEG", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("USE_BEG"))
                                    .putExtra("USE_END", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("USE_END"))
                                    .putExtra("BRANCH_ID", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("BRANCH_ID")))
                                    .putExtra("zt", "已使用")
                            );
                        }
                    } else {
                        // Uses the same extras as the non-3 CATEGORY branch above.
                        startActivity(new Intent(context, CouponDetailNoneActivity.class)
                                .putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY"))
                                .putExtra("AMOUNT", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("AMOUNT")))
                                .putExtra("MIN_AMOUNT", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("MIN_AMOUNT")))
                                .putExtra("ABLE_BRANCH_NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("ABLE_BRANCH_NAME"))
                                .putExtra("NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("NAME"))
                                .putExtra("BRANCH_NAME", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("BRANCH_NAME"))
                                .putExtra("DESCRIBES", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("DESCRIBES"))
                                .putExtra("USE_BEG", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("USE_BEG"))
                                .putExtra("USE_END", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("USE_END"))
                                .putExtra("BRANCH_ID", "" + decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("BRANCH_ID")))
                                .putExtra("zt", "已使用")
                        );
                    }
                }
            }
        });
    }
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.ui_yhj_fragment;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1, which replaces the adapter and drops
        // any pages appended before.
        page = 1;
        listAll();
    }

    private void appCoupondiscard(String coupon_id) {
        // Sends the coupon id with the stored TOKEN. On "0000" it shows the server message and
        // reloads with the current page value, which appends rather than replaces when page is
        // above 1.
        HttpAdapter.getSerives().appCoupondiscard(coupon_id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel responseBean) {
                if (responseBean.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(responseBean.getResultMsg());
                    listAll();
                } else if (responseBean.getResultCode().equals("1111")) {
                    // Clears the token, stores is_auto_login as "2", unbinds the push alias using
                    // the stored login_phone and CID, then starts LoginActivity with CLEAR_TASK
                    // and NEW_TASK so the existing back stack is discarded.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtils.toastShort(responseBean.getResultMsg());
                }
            }
        });
    }

    private void listAll() {
        final int requestPage = page;
        HttpAdapter.getSerives().appCouponlistmy("2", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", "" + requestPage, "").enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel responseBean) {
                if (responseBean.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) responseBean.getData();
                    linkedTreeMapList = new ArrayList<>();
                    // Gson builds JSON arrays as ArrayList inside a LinkedTreeMap, which is what
                    // makes this cast hold; the list created on the line above is replaced at
                    // once.
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("detailList");

                    LinkedTreeMap totalPageMap = (LinkedTreeMap) linkedTreeMap.get("page");
                    // For example, totalPage 5.0 formats as "5" and parses to 5, which then bounds
                    // onLoadMore.
                    totalPage = Integer.parseInt(decimalFormat.format(totalPageMap.get("totalPage")));

                    // The page number is taken when the request was sent, not when the response
                    // arrives. Page 1 builds a new adapter, while later pages append to the
                    // existing one, which must already exist.
                    if (requestPage == 1) {
                        yhqAdapter = new YhqMyYsyAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yhqAdapter);
                    } else {
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
                    }
                } else if (responseBean.getResultCode().equals("1111")) {
                    // Same logout sequence as in appCoupondiscard: token cleared, auto-login flag
                    // set to "2", push alias unbound, back stack replaced by LoginActivity.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Steps page back only for a failed load-more that no later request has moved
                    // past. For example, if a request for page 3 fails while page is still 3, page
                    // becomes 2 and the next pull-up asks for 3 again. Page 1 failures leave page
                    // at 1.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(responseBean.getResultMsg());
                }
            }
        });
    }
}
