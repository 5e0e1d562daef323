/*
 * Shows paged search results for the term passed in the "key" extra, and opens the matching store
 * screen when a result is tapped. queryAll sends the request with the saved token, the saved
 * coordinates and the current page. Its callback reads totalPage, then replaces the list adapter
 * for page 1 or appends rows for later pages. Pull-down resets page to 1 and queries again;
 * pull-up moves page forward until totalPage is reached. A "1111" result code clears the login
 * state and sends the user to LoginActivity in a fresh task.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.WbAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    private WbAdapter wbAdapter;
    private DecimalFormat decimalFormat;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * A 1-based page number sent with each request. It is rolled back when a later page fails.
     */
    private int page = 1;//当前页
    /**
     * Set from each successful response. It is 0 until the first response arrives, so a pull-up
     * before then only shows the no-more toast.
     */
    private int totalPage;// 共多少页
    private String key;
    private String COORDSX;
    private String COORDSY;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_search_result;
    }

    @Override
    protected void initView() {
        // Formats Gson's numbers without grouping or trailing zeros. For example, 12.0 becomes
        // "12" and 3.5 stays "3.5", so ids and codes compare as plain strings.
        decimalFormat = new DecimalFormat("###################.###########");
        key = getIntent().getStringExtra("key");
        // Loads the first page on open. The empty filters and TYPE "3" are the same on every call.
        queryAll("","","","","3");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        page = 1;
                        queryAll("","","","","3");
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is incremented only when a request is sent. With totalPage 3, a pull on
                // page 3 only shows the toast and page stays 3.
                // 加载操作
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page++;
                    queryAll("","","","","3");
                }
                // The load-more footer is closed both when a request is sent and when there are no
                // more pages.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored while the adapter reports hasNoData.
                if (!wbAdapter.hasNoData) {
                    // The tapped branch's id and name are saved to preferences under HOTEL_ID and
                    // HOTEL_NAME. The id goes through decimalFormat, so 15.0 is stored as "15".
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ID")));
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", ((LinkedTreeMap) wbAdapter.getItem(i)).get("NAME") + "");
                    // BRANCH_ATTRIBUTE picks the screen. "0" or a missing key opens
                    // StoreCofeActivity, "1" opens BookingActivity, and any other value opens
                    // StoreHotelActivity; for example, 2.0 formats to "2" and goes to
                    // StoreHotelActivity.
                    if (((LinkedTreeMap) wbAdapter.getItem(i)).containsKey("BRANCH_ATTRIBUTE")) {
                        if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ATTRIBUTE")).equals("0")) {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        } else if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ATTRIBUTE")).equals("1")) {
                            startActivity(new Intent(context, BookingActivity.class));
                        } else {
                            startActivity(new Intent(context, StoreHotelActivity.class));
                        }
                    } else {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    }
                }

            }
        });
    }

    private void queryAll(String KEYWORD, String TYPEDESC, String FEE, String ROOMNUM, String TYPE){
        // Captures the page this request is for, because page may change again before the response
        // arrives.
        final int requestPage = page;
        // The token and coordinates are read from the preference store at call time. The page
        // number and search key are sent as strings.
        HttpAdapter.getSerives().queryAll(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("COORDSX"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSY"),"10",page+"",KEYWORD,TYPEDESC,FEE,key,ROOMNUM,TYPE,"").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {

                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");
                    // totalPage arrives as a Gson number; for example, 3.0 formats to "3" and
                    // parses to 3.
                    totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("branchList");
                    // Page 1 builds a new adapter and discards earlier rows. Later pages append to
                    // the existing adapter, but only if page has not been rolled back below them.
                    if (requestPage == 1) {
                        wbAdapter = new WbAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(wbAdapter);
                    } else if (requestPage <= page) {
                        wbAdapter.loadMoreListView(linkedTreeMapList);
                        wbAdapter.notifyDataSetChanged();
                    }

                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                    // Back cannot return to a screen that used the cleared token.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // A failed later page rolls page back so the next pull-up asks for the same
                    // page again; for example, a failed request for page 3 leaves page at 2. The
                    // rollback is skipped if page moved on after this request was sent.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

}
