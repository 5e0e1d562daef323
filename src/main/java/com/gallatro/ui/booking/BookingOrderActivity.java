/*
 * Shows the user's room reservation orders for one ID card in a pull-to-refresh list, ten per
 * request, and lets the user cancel a confirmed order. initView reads the card from the launching
 * Intent, loads page 1 and wires the refresh, load-more and item-click listeners. Each of these
 * ends in listAll, which asks the server for the page held in the shared page field and either
 * replaces or extends the adapter. A result code of 1111 from the list call logs the user out, and
 * a successful cancel reloads from page 1.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.OrderAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultBalanceModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BookingOrderActivity extends BaseActivity {

    PullListView myPullListView;

    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    private OrderAdapter orderAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private int page = 1;
    private int totalPage;
    private DecimalFormat decimalFormat;
    private String ID_CARD;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_booking_order;
    }

    private void listAll() {
        // Captures the page at request time, because a refresh can reset page to 1 before this
        // response arrives; the callback decides by the page that was asked for, not the current
        // one.
        final int requestPage = page;
        HttpAdapter.getSerives().my_room_reserve_order(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, page + "", "10").enqueue(new OnResponseListener<ResultBalanceModel>(context) {
            @Override
            protected void onSuccess(ResultBalanceModel resultBalanceModel) {
                if (resultBalanceModel.getResultCode().equals("0000")) {
                    DecimalFormat format = new DecimalFormat("###################.###########");

                    LinkedTreeMap pager = (LinkedTreeMap) resultBalanceModel.getPager();
                    // Gson reads untyped JSON numbers as Double, so total arrives as e.g. 23.0;
                    // this pattern drops the empty fraction and yields "23", which parseInt
                    // accepts where "23.0" would throw.
                    totalPage = Integer.parseInt(format.format(pager.get("total")));

                    linkedTreeMapList = new ArrayList<>();
                    linkedTreeMapList = (ArrayList) resultBalanceModel.getData();

                    // Page 1 builds a fresh adapter, replacing any earlier list. A later page is
                    // appended only while requestPage <= page: if page 3 was requested and a
                    // refresh then set page back to 1, the late page-3 rows are dropped rather
                    // than added to the new list.
                    if (requestPage == 1) {
                        orderAdapter = new OrderAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(orderAdapter);
                    } else if (requestPage <= page) {
                        orderAdapter.loadMoreListView(linkedTreeMapList);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (resultBalanceModel.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(resultBalanceModel.getResultMsg());
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Sent with every list request; getStringExtra gives null when the launching Intent has no
        // such extra.
        ID_CARD = getIntent().getStringExtra("ID_CARD");
        decimalFormat = new DecimalFormat("###################.###########");
        listAll();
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
                        // The refresh indicator closes right after the request is queued; the list
                        // itself changes later, when listAll's callback runs.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // totalPage holds the item total, not a page count. With 23 items, page 2 gives
                // 20, which is below 23, so page 3 is requested. On page 3, 30 >= 23 stops
                // further loads, as 10 >= 10 does for exactly one full page.
                if (page * 10 >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page += 1;
                    listAll();
                }
                // Called on both branches so the load-more footer is reset even when nothing more
                // is fetched.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only rows whose status is "已确认" offer cancelling; prefixing "" turns a null
                // status into "null", so a row without one is skipped instead of throwing.
                if (!orderAdapter.hasNoData) {
                    if (("" + ((LinkedTreeMap) orderAdapter.getItem(position)).get("status")).equals("已确认")) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定取消订单吗？", 1);
                        confirmDialog.show();
                        // Touches outside are ignored, so the dialog closes only through its two
                        // buttons.
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                //确定
                                confirmDialog.dismiss();
                                // The book number is read from the adapter when Confirm is tapped,
                                // using the position captured at click time.
                                cancel_room_order("" + ((LinkedTreeMap) orderAdapter.getItem(position)).get("book_number"));
                            }

                            @Override
                            public void doCancel() {
                                //取消
                                confirmDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    private void cancel_room_order(String book_number) {
        HttpAdapter.getSerives().cancel_room_order(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), book_number).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {
                    new DecimalFormat("###################.###########");

                    ToastUtils.toastShort(resultObjectModel.getResultMsg());

                    // After a successful cancel the list restarts at page 1, so the new status
                    // shows and any appended pages are dropped.
                    page = 1;
                    listAll();
                } else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
}
