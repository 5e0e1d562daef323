/*
 * Shows available points and a pull-to-refresh list of points records, loaded ten per page.
 * initView starts two requests: one fills the points label, the other loads page 1 of the records.
 * Paging state lives in three fields. The refresh listener sets requestPage and queries; the
 * query's response advances page, replaces or extends the adapter, and stores the server total
 * that gates further load-more. Result code "1111" in either response clears the session and
 * returns to the login screen.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.MemberPointAdapter;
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

import butterknife.BindView;

public class PointsDetailsActivity extends BaseActivity{

    private Context context=this;
    @BindView(R.id.kyjf)
    TextView kyjf;
    @BindView(R.id.demo_listview)
    PullListView demo_listview;
    /**
     * Rebuilt whenever page 1 arrives; later pages are added to whichever instance is current at
     * that time.
     */
    MemberPointAdapter memberPointAdapter;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;
    /**
     * Last page whose rows are in the list; only a successful query response changes it.
     */
    private int page=1;
    /**
     * Page the next query asks for; refresh sets it to 1 and load-more sets it to page + 1.
     */
    private int requestPage=1;
    /**
     * Record count from the server's Pager. It stays 0 until a page response carries it, so
     * load-more reports that there is no more data before then.
     */
    private int total=0;
    @Override
    protected void initView() {
        getMyIntegralInfoByApp();
        queryIntegralByApp();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Refresh defers its work by 1000 ms through postDelayed, while load-more acts at
            // once.
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // requestPage is reset before the query so the response replaces the adapter
                        // rather than appending to it.
                        page=1;
                        requestPage=1;
                        queryIntegralByApp();
                        // refreshFinish and the success toast run as soon as the page-1 request is
                        // queued, not when its response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            // Each page holds 10 rows, so page*10 is the number of rows that may already be
            // loaded. With total 25, page 2 gives 20 < 25 and requests page 3; page 3 gives 30 >=
            // 25 and shows the no-more toast.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if (page*10 >= total) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    requestPage=page+1;
                    queryIntegralByApp();
                }
                // The loading indicator is closed right away in both branches, not when the page
                // arrives.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }
    /**
     * Same points lookup as on the mission center screen, but it writes AvailableIntegral into
     * kyjf.
     */
    private void getMyIntegralInfoByApp(){
        HttpAdapter.getSerives().getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if(data.getResultCode().equals("0000")){
                    DecimalFormat df =new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                    if(linkedTreeMap.containsKey("data")) {
                        LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("data");
                        if (linkedTreeMap1.containsKey("AvailableIntegral")) {
                            kyjf.setText(df.format(linkedTreeMap1.get("AvailableIntegral")));
                        }
                    }
                }else if(data.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
    private void queryIntegralByApp(){
        // Captured as a final copy so the callback knows which page it asked for, even if
        // requestPage changes while the call is in flight.
        final int requested=requestPage;
        // Sends the page number and the fixed page size 10 as strings; this 10 must match the
        // page*10 test in onLoadMore.
        HttpAdapter.getSerives().queryIntegralByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),BaseApplication.getInstance().getSpUtil().getString("TOKEN"),requested+"",10+"").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if(data.getResultCode().equals("0000")){
                    // Drops responses that are neither a refresh nor the page right after the
                    // current one. With page 2, two quick load-mores both request 3; the first
                    // response sets page to 3, so the second sees 3 != 4 and returns instead of
                    // adding page 3 twice. Returning here also leaves total unchanged.
                    if(requested!=1 && requested!=page+1) return;
                    DecimalFormat df =new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                    if(linkedTreeMap.containsKey("data")) {
                        ArrayList<LinkedTreeMap> linkedTreeMaps = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("data");
                        // page advances only when the body has a "data" list, so a response
                        // without one leaves page as it was and the next load-more asks for the
                        // same page again.
                        page=requested;
                        // Page 1 builds a fresh adapter and sets it on the list, discarding
                        // earlier rows. Higher pages hand their rows to the current adapter
                        // through loadMoreListView and then notify the list.
                        if(requested==1) {
                            memberPointAdapter = new MemberPointAdapter(context, linkedTreeMaps);
                            demo_listview.setAdapter(memberPointAdapter);
                        }else{
                            memberPointAdapter.loadMoreListView(linkedTreeMaps);
                            memberPointAdapter.notifyDataSetChanged();
                        }
                    }
                    if(linkedTreeMap.containsKey("Pager")) {
                        LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("Pager");
                        if(linkedTreeMap1.containsKey("total")) {
                            // Formatting first turns a numeric 25.0 into "25" so that
                            // Integer.parseInt can read it.
                            total=Integer.parseInt(df.format(linkedTreeMap1.get("total")));
                        }
                    }
                }else if(data.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_points_details;
    }
}
