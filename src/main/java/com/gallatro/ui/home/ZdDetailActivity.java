/*
 * Shows a header entry and a paged list of stores tied to the id received in the intent. initView
 * reads that id and starts two independent requests. listAll fills the logo, blurred backdrop,
 * name and remark, while queryAll fetches one page of stores along with the total page and store
 * counts. The page field is shared by pull-to-refresh, load-more and queryAll's responses. Each
 * response compares page with the page its request captured to decide whether to replace, append
 * or drop the results. Tapping a store opens WbDetailActivity with its BRANCH_ID and, when known,
 * its DISTANCE.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.WbAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteActivity;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZdDetailActivity extends BaseWhiteActivity {
    private Context context = ZdDetailActivity.this;
    private WbAdapter wbAdapter;
    private int page = 1;
    ImageView zdBImg;
    ImageView zdImg;
    TextView name;
    TextView content;
    TextView total;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * Starts at 0, so until the first page arrives load-more treats the list as complete.
     */
    private int totalPage;
    private String id;
    private DecimalFormat decimalFormat;
    private String COORDSX;
    private String COORDSY;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void initView() {
        // Gson stores JSON numbers in LinkedTreeMap as Double. This pattern prints them without
        // grouping or trailing zeros, so 105.0 becomes "105" and 2.5 stays "2.5", which keeps ids
        // and counts integer-looking.
        decimalFormat = new DecimalFormat("###################.###########");
        id = getIntent().getStringExtra("id");
        // Both requests send id, so it is read before either is started.
        queryAll("", "", "", "", "2");
        listAll();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        page = 1;
                        queryAll("", "", "", "", "2");
                        // refreshFinish and the toast run right after the request is queued, not
                        // when its response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                // 千万别忘了告诉控件刷新完毕了哦！
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page++;
                    queryAll("", "", "", "", "2");
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // hasNoData makes clicks on the adapter's empty-list state do nothing.
                if (!wbAdapter.hasNoData) {
                    Object distance = ((LinkedTreeMap) wbAdapter.getItem(i)).get("DISTANCE");
                    // Concatenating null with "" gives "null", so this check detects a missing or
                    // JSON-null DISTANCE. In that case an empty string is sent instead of a
                    // formatted number.
                    if (!(distance + "").equals("null")) {
                        startActivity(new Intent(context, WbDetailActivity.class)
                                .putExtra("id", decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ID")))
                                .putExtra("DISTANCE", decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("DISTANCE"))));
                    } else {
                        startActivity(new Intent(context, WbDetailActivity.class)
                                .putExtra("id", decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ID")))
                                .putExtra("DISTANCE", ""));
                    }
                }
            }
        });

    }

    /**
     * Loads the header for id; result codes follow the same three-way split used by queryAll.
     */
    private void listAll() {
        HttpAdapter.getSerives().getBossUser(
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                id)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel o) {
                        if (o.getResultCode().equals("0000")) {
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            LinkedTreeMap mData = (LinkedTreeMap) o.getData();
                            // The sharp logo is loaded only when LOGO is present. The blurred
                            // backdrop below has no such check and falls back to home_wk_01 if
                            // loading fails.
                            if (!(mData.get("LOGO") + "").equals("null")) {
                                Glide.with(context).
                                        load(HttpAdapter.HEAD_URL + mData.get("LOGO")).
                                        error(R.mipmap.home_wk_01).into(zdImg);
                            }
                            Glide.with(context).
                                    load(HttpAdapter.HEAD_URL + mData.get("LOGO")).
                                    error(R.mipmap.home_wk_01).
                                    centerCrop().
                                    crossFade().
                                    dontAnimate().
                                    bitmapTransform(new BlurTransformation(context, 23, 4)).
                                    into(zdBImg);
                            if (!(mData.get("REMARK") + "").equals("null")) {
                                content.setText(mData.get("REMARK") + "");
                            }
                            if (!(mData.get("NAME") + "").equals("null")) {
                                name.setText(mData.get("NAME") + "");
                            }
                        } else if (o.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(o.getResultMsg());
                        }
                    }
                });
    }

    /**
     * 网络请求门店列表
     */
    private void queryAll(String mey, String msx, String saw, String dfg, String bvc) {
        // requestPage records which page this request asked for, since page may change before the
        // response returns.
        final int requestPage = page;
        HttpAdapter.getSerives().queryAll(
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSX"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSY"),
                "10",
                page + "",
                mey,
                msx,
                saw,
                "",
                dfg,
                bvc,
                id)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel o) {
                        if (o.getResultCode().equals("0000")) {
                            LinkedTreeMap<String, Object> mData = (LinkedTreeMap) o.getData();
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            // This local page shadows the activity's page field inside the success
                            // block, which is why the append check names
                            // ZdDetailActivity.this.page.
                            LinkedTreeMap page = (LinkedTreeMap) mData.get("page");
                            // totalPage arrives as a Double such as 3.0, which is formatted to "3"
                            // before parsing.
                            totalPage = Integer.parseInt(decimalFormat.format(page.get("totalPage")));
                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) mData.get("branchList");
                            total.setText(decimalFormat.format(page.get("totalCount")) + "家门店");
                            // A response for page 1 always replaces the adapter. A later page is
                            // appended only while requestPage is not beyond the current page. For
                            // example, if a refresh resets page to 1 while page 3 is loading, 3 >
                            // 1 and that result is discarded.
                            if (requestPage == 1) {
                                wbAdapter = new WbAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(wbAdapter);
                            } else if (requestPage <= ZdDetailActivity.this.page) {
                                wbAdapter.loadMoreListView(linkedTreeMapList);
                                wbAdapter.notifyDataSetChanged();
                            }
                        } else if (o.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // On a failed load-more, page is stepped back only if no refresh or
                            // further load has moved it in the meantime. For example, page 2
                            // failing returns page to 1, so the next load-more asks for page 2
                            // again.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(o.getResultMsg());
                        }
                    }
                });
    }


    @Override
    protected int getLayoutResId() {
        // This is the layout used for the screen, and it must contain every id the view binding
        // looks up.
        return R.layout.ui_zd_detail;
    }
}
