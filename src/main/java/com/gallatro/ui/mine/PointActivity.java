/*
 * Shows a paged list of point records from the server, ten per page, in a pull-to-refresh list.
 * initView loads the first page and wires pull-down, which resets to page 1 and reloads after one
 * second, and pull-up, which advances the page unless it passes totalPage. points() sends whatever
 * page holds when it is called. Its reply updates totalPage and either replaces the adapter for
 * page 1 or appends to it. A result code of "1111" clears the session and sends the user to the
 * login screen.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.PointAdapter;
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

public class PointActivity extends BaseActivity {
    private Context context = PointActivity.this;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private PointAdapter pointAdapter;
    /**
     * Page count reported by the server. It stays 0 until the first successful reply, so a pull-up
     * before then makes page 2, fails the check and is rolled back.
     */
    private int totalPage;
    /**
     * Next page to request, counted from 1.
     */
    private int page = 1;

    @Override
    protected void initView() {
        points();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload is posted one second later on the layout. Setting page to 1 makes the
                // reply replace the list instead of appending.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        points();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the check, and lowered again when it passes the last page.
                page++;
                // Example: with page 3 and totalPage 3, a pull-up makes page 4, fails this check,
                // goes back to 3 and shows the no-more toast.
                if (page > totalPage) {
                    page--;
                    ToastUtils.toastShort("已无更多");
                } else {
                    points();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    private void points() {
        // Captured so the callback knows which page this reply belongs to, even if page changes
        // before the reply arrives.
        final int requestPage = page;
        HttpAdapter.getSerives().points(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", requestPage + "").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) body.getData();
                    // Gson gives numbers as doubles such as 5.0. This pattern prints them without
                    // grouping or a trailing ".0", so "5" parses as an int. A real fraction such
                    // as 5.5 would keep its digits and not parse.
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");

                    totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("list");
                    // Page 1 builds a new adapter and drops the old rows. Later pages are appended
                    // only while page has not fallen below the requested page. For example, a
                    // page-3 reply that arrives after a pull-down reset page to 1 is discarded.
                    if (requestPage == 1) {
                        pointAdapter = new PointAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(pointAdapter);
                    } else if (page >= requestPage && pointAdapter != null) {
                        pointAdapter.loadMoreListView(linkedTreeMapList);
                        pointAdapter.notifyDataSetChanged();
                    }
                } else if (body.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent Intent = new Intent(context,
                            LoginActivity.class);
                    Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(Intent);
                } else {
                    // On other failures, a load-more page is rolled back only if page still equals
                    // it, so the next pull-up asks again. Example: a request for page 3 fails
                    // while page is 3, and page returns to 2.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(body.getResultMsg());
                }
            }
        });

    }

    //获取布局
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_point;
    }
}
