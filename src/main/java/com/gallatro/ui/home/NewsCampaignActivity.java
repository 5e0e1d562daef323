/*
 * Loads the activity-message list page by page into a NoticeAdapter. The fields page and totalPage
 * are shared by the refresh listener, the load-more listener and listAll's reply: the listeners
 * move page, listAll requests it and the reply stores totalPage. A page-1 reply builds a new
 * adapter or shows the empty placeholder, later pages go to the same adapter, and a failed later
 * page rolls page back. Result code "1111" from either request clears the stored login and
 * restarts at LoginActivity.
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
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 活动消息: the member's activity messages (type "1", the count NewsAllActivity shows on hdNum),
 * 10 per page. A tap marks the message read and, when it names an activity (ACTVITY_ID, the key
 * the home adverts use), opens that activity.
 */
public class NewsCampaignActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    private Context context = this;
    private NoticeAdapter noticeAdapter;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * page is the number of the last page asked for; totalPage comes from the newest successful
     * reply and stays 0 until one arrives.
     */
    private int page = 1, totalPage;
    private DecimalFormat decimalFormat;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_notice_campaign;
    }

    @Override
    protected void initView() {
        // Gson hands JSON numbers in a LinkedTreeMap over as Double; this pattern prints them
        // without grouping and drops a zero fraction, so 12.0 becomes "12" and can feed
        // Integer.parseInt or an id extra.
        decimalFormat = new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is reset only when the delayed task runs, one second after the
                        // pull, and this page-1 request makes the next reply rebuild the adapter.
                        page = 1;
                        listAll();
                        // listAll only enqueues the request, so the indicator closes and the toast
                        // shows before the new data arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    // page moves before listAll so the request carries the new number, for example
                    // 2 after page 1.
                    page += 1;
                    listAll();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter reports hasNoData.
                if (!noticeAdapter.hasNoData) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) noticeAdapter.getItem(position);
                    // Only a message with ACTVITY_ID opens the activity page, but each tapped
                    // message is marked read either way.
                    if (linkedTreeMap.get("ACTVITY_ID") != null) {
                        startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", decimalFormat.format(linkedTreeMap.get("ACTVITY_ID"))));
                    }
                    appmbmsgread(decimalFormat.format(linkedTreeMap.get("ID")));
                }
            }
        });
        listAll();
    }

    /**
     * Tells the server the message with this id was read. Only result code "1111" is acted on;
     * success and every other code leave the screen unchanged, and the list is not reloaded.
     */
    private void appmbmsgread(String id) {
        HttpAdapter.getSerives().appmbmsgread(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clears the token, sets is_auto_login to "2" and unbinds the push alias
                    // stored for login_phone before leaving for the login screen.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    //活动信息
    private void listAll() {
        // requestPage keeps the number this call asked for, because page may move before the
        // reply: after loading page 3 and pulling to refresh, page is 1, so a late page-3 reply
        // fails requestPage <= page and is dropped.
        final int requestPage = page;
        // Sends "1", "10", the page number as text and the stored token.
        HttpAdapter.getSerives().appmbmsglist("1", "10", "" + page, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {
                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) map.get("list");
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("page");
                    totalPage = Integer.parseInt(decimalFormat.format(map1.get("totalPage")));
                    if (requestPage == 1) {
                        // An empty first page shows the noCjq placeholder and hides the list; no
                        // adapter is created.
                        if (linkedTreeMapList.size() == 0) {
                            findViewById(R.id.noCjq).setVisibility(View.VISIBLE);
                            myPullToRefreshLayout.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.noCjq).setVisibility(View.GONE);
                            myPullToRefreshLayout.setVisibility(View.VISIBLE);
                            noticeAdapter = new NoticeAdapter(context, linkedTreeMapList);
                            myPullListView.setAdapter(noticeAdapter);
                        }
                    } else if (requestPage <= page) {
                        noticeAdapter.loadMoreListView(linkedTreeMapList);
                        noticeAdapter.notifyDataSetChanged();
                    }
                } else if (resultObjectModel.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // A failed later page is taken back only if page has not moved meanwhile: if
                    // page 2 fails while page is still 2, page returns to 1 and the next load-more
                    // asks for 2 again.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
}
