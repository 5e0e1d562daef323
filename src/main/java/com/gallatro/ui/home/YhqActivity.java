/*
 * Shows a paged list of coupons for the branch whose id arrives in the "id" extra, fetched ten
 * rows at a time through appCouponlist. initView reads the id, loads page 1, and wires four
 * handlers: pull-to-refresh (back to page 1), load-more (next page), item taps (open
 * YhqDetailActivity) and the title's right text (open BranchCouponActivity). listAll is the only
 * fetch path and shares page and linkedTreeMapList with those handlers. For page 1 it builds a new
 * adapter; for later pages it appends rows to the existing adapter. Result code "1111" clears the
 * stored login and restarts at the login screen.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqAdapter;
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

public class YhqActivity extends BaseActivity {
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    /**
     * The 1-based page to request next: refresh sets it to 1, load-more adds 1, and a failed
     * load-more subtracts 1 again.
     */
    private int page = 1;
    private Context context = this;
    /**
     * Holds only the rows of the most recent successful response, not the whole list; load-more
     * uses it to decide whether to ask for another page.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private int totalPage;
    private YhqAdapter yhqAdapter;
    private DecimalFormat decimalFormat;
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq;
    }

    @Override
    protected void initView() {
        decimalFormat = new DecimalFormat("###################.###########");
        id = getIntent().getStringExtra("id");
        listAll();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
//                下拉刷新操作
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.postDelayed(new Runnable() {

                    // Runs one second after the pull. refreshFinish and the toast run as soon as
                    // the request is queued, before its response arrives.
                    @Override
                    public void run() {
//                          刷新操作
                        page = 1;
                        listAll();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
//                加载操作
                // linkedTreeMapList holds only the last page fetched. If that page was empty, no
                // request is sent.
                if (linkedTreeMapList == null || linkedTreeMapList.size() == 0) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page = page + 1;
                    listAll();
                }
                // Called on both branches and right after queuing, so the load-more indicator
                // closes without waiting for the response.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter's hasNoData flag is set.
                if (!yhqAdapter.hasNoData) {
                    // The tapped row's "p_key" is concatenated with "" so that a numeric or null
                    // value becomes a String extra, and this screen's branch id is passed along as
                    // "branch_id".
                    startActivity(new Intent(context, YhqDetailActivity.class).putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("p_key")).putExtra("branch_id", YhqActivity.this.id));
                }
            }
        });
        findViewById(R.id.tv_rightTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BranchCouponActivity.class).putExtra("branch_id", YhqActivity.this.id));
            }
        });
    }

    private void listAll() {
        // Captures the page this request is for, because page can change through a refresh or
        // another load-more before the response returns. Example: load-more sends page 2; a
        // refresh then resets page to 1; the late page-2 response has requestPage 2 > page 1, so
        // its rows are not appended.
        final int requestPage = page;
        // Arguments are the branch id, page size "10", the page number as text and an empty last
        // argument.
        HttpAdapter.getSerives().appCouponlist(id, "10", page + "", "")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) resultModel.getData();
                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList) linkedTreeMap.get("data");
                            // A page-1 response replaces the adapter, which discards any rows
                            // appended earlier.
                            if (requestPage == 1) {
                                yhqAdapter = new YhqAdapter(context, linkedTreeMapList, id);
                                myPullListView.setAdapter(yhqAdapter);
                            } else if (requestPage <= page) {
                                yhqAdapter.loadMoreListView(linkedTreeMapList);
                                yhqAdapter.notifyDataSetChanged();
                            }

                        } else if (resultModel.getResultCode().equals("1111")) {
                            // Sign-out path: clears "TOKEN", sets "is_auto_login" to "2", unbinds
                            // the push alias of the stored phone and client id, then opens login
                            // in a new task that clears the back stack.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message, and a failed load-more
                            // steps page back.
                            if (requestPage > 1 && page == requestPage) {
                                // Example: load-more moved page from 2 to 3 and the request fails,
                                // so page goes back to 2 and the next load-more asks for 3 again;
                                // if page has moved since the request was sent, it is left alone.
                                page -= 1;
                            }
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }
}
