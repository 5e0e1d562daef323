/*
 * Lists the people the user invited, page by page, with the same totals header as YqhyActivity.
 * initView sends the totals request and the first page request together. A pull to refresh resets
 * page to 1 and repeats both requests, and a pull to load more moves page forward and fetches that
 * page. The list callback reads totalPage from each response, builds a new adapter for page 1 and
 * appends the rows of later pages. The page and totalPage fields are shared by the pull listener
 * and the response callbacks, which run in the order the responses arrive.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.YqhyAdapter;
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

public class YqhyListActivity extends BaseActivity {
    TextView COUNTNUM;
    TextView SUMPOINT;
    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;
    private Context context = this;
    /**
     * A 1-based page number, moved forward by onLoadMore, reset to 1 by refresh and moved back
     * when a later page fails.
     */
    private int page = 1;
    /**
     * Stays 0 until the first list response, so a load-more pull before then makes page 2 > 0 and
     * rolls back with a no-more toast.
     */
    private int totalPage;
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * Created from the page-1 response. Later pages append to it, so it must exist before any page
     * above 1 comes back.
     */
    private YqhyAdapter yqhyAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_yqhy_list;
    }

    @Override
    protected void initView() {
        appmbinviteinfo();
        appmbinviteinfolist();
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Waits 1000 ms before resetting and sending the requests.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page=1;
                        appmbinviteinfo();
                        appmbinviteinfolist();
                        // The refresh is marked finished as soon as the requests are queued,
                        // before any response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before the check. With totalPage 3, pulls load pages 2 and 3, then
                // page 4 shows "no more" and page goes back to 3.
                page++;
                if (page>totalPage){
                    page--;
                    ToastUtils.toastShort("已无更多");
                }else {
                    appmbinviteinfolist();
                }
                // The footer is released straight away, whether or not a request was sent.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

    }
    private void appmbinviteinfolist(){
        // Keeps the page this request was sent for, because the field may change again before the
        // response arrives.
        final int requestPage = page;
        // Sends the stored TOKEN, the fixed string "10" and the page number as a string.
        HttpAdapter.getSerives().appmbinviteinfolist(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),"10",requestPage+"")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel response) {
                        if(response.getResultCode().equals("0000")){
                            LinkedTreeMap result = (LinkedTreeMap) response.getData();
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // This local hides the page field; the page that was requested is
                            // read below as requestPage.
                            LinkedTreeMap page = (LinkedTreeMap) result.get("page");
                            // The count comes back as a Double, such as 3.0, which the pattern
                            // prints as "3" so that parseInt gives 3.
                            totalPage = Integer.parseInt(df.format(page.get("totalPage")));
                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) result.get("list");
                            // Uses the page this request was sent for. Page 1 creates a fresh
                            // adapter, and later pages are appended to the existing one.
                            if (requestPage == 1) {
                                yqhyAdapter = new YqhyAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(yqhyAdapter);
                            } else {
                                // Appends this page's rows to the adapter's data and then redraws
                                // the list.
                                yqhyAdapter.loadMoreListView(linkedTreeMapList);
                                yqhyAdapter.notifyDataSetChanged();
                            }
                        }else if(response.getResultCode().equals("1111")){//1111=账号没有登录或在其它地方登录
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            //清理用户Token,修改自动登录状态
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            // Removes the push alias bound to the stored login_phone and CID
                            // before moving to login.
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            //跳转到登录Activity
                            Intent intent = new Intent(context, LoginActivity.class);
                            // These flags clear the current task first, so Back cannot return to
                            // this list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // Undoes the step onLoadMore made for a failed later page, so the next
                            // pull asks for that page again. For example, if page 2 fails, page
                            // goes back from 2 to 1. The check that page still equals requestPage
                            // stops this from lowering a page a refresh has just reset to 1.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(response.getResultMsg());
                        }
                    }
                });
    }
    /**
     * Requests the same totals and handles the response the same way as
     * YqhyActivity.appmbinviteinfo.
     */
    private void appmbinviteinfo(){
        HttpAdapter.getSerives().appmbinviteinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel response) {
                        if (response.getResultCode().equals("0000")) {
                            LinkedTreeMap result = (LinkedTreeMap) response.getData();
                            // Prints Doubles without grouping or trailing zeros, so 12.0 shows as
                            // 12.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // a missing value is shown as 0
                            if (result.containsKey("COUNTNUM")){
                                COUNTNUM.setText(df.format(result.get("COUNTNUM")));
                            }else {
                                COUNTNUM.setText("0");
                            }
                            if (result.containsKey("SUMPOINT")){
                                SUMPOINT.setText(df.format(result.get("SUMPOINT")));
                            }else {
                                SUMPOINT.setText("0");
                            }
                        }else if(response.getResultCode().equals("1111")){//1111=账号没有登录或在其它地方登录
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            //清理用户Token,修改自动登录状态
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            //跳转到登录Activity
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(response.getResultMsg());
                        }
                    }
                });
    }

}
