/*
 * A paged list screen. queryAll fetches one page of ten entries using the stored token and
 * coordinates; the first page builds a new WbAdapter, and later pages are appended to it.
 * Pull-to-refresh resets page to 1 and reloads, while load-more advances page only up to
 * totalPage, which each successful response updates. The page field is shared by these listeners
 * and the response handler. Tapping a row stores its branch id and name in shared preferences,
 * then opens a screen chosen by the row's BRANCH_ATTRIBUTE.
 */
package com.gallatro.ui.mine;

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

public class MyWbActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;


    private Context context = this;
    /**
     * One-based number of the page last asked for; it starts at 1, so the first queryAll loads the
     * first page.
     */
    private int page = 1;
    /**
     * Zero until the first successful response, so a load-more before then is refused as having no
     * more pages.
     */
    private int totalPage;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private WbAdapter wbAdapter;

    private String COORDSX;
    private String COORDSY;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private DecimalFormat decimalFormat;


    @Override
    protected int getLayoutResId() {
        return R.layout.ui_mywb;

    }

    @Override
    protected void initView() {
        queryAll();
        decimalFormat = new DecimalFormat("###################.###########");

        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a 1000 ms delay, page is reset to 1 so the response replaces the adapter.
                // The refresh is reported finished, and the toast shown, as soon as the request is
                // queued rather than when its response arrives.
                pullToRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        queryAll();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the check and lowered again when there is no more.
                page++;
                // Example: with totalPage 3 and page 3, page becomes 4, which exceeds 3, so it
                // drops back to 3 and no request is sent.
                if (page > totalPage) {
                    page--;
                    ToastUtils.toastShort("已无更多");
                } else {
                    queryAll();
                }
                // 千万别忘了告诉控件加载完毕了哦！
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter's hasNoData flag is set.
                if (!wbAdapter.hasNoData) {
                    // BRANCH_ID arrives as a Double, so it is formatted without a fraction before
                    // being stored as HOTEL_ID; for example, 12.0 becomes "12".
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "" + decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("BRANCH_ID")));
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", "" + ((LinkedTreeMap) wbAdapter.getItem(position)).get("NAME"));
                    // BRANCH_ATTRIBUTE 0 opens StoreCofeActivity, 1 opens BookingActivity and any
                    // other value opens StoreHotelActivity; a row without the key also opens
                    // StoreCofeActivity.
                    if (((LinkedTreeMap) wbAdapter.getItem(position)).containsKey("BRANCH_ATTRIBUTE")) {
                        if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("BRANCH_ATTRIBUTE")).equals("0")) {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        } else if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("BRANCH_ATTRIBUTE")).equals("1")) {
                            startActivity(new Intent(context, BookingActivity.class));
                        } else {
                            startActivity(new Intent(context, StoreHotelActivity.class));
                        }
                    }else {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    }
                }
            }
        });
    }

    private void queryAll() {
        // Captures the page number this request was sent for, since the page field can change
        // before the response arrives, for example when load-more is pulled again.
        final int requestPage = page;
        // The arguments are the token, the COORDSX and COORDSY values from shared preferences (not
        // the fields of the same name), the page size "10" and the page number as text.
        HttpAdapter.getSerives().addAttentionList(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSX"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSY"),
                "10",
                "" + page)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) resultObjectModel.getData();
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // This local named page shadows the page-number field, so the
                            // page number of this request is kept in requestPage.
                            LinkedTreeMap page = (LinkedTreeMap) linkedTreeMap.get("page");
                            // totalPage is parsed from the formatted number, so 5.0 becomes "5"
                            // and then 5; it is refreshed on every successful page.
                            totalPage = Integer.parseInt(df.format(page.get("totalPage")));
                            linkedTreeMapList = new ArrayList<LinkedTreeMap>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("list");
                            // Page 1 replaces the adapter with a new one, which is how a refresh
                            // discards earlier pages; any other page is appended to the current
                            // adapter, and the list is told to redraw.
                            if (requestPage == 1) {
                                wbAdapter = new WbAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(wbAdapter);
                            } else {
                                wbAdapter.loadMoreListView(linkedTreeMapList);
                                wbAdapter.notifyDataSetChanged();
                            }
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // When a later page fails, the load-more increment is undone only if
                            // page still equals the requested page, so a refresh that has since
                            // reset page to 1 is left alone. Example: load-more moves page to 3,
                            // the request fails, and page returns to 2.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }
}
