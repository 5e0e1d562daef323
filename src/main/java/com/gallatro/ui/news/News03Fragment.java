/*
 * Loads a paged list from the server into a pull-to-refresh list view and opens NewsDetailActivity
 * for a tapped row. onInit sends the first request and sets up the refresh, load-more and
 * item-click listeners. Every request goes through recommends(), which replaces the adapter for
 * page 1 and appends later pages. Load-more checks totalPage before raising page, so page never
 * goes past the last known page. The view fields must be filled by News03Fragment_ViewBinding
 * before onInit uses them.
 */
package com.gallatro.ui.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.NewsAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class News03Fragment extends BaseFragment {

    /**
     * Page most recently asked for; starts at 1, a refresh sets it back to 1 and load-more raises
     * it.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply; it is 0 until one arrives, so page 1 >= 0 and a
     * load-more before then sends nothing.
     */
    private int totalPage;
    private Context context;
    /**
     * Formats numeric map values as plain digits with no grouping and no zero fraction, e.g. 3.0
     * becomes "3".
     */
    private DecimalFormat decimalFormat;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    /**
     * Null until the first page-1 reply; each later page-1 reply replaces it.
     */
    private NewsAdapter newsAdapter=null;
    private ArrayList<LinkedTreeMap> linkedTreeMapList=null;

    @Override
    protected int getLayout() {
        return R.layout.ui_news_fragment;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        // Queued before decimalFormat is assigned below, and the handler reads decimalFormat, so
        // that assignment must stay ahead of any reply being delivered.
        recommends();
        decimalFormat= new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
                public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        recommends();
                        // Called right after the request is queued, so the refresh ends without
                        // waiting for the reply.
                        myPullToRefreshLayout.refreshFinish(true);//刷新完毕
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Example: with totalPage 3 and page 3, page stays 3 here and no request goes
                // out.
                if(page>=totalPage){
                    ToastUtils.toastShort("已无更多");
                }else {
                    page++;
                    recommends();
                }
                // Runs whether or not a request was sent.
                myPullToRefreshLayout.loadMoreFinish(true);//加载完毕
            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!newsAdapter.hasNoData){
                    LinkedTreeMap linkedTreeMap=(LinkedTreeMap) newsAdapter.getItem(position);
                    // The ID is formatted like totalPage, so 125.0 is passed as "125".
                    startActivity(new Intent(context, NewsDetailActivity.class).putExtra("id",decimalFormat.format(linkedTreeMap.get("ID"))));
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 按当前页码加载资讯列表
     */
    private void recommends(){
        // Captured at send time; the handler compares it with the page field, which may have
        // changed by the time the reply arrives.
        final int requestPage = page;
        HttpAdapter.getSerives().infos("10", requestPage+"").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel info) {
                // Only "0000" changes the list; "1111" ends the session and any other code shows
                // the server's message.
                if(info.getResultCode().equals("0000")){
                    LinkedTreeMap linkedTreeData= (LinkedTreeMap) info.getData();
                    LinkedTreeMap linkedTreePage= (LinkedTreeMap) linkedTreeData.get("page");
                    // e.g. 5.0 formats to "5" and parses to 5; this runs even when the page below
                    // is then dropped.
                    totalPage=Integer.parseInt(decimalFormat.format(linkedTreePage.get("totalPage")));
                    linkedTreeMapList=new ArrayList<LinkedTreeMap>();
                    linkedTreeMapList= (ArrayList<LinkedTreeMap>) linkedTreeData.get("list");
                    // The page that was requested decides between replacing and appending; a
                    // later page is appended only if it is still the current page.
                    if(requestPage==1){
                        newsAdapter=new NewsAdapter(context,linkedTreeMapList);
                        myPullListView.setAdapter(newsAdapter);
                    }else if(requestPage<=page) {
                        newsAdapter.loadMoreListView(linkedTreeMapList);
                        newsAdapter.notifyDataSetChanged();
                    }
                }else if(info.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clears the stored token and turns off auto login before sending the user to
                    // log in.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");//非自动登陆
                    // Unbinds the push alias using the stored login phone and client id.
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intents = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK opens the login screen in a fresh task, removing
                    // the existing activities so back cannot return here.
                    intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intents);
                }else {
                    ToastUtils.toastShort(info.getResultMsg());
                }

            }

        });
    }

}
