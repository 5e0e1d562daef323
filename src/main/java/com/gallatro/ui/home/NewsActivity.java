/*
 * Shows a paged list of account notices fetched with appmbmsglist, with pull-to-refresh and
 * load-more, and separately fetches coupon totals with getTotals. initView wires the listeners and
 * then fires both requests. The listAll reply either replaces the adapter (page 1) or appends to
 * it, and the shared page and totalPage fields decide when load-more stops. Tapping a row opens
 * YhjActivity with the three coupon counts stored by appCouponlist and reports that message as
 * read. Any reply with code "1111" ends the session and returns to LoginActivity on a cleared
 * task.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.NoticeAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.YhjActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 账户通知
 * 优惠券
 */
public class NewsActivity extends BaseActivity {
    /**
     * Held so the anonymous listeners and callbacks can pass the activity as a Context; inside
     * them, this refers to the listener.
     */
    private Context context = this;

    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * Created only when page 1 returns at least one item; later pages append to this same adapter.
     */
    private NoticeAdapter yhqAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * page is the page most recently asked for, starting at 1; totalPage is copied from the last
     * successful list reply's page.totalPage and stays 0 until then.
     */
    private int page = 1, totalPage;
    private DecimalFormat decimalFormat;
    /**
     * Unused, used and expired coupon counts as text, filled from UNUSED, USED and DUE by
     * appCouponlist and null until that reply arrives.
     */
    private String wsyNum, ysyNum, ygqNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_notice;
    }

    @Override
    protected void initView() {
        // Gson parses JSON numbers into Double, so this pattern turns 7.0 into "7" and 2.5 into
        // "2.5" with no grouping separators; the integer form is what Integer.parseInt and the
        // read request need.
        decimalFormat = new DecimalFormat("###################.###########");
        //刷新事件
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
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
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                page += 1;
                // page is advanced before the check, so with totalPage 3 and page 3 the next pull
                // asks for 4, which is over the limit and only shows the toast.
                if (page > totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    listAll();
                }
                // 千万别忘了告诉控件加载完毕了哦！
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hasNoData keeps taps on a placeholder row from opening coupons or sending a read
                // marker.
                if (!yhqAdapter.hasNoData){
                    startActivity(new Intent(context,YhjActivity.class)
                            .putExtra("wsyNum",wsyNum)
                            .putExtra("ysyNum",ysyNum)
                            .putExtra("ygqNum",ygqNum)
                    );
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) yhqAdapter.getItem(position);
                    // The ID arrives as a Double such as 42.0, so it is formatted to "42" before
                    // being sent as the read marker.
                    appmbmsgread(decimalFormat.format(linkedTreeMap.get("ID")));

                }

            }
        });
        appCouponlist();
        listAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the read marker with the stored TOKEN; success needs no UI change, and only "1111" is
     * acted on.
     */
    private void appmbmsgread(String id){
        HttpAdapter.getSerives().appmbmsgread(id,BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){

                }else if (resultObjectModel.getResultCode().equals("1111")){
                    // Session lost: clear TOKEN, set is_auto_login to "2", unbind the push alias
                    // stored as login_phone for the stored CID, then open login as the only
                    // activity in a new task.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

        });
    }
    //消息
    private void listAll() {
        // Capturing the page this request is for lets the reply tell a first-page load from an
        // append even if page changes before it arrives.
        final int requestPage = page;
        HttpAdapter.getSerives().appmbmsglist("0","10",""+page,BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {

                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    linkedTreeMapList = new ArrayList<>();
                    // The list from the reply replaces linkedTreeMapList at once, so the fresh
                    // ArrayList on the line above is dropped.
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) map.get("list");
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("page");
                    // totalPage comes back as a Double such as 5.0; formatting it to "5" first
                    // lets Integer.parseInt accept it.
                    totalPage = Integer.parseInt(decimalFormat.format(map1.get("totalPage")));

                    // Page 1, including a pull-to-refresh, shows the noCjq view when the list is
                    // empty and otherwise builds a new adapter over the returned items.
                    if (requestPage == 1) {
                        if (linkedTreeMapList.size() == 0) {
                            findViewById(R.id.noCjq).setVisibility(View.VISIBLE);
                            myPullToRefreshLayout.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.noCjq).setVisibility(View.GONE);
                            myPullToRefreshLayout.setVisibility(View.VISIBLE);
                            yhqAdapter = new NoticeAdapter(context , linkedTreeMapList);
                            myPullListView.setAdapter(yhqAdapter);
                        }
                    } else if (page != 1) {
                        // Later pages add their items to the existing adapter, then the list is
                        // redrawn.
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
                    }
                } else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // On an error reply for page 2 or later, page is stepped back (for example 3
                    // to 2) so the next load-more asks for the same page again, unless page has
                    // already moved on.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
    //优惠
    private void appCouponlist() {
        // Runs once from initView; the three totals are kept only as strings for the YhjActivity
        // extras.
        HttpAdapter.getSerives().getTotals(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {
                    // Same pattern as decimalFormat, so a count of 4.0 is stored as "4".
                    DecimalFormat dfs = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    wsyNum = dfs.format(map.get("UNUSED"));
                    ysyNum = dfs.format(map.get("USED"));
                    ygqNum = dfs.format(map.get("DUE"));
                } else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
}
