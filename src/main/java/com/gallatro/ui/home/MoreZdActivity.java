/*
 * Loads the list entries for the city stored in preferences into a grid with pull-to-refresh and
 * page-by-page loading, and opens ZdDetailActivity with the tapped entry's USER_ID. listAll sends
 * the stored token, a page size of "10000" and the current page, then reads the entries and the
 * total page count from the response. Page 1 rebuilds the adapter and later pages are appended.
 * The page field is shared with the refresh and load-more listeners, and the callback compares it
 * with its requestPage copy; a "1111" result clears the stored login and restarts at the login
 * screen.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.MoreZdAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 函数功能描述： 职点列表
 */

public class MoreZdActivity extends BaseActivity {
    private Context context = MoreZdActivity.this;
    private int page = 1;
    /**
     * Total page count from the last successful response; it stays 0 until then, so load-more
     * before the first reply finds page >= totalPage and loads nothing.
     */
    private int totalPage;
    private MoreZdAdapter zdAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    private DecimalFormat decimalFormat;
    private String COORDSX;
    private String COORDSY;
    private String key;
    @BindView(R.id.demo_listview)
    MyGridView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_more_zd;
    }

    @Override
    protected void initView() {
        // The pattern prints no grouping separators and no trailing zeros, so a count Gson parsed
        // as the double 3.0 formats as "3", which Integer.parseInt accepts.
        decimalFormat = new DecimalFormat("###################.###########");
        listAll();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        listAll();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With totalPage 3, page 3 stops here, while page 2 moves to 3 and loads.
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page = page + 1;
                    listAll();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!zdAdapter.hasNoData) {
                    // USER_ID is concatenated with "" so any value type becomes the string extra;
                    // a missing key gives "null".
                    startActivity(new Intent(context, ZdDetailActivity.class).putExtra("id", ((LinkedTreeMap) zdAdapter.getItem(i)).get("USER_ID") + ""));
                }
            }
        });
    }

    /**
     * 函数功能描述： 职点列表
     */
    private void listAll() {
        // requestPage records the page this request asked for, because refresh or load-more may
        // change the page field before the callback runs.
        final int requestPage = page;
        HttpAdapter.getSerives().listAll(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10000", page + "", BaseApplication.getInstance().getSpUtil().getString("CITY")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel bean) {
                if (bean.getResultCode().equals("0000")) {
                    //职点列表
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) bean.getData();
                    ArrayList<LinkedTreeMap> bossuserLogList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("bossuserLogList");

                    //总页数
                    LinkedTreeMap page = (LinkedTreeMap) linkedTreeMap.get("page");
                    totalPage = Integer.parseInt(decimalFormat.format(page.get("totalPage")));
                    linkedTreeMapList = new ArrayList();
                    if (requestPage == 1) {
                        zdAdapter = new MoreZdAdapter(context, bossuserLogList);
                        myPullListView.setAdapter(zdAdapter);
                    } else if (requestPage <= MoreZdActivity.this.page) {
                        zdAdapter.loadMoreListView(bossuserLogList);
                        zdAdapter.notifyDataSetChanged();
                    }
                } else if (bean.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Same sign-out as elsewhere: clears TOKEN, sets is_auto_login to "2", unbinds
                    // the push alias and restarts at the login screen with a cleared back stack.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Here page is the field again, since the local map is scoped to the first
                    // branch; the load-more step is undone only if nothing has moved the field
                    // since.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(bean.getResultMsg());
                }
            }
        });
    }
}
