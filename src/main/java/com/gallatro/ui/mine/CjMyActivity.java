/*
 * Shows a paged list of the user's prizes, fetched 10 at a time through appCouponmyPrizeNew, and
 * lets a tap open the matching detail screen. The page field holds the last page asked for.
 * Pull-down and onResume reset it to 1, load-more raises it, and listAll copies it so each answer
 * knows which page it carries. A page-1 answer builds a fresh adapter, later answers append to it,
 * and a failed later page lowers page again. A 1111 answer clears the stored login and sends the
 * user to LoginActivity on a cleared task.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqMyAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 我的抽奖: the user's unused prizes (TYPE "2" 未使用 of myPrize), 10 per page. A draw chance
 * (CATEGORY 3) opens the lottery detail; a prize opens the coupon, or its group when COUNT is not
 * 1, as in the coupon tab.
 */
public class CjMyActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    /**
     * Gson hands JSON numbers inside a LinkedTreeMap over as Double, so every numeric field is
     * formatted with this before it is compared or parsed.
     */
    private DecimalFormat decimalFormat;
    /**
     * page is the last page requested. totalPage comes from the latest answer and stays 0 until
     * one arrives, so a load-more before then only shows 已无更多.
     */
    private int page = 1, totalPage;
    /**
     * Null until the first page-1 answer, then replaced on each page-1 answer and appended to on
     * later pages.
     */
    private YhqMyAdapter yhqAdapter;
    /**
     * Holds only the rows of the most recent answer, not everything shown.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_cj_my;
    }

    @Override
    protected void initView() {
        // The pattern drops a zero fraction, so 3.0 prints as "3" and 12.5 as "12.5", which lets
        // the string comparisons below match.
        decimalFormat = new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        listAll();
                        // The reload waits for the 1000 ms delay, but the header is closed right
                        // after the request is sent, without waiting for its answer.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    // page is raised before the request so that listAll copies the new number.
                    // With totalPage 3 and page 2 this asks for page 3; at page 3 the branch above
                    // shows 已无更多 instead.
                    page += 1;
                    listAll();
                }
                // The footer closes at once, and the appended rows arrive later.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter reports hasNoData.
                if (!yhqAdapter.hasNoData) {
                    LinkedTreeMap item = (LinkedTreeMap) yhqAdapter.getItem(position);
                    // A CATEGORY of 3.0 formats to "3" and opens the draw detail by M_KEY. Any
                    // other item goes by COUNT: exactly 1 opens that coupon by M_KEY, and any
                    // other count opens the group list by P_KEY.
                    if (item.containsKey("CATEGORY") && decimalFormat.format(item.get("CATEGORY")).equals("3")) {//type:3是积分抽奖
                        startActivity(new Intent(context, LotteryDetailNewActivity.class).putExtra("id", "" + item.get("M_KEY")));
                    } else if (decimalFormat.format(item.get("COUNT")).equals("1")) {
                        startActivity(new Intent(context, CouponDetailAbleActivity.class).putExtra("id", "" + item.get("M_KEY")));
                    } else {
                        startActivity(new Intent(context, CouponMyActivity.class).putExtra("P_KEY", "" + item.get("P_KEY")));
                    }
                }
            }
        });
    }

    /**
     * Reloads page 1 on every resume, so a draw used up in the detail screen leaves the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting page here, as on pull-down, makes any load-more still in flight discard its
        // rows through the check in onSuccess.
        page = 1;
        listAll();
    }

    private void listAll() {
        // page can change again before this answer arrives, through a refresh, a resume or another
        // load-more, so the answer is judged by this copy.
        final int requestPage = page;
        // Arguments as passed: "2" and "1", the stored TOKEN, a page size of "10", the copied page
        // as text, and an empty last value.
        HttpAdapter.getSerives()
                .appCouponmyPrizeNew("2", "1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", "" + requestPage, "")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("list");
                            LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");
                            // Example: a totalPage of 4.0 in the answer formats to "4" and parses
                            // to 4.
                            totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                            // Page 1 replaces the adapter, later pages append to it.
                            if (requestPage == 1) {
                                yhqAdapter = new YhqMyAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(yhqAdapter);
                            } else if (requestPage <= page) {
                                yhqAdapter.loadMoreListView(linkedTreeMapList);
                                yhqAdapter.notifyDataSetChanged();
                            }
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            // TOKEN is emptied and is_auto_login set to "2" before the push alias
                            // for login_phone is unbound. The flags then start LoginActivity on a
                            // cleared task, so back does not return here.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // A failed later page gives its number back, so the next load-more
                            // asks for it again: page 3 failing while page is still 3 sets page to
                            // 2. If page has moved on since, it is left alone.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
}
