/*
 * Shows a server-fetched, paged list of coupon entries in a pull-to-refresh list and opens a
 * detail screen for a tapped entry. Each onResume and each pull-down sets page to 1 and calls
 * listAll. Pull-up advances page while it is below totalPage. listAll records which page it asked
 * for, and its response either rebuilds the adapter (page 1) or appends rows. The page and
 * totalPage fields are shared by the listeners and the response callbacks. A "1111" result code in
 * any response logs the user out to the login screen.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqMyGqAdapter;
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

import butterknife.BindView;

/**
 * 已过期
 */
public class Coupon03Fragment extends BaseFragment {

    @BindView(R.id.demo_listview)
    PullListView myPullListView;

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * Holds the 1-based number of the last page requested. onResume and pull-down reset it to 1,
     * and only a load-more that sends a request advances it.
     */
    private                  int               page              = 1;
    /**
     * Set from each successful response and 0 until the first one, so a load-more before then
     * sends nothing (1 + 1 > 0).
     */
    private                  int               totalPage;
    private                  Context           context;
    /**
     * Gson keeps JSON numbers in a LinkedTreeMap as Double, so this pattern drops the trailing
     * ".0" (3.0 → "3", 12.5 → "12.5") before values are compared, passed in intents or parsed.
     */
    private                  DecimalFormat     decimalFormat;
    /**
     * Rebuilt by every page-1 response and appended to by later pages.
     */
    private                  YhqMyGqAdapter yhqAdapter;
    /**
     * Holds only the detailList of the latest response, not the accumulated rows.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;

    @Override
    protected int getLayout() {
        return R.layout.ui_yhj_fragment;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        decimalFormat = new DecimalFormat("###################.###########");

        //下拉加载
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the pull. Resetting page to 1 makes the response
                        // rebuild the adapter instead of appending.
                        page = 1;
                        listAll();
                        // Called right after the request is queued, not when its response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                // page is advanced only when a request is sent. Past the last page, no request is
                // sent.
                if (page + 1 > totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page += 1;
                    listAll();
                }
                // Runs in both branches, so the footer closes whether or not a request went out.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // While the adapter reports hasNoData, taps do nothing.
                if (!yhqAdapter.hasNoData) {
                    if (((LinkedTreeMap) yhqAdapter.getItem(position)).containsKey("CATEGORY")) {
                        // CATEGORY arrives as a Double, e.g. 3.0 formats to "3"; that category
                        // only shows a toast and opens no detail screen.
                        if (decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("CATEGORY")).equals("3")) {
                            ToastUtils.toastShort("抽奖次数已过期啦！");
                        } else {
                            //进入详情页面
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
                                    .putExtra("zt", "已过期"));
                        }

                    } else {
                        // Entries without CATEGORY open the same screen with the same extras.
                        // AMOUNT, MIN_AMOUNT and BRANCH_ID go through decimalFormat, and the other
                        // fields are joined to "", so an absent key becomes the text "null".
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
                                .putExtra("zt", "已过期"));
                    }

                }

            }
        });

    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    @Override
    public void fetchData() {

    }

    /**
     * 删除自己的优惠卷
     */
    private void appCoupondiscard(String str) {
        // Sends the coupon key str with the stored TOKEN. On "0000" it shows the server message
        // and calls listAll with whatever page currently holds.
        HttpAdapter.getSerives().appCoupondiscard(str, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {

            @Override
            protected void onSuccess(ResultObjectModel result) {
                if (result.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(result.getResultMsg());
                    listAll();
                } else if (result.getResultCode().equals("1111")) {
                    // The "1111" code is handled as a lost session. It clears TOKEN, sets
                    // is_auto_login to "2", unbinds the push alias for the stored login_phone and
                    // CID, and starts LoginActivity with NEW_TASK | CLEAR_TASK so the back stack
                    // is dropped.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent it = new Intent(context, LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(it);
                } else {
                    ToastUtils.toastShort(result.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化数据
        page = 1;
        // Runs on every resume, including a return from the detail screen, so the list is always
        // re-fetched from page 1.
        listAll();
    }

    /**
     * 进入该页面加载的数据
     */
    private void listAll() {
        // The page field can change before the asynchronous response arrives, through load-more,
        // refresh or onResume. The response therefore branches on the page that was actually sent.
        final int requestPage = page;
        // The arguments are "0", the session token, a page size of 10, the page number as text,
        // and an empty string.
        HttpAdapter.getSerives().appCouponlistmy(
                "0",
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                //每页条数
                "10",
                "" + page,
                "")
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel result) {
                if (result.getResultCode().equals("0000")) {
                    //请求成功
                    LinkedTreeMap mm = (LinkedTreeMap) result.getData();
                    //赋值给适配器的数组
                    linkedTreeMapList = new ArrayList<>();
                    // Holds only this page's rows.
                    linkedTreeMapList = (ArrayList) mm.get("detailList");
                    // This local shadows the page field inside the callback, which is why the
                    // field is read through CurrentPage(). totalPage is parsed from the formatted
                    // Double, e.g. 5.0 → "5" → 5.
                    LinkedTreeMap page = (LinkedTreeMap) mm.get("page");
                    //赋值，分多少页
                    totalPage = Integer.parseInt(decimalFormat.format(page.get("totalPage")));

                    // The page that was requested decides the branch. Page 1 replaces the whole
                    // list with a new adapter, and later pages are appended to the existing one
                    // only if they are still the current page.
                    if (requestPage == 1) {
                        yhqAdapter = new YhqMyGqAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yhqAdapter);
                    } else if (requestPage <= CurrentPage()) {
                        // Suppose page 2 is requested and a refresh then sets page back to 1
                        // before that response arrives. Then requestPage 2 > 1, so the late rows
                        // are dropped instead of being appended to the rebuilt list.
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
                    }
                } else if (result.getResultCode().equals("1111")) {
                    // Same session-loss handling as in appCoupondiscard.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent it = new Intent(context, LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(it);
                } else {
                    ToastUtils.toastShort(result.getResultMsg());
                }
            }
        });
    }

    /**
     * 获取当前页
     */
    private int CurrentPage() {
        // Lets the response callback read the page field past its local variable of the same name.
        return page;
    }

}
