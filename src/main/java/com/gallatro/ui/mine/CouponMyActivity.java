/*
 * Shows the signed-in user's coupon list in a pull-to-refresh list, loaded page by page from
 * appCouponmycplst with the stored TOKEN and the P_KEY extra. onResume, pull-down refresh and a
 * successful discard all reset page to 1 and call listAll, and a page-1 reply builds a fresh
 * adapter. A pull-up computes the next page from loadedPage and its reply is appended. Each
 * request remembers the page it asked for, so a reply is applied only if it is page 1 or not
 * beyond the current page, and totalPage from the last reply limits loading more. Tapping a row
 * opens a detail screen chosen by CATEGORY, a long press offers to discard the coupon, and on
 * result code 1111 a request clears the login state and restarts at LoginActivity.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YhqMyNewAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponMyActivity extends BaseActivity {

    private Context context = this;
    private DecimalFormat decimalFormat;
    /**
     * Stays 0 until the first successful reply, so a pull-up before then computes page 2, finds 2
     * > 0 and shows the no-more toast without sending a request.
     */
    private int totalPage;
    /**
     * Page requested by the next listAll call; onResume, refresh and discard reset it to 1, and
     * each reply reads it again to drop stale pages.
     */
    private int page = 1;
    /**
     * Last page whose response was applied to the list.
     */
    private int loadedPage = 1;
    private YhqMyNewAdapter yhqAdapter;
    /**
     * Holds only the detailList of the latest successful reply and is replaced on each one.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    /**
     * Read from the starting intent in initView and sent with every list request; it is null if
     * the extra is absent.
     */
    private String P_KEY;

    private void listAll() {
        // Captures the page at send time, because page can change before the asynchronous reply
        // arrives and the callback compares the two.
        final int requestPage = page;
        HttpAdapter.getSerives().appCouponmycplst("1", "1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", requestPage + "", P_KEY).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    // Gson leaves the untyped data as nested LinkedTreeMaps; the casts expect
                    // detailList to be a list and page to be a map holding totalPage.
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("detailList");
                    LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");
                    // Gson reads JSON numbers in untyped maps as Double, so 3 arrives as 3.0, and
                    // the pattern formats it without grouping or a trailing .0 as "3" for
                    // parseInt. A fractional value such as 2.5 formats as "2.5" and makes parseInt
                    // throw NumberFormatException.
                    totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                    // A new adapter replaces any rows loaded before, which is how refresh,
                    // onResume and a discard drop earlier pages.
                    if (requestPage == 1) {
                        loadedPage = requestPage;
                        yhqAdapter = new YhqMyNewAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yhqAdapter);
                    } else if (requestPage <= page) {
                        loadedPage = requestPage;
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
                    }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent0 = new Intent(context, LoginActivity.class);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent0);
                } else {
                    // Any other result code only shows the server message and leaves the list as
                    // it was.
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * Sends the same request and handles the reply the same way as listAll, but through
     * OnNoResponseListener instead of OnResponseListener.
     */
    private void listAllNo() {
        final int requestPage = page;
        HttpAdapter.getSerives().appCouponmycplst("1", "1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", requestPage + "", P_KEY).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("detailList");
                    LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("page");
                    totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                    if (requestPage == 1) {
                        loadedPage = requestPage;
                        yhqAdapter = new YhqMyNewAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(yhqAdapter);
                    } else if (requestPage <= page) {
                        loadedPage = requestPage;
                        yhqAdapter.loadMoreListView(linkedTreeMapList);
                        yhqAdapter.notifyDataSetChanged();
                    }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent0 = new Intent(context, LoginActivity.class);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent0);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before listAll makes the reply take the page-1 branch and rebuild the list, so
        // each return to this screen reloads from the first page.
        page = 1;
        listAll();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_yhj_my;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        P_KEY = intent.getStringExtra("P_KEY");
        // Turns Gson's Double values into integer text, for example 3.0 into "3", for totalPage
        // and CATEGORY.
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
                        // 千万别忘了告诉控件刷新完毕了哦！
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                page = loadedPage + 1;
                if (page > totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    listAll();
                }
                // Called in both branches so the load-more indicator closes whether or not a
                // request was sent.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter's hasNoData flag is set.
                if (!yhqAdapter.hasNoData) {
                    if (((LinkedTreeMap) yhqAdapter.getItem(position)).containsKey("CATEGORY")) {
                        // CATEGORY arrives as a Double, so 3.0 formats to "3" and opens
                        // LotteryDetailNewActivity. Any other value, or a row with no CATEGORY
                        // key, opens CouponDetailAbleActivity, and the id extra is always M_KEY as
                        // text.
                        if (decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("CATEGORY")).equals("3")) {
                            startActivity(new Intent(context, LotteryDetailNewActivity.class).putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                        } else {
                            startActivity(new Intent(context, CouponDetailAbleActivity.class).putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                        }
                    } else {
                        startActivity(new Intent(context, CouponDetailAbleActivity.class).putExtra("id", "" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                    }
                }
            }
        });
        myPullListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!yhqAdapter.hasNoData) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定删除此优惠券吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // position is captured at the long press, and the row at that position
                            // is read when Confirm is pressed.
                            appCoupondiscard("" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY"));
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Discards the coupon with the given M_KEY text, then reloads from page 1.
     */
    private void appCoupondiscard(String appId) {
        // On code 0000 it resets page and reloads so the list shows the server's state after the
        // discard. Other codes leave the list untouched and either go to login or show the
        // message.
        HttpAdapter.getSerives().appCoupondiscard(appId, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    page = 1;
                    listAll();
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent0 = new Intent(context, LoginActivity.class);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent0);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }
}
