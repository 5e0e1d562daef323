/*
 * Shows a pull-to-refresh list and requests pages of duty data over HTTP. initView loads page 1, a
 * pull down resets page to 1 after a one-second delay, and a pull up advances page before
 * reloading. getData routes page 1 to dutylist and any other page to Adddutylist; both send the
 * same request with the page number, 10, a fixed code and the stored TOKEN. The page field is the
 * only state carried between gestures.
 */
package com.gallatro.ui.home;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.ExampleAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.util.ArrayList;

public class ExampleListActivity extends BaseActivity {
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    private Context context = this;
    /**
     * Current page number, starting at 1; refresh sets it back to 1 and load-more adds one, so
     * three pull-ups after start request pages 2, 3 and 4.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.demo_listview_refresh;
    }

    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    private ExampleAdapter exampleAdapter;

    @Override
    protected void initView() {
        // Loads page 1 once when the view is set up, before any gesture listener exists.
        getData(page);
        //控制刷新和加载更多
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reset and reload run one second after the gesture, and refreshFinish is
                // called right after the request is queued, not when it returns.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData(page);
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Page advances before the request, so the first pull-up after start asks for page
                // 2.
                page += 1;
                getData(page);
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    /**
     * The argument is a page number despite its name: 1 goes to dutylist, and anything else,
     * including 0 or a negative value, goes to Adddutylist.
     */
    private void getData(int pageSize) {
        if (pageSize == 1) {
            dutylist(pageSize);
        } else {
            Adddutylist(pageSize);
        }
    }

    //列表查询
    private void dutylist(int pageSize) {
        // The page number and 10 are sent as strings, together with a fixed code and the TOKEN
        // read from shared storage.
        HttpAdapter.getSerives().
                dutylist(pageSize + "", "" + 10, "100116",
                        BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                    }
                });
    }

    //列表添加
    private void Adddutylist(int pageSize) {
        // Sends exactly the same request as dutylist; only the branch in getData that reaches it
        // differs.
        HttpAdapter.getSerives().
                dutylist(pageSize + "", "" + 10, "100116",
                        BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                    }
                });
    }
}
