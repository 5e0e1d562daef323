/*
 * Shows a paged list of messages for the id passed in the intent, with pull-to-refresh and
 * load-more, fetching totalPage items per request through listAll. Refresh sets page back to 1 and
 * rebuilds the adapter, and load-more moves to the next page only while earlier pages have not
 * covered the server's total. The page field is shared by the listeners and the asynchronous
 * callback, which keeps its own requestPage copy to decide whether to replace, append or roll
 * back. Tapping an item stores its map in the application object and opens the detail screen with
 * the branch id.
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
import com.gallatro.R;
import com.gallatro.adapter.MessageAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.ui.near.MessageBoardDetailActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MessageListActivity extends BaseActivity {
    private Context context = MessageListActivity.this;
    private int page = 1;
    /**
     * Despite its name this is the page size: it is sent as the request's size argument and used
     * in the load-more bound.
     */
    private int totalPage = 10;
    private MessageAdapter messageAdapter;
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
    /**
     * Item count from the last successful response; it stays 0 until then, so load-more before the
     * first reply stops at once, because page 2 checks 10 >= 0.
     */
    private int total;
    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_message_list;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        listAll();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        listAll();
                        // refreshFinish and the toast run as soon as the request is queued, before
                        // its response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page = page + 1;
                // Example with totalPage 10 and total 25: page 3 checks 20 >= 25 and loads, while
                // page 4 checks 30 >= 25 and stops.
                if ((page - 1) * totalPage >= total) {
                    page = page - 1;
                    ToastUtils.toastShort("已无更多");
                } else {
                    listAll();
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No item is read while the adapter's hasNoData flag is set.
                if (!messageAdapter.hasNoData) {
                    // The detail screen gets the tapped item through the application object rather
                    // than through intent extras, so it is stored before the activity starts.
                    BaseApplication.getInstance().setLinkedTreeMap((LinkedTreeMap) messageAdapter.getItem(i));
                    startActivity(new Intent(context, MessageBoardDetailActivity.class).putExtra("branch_id",id));
                }
            }
        });
    }

    /**
     * 我要留言  列表
     */
    private void listAll() {
        // requestPage records the page this request asked for, because refresh or load-more may
        // change page before the callback runs.
        final int requestPage = page;
        HttpAdapter.getSerives().msgList("", totalPage + "", page + "", id, "", "", "3").enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
            @Override
            protected void onSuccess(ResultMessageObjectModel bean) {
                if (bean.getCode() == 200) {
                    linkedTreeMapList = (ArrayList<LinkedTreeMap>) bean.getData();
                    total = bean.getTotal();
                    if (requestPage == 1) {
                        messageAdapter = new MessageAdapter(context, linkedTreeMapList);
                        myPullListView.setAdapter(messageAdapter);
                    } else if (requestPage <= page) {
                        messageAdapter.loadMoreListView(linkedTreeMapList);
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The load-more step is undone only when nothing has moved page since, so a
                    // failed page 3 with page still 3 sets it back to 2.
                    if (requestPage > 1 && page == requestPage) {
                        page -= 1;
                    }
                    ToastUtils.toastShort(bean.getMsg());
                }
            }
        });
    }
}
