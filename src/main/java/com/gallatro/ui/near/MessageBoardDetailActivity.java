/*
 * Shows one message-board entry and the paged replies to it, and lets the user post a reply. The
 * entry comes from a map held by BaseApplication; only branch_id is read from the intent. The
 * entry's id and branchId key every list request. getData sends page 1 to orders, which builds a
 * new adapter, and later pages to Addorders, which appends to it. The reply button first checks
 * the user's real name and opens the verification screen when it is absent. Once the reply screen
 * returns, the list reloads from page 1.
 */
package com.gallatro.ui.near;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.MessageBoardDetailAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.MessageHfActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MessageBoardDetailActivity extends BaseActivity {

    private Context context = this;
    TextView name;
    TextView time;
    TextView content;
    TextView message_type;
    TextView plNum;

    PullListView myPullListView;
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * The 1-based page last requested. initView, refresh and the reply result set it to 1, and
     * pull-up increments it.
     */
    private int page = 1;
    private DecimalFormat decimalFormat;
    private MessageBoardDetailAdapter listAdapter;
    /**
     * The entry's id as text. It is sent as the parent in list requests and passed as parent to
     * the reply screen.
     */
    private String id;
    /**
     * The entry's data as shared through BaseApplication. initView reads it directly, so it must
     * be set before this screen opens.
     */
    private LinkedTreeMap linkedTreeMap;
    private ArrayList<LinkedTreeMap> ordersList;

    /**
     * Taken from the branch_id extra, and null if that extra is absent. It is sent with every list
     * request and passed as id to the reply screen.
     */
    private String branchId;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_message_board_detail;
    }

    @Override
    protected void initView() {
        DecimalFormat df = new DecimalFormat("###################.###########");
        linkedTreeMap = BaseApplication.getInstance().getLinkedTreeMap();
        // A missing or empty user_name is shown as 匿名. Any other value is shown as its string form.
        if (linkedTreeMap.get("user_name") == null || ("" + linkedTreeMap.get("user_name")).equals("")) {
            name.setText("匿名");
        } else {
            name.setText("" + linkedTreeMap.get("user_name"));
        }
        // Gson stores numbers as doubles, so an id of 42.0 is formatted to "42" before it is used
        // in requests.
        id = df.format(linkedTreeMap.get("id"));
        branchId = getIntent().getStringExtra("branch_id");
        // Missing keys appear as the text "null" because of the string concatenation.
        time.setText("" + linkedTreeMap.get("book_date"));
        content.setText("" + linkedTreeMap.get("book_content"));
        message_type.setText("" + linkedTreeMap.get("book_sort"));

        //获取
        getData(page);
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 1000 ms delay, page resets to 1. refreshFinish runs as soon as
                        // the request is queued.
                        page = 1;

                        getData(page);
                        myPullToRefreshLayout.refreshFinish(true);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Also delayed by 1000 ms. The field is incremented and then passed on, so
                        // page 2 and above go to Addorders.
                        page = page + 1;
                        getData(page);
                        //上拉加载操作
                        myPullToRefreshLayout.loadMoreFinish(true);
                    }
                }, 1000);

            }
        });

        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMbUserInfo();
            }
        });
    }

    /**
     * Runs when the reply button is tapped. It asks for the current user's info and picks the next
     * screen from its NAME.
     */
    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    // A NAME that is missing, null or empty sends the user to VerifiedActivity
                    // instead of the reply screen; "" + null gives "null", which the first test
                    // catches.
                    if (("" + linkedTreeMap.get("NAME")).equals("null")) {
                        launch(VerifiedActivity.class);
                    } else if (("" + linkedTreeMap.get("NAME")).equals("")) {
                        launch(VerifiedActivity.class);
                    } else {
                        // Request code 1 ties the reply screen's return to onActivityResult. The
                        // branch id goes as id and the entry id goes as parent.
                        startActivityForResult(new Intent(context, MessageHfActivity.class).putExtra("id", branchId).putExtra("parent", id), 1);
                    }
                } else if (model.getResultCode().equals("1111")) {
                    // Code "1111" means the session is invalid. The token is cleared, auto-login
                    // is set to "2", the push alias is unbound and login opens in a cleared task.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the reply screen. The list is fetched again from the first page.
        if (requestCode == 1) {
            // The result code and data are not checked, so a cancelled reply also reloads the
            // list.
            page = 1;
            getData(page);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field's current value. Page 1 goes to
     * orders and any other value goes to Addorders.
     */
    private void getData(int page) {
        if (page == 1) {//刷新
            orders(page);
        } else {//加载
            Addorders(page);
        }
    }


    private void orders(int page) {

        // The page number is sent as a string. The entry id and branchId select which replies come
        // back.
        HttpAdapter.getSerives().booklistparent("", "10", page + "", branchId, "", id,"")
                .enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
            @Override
            protected void onSuccess(ResultMessageObjectModel model) {
                // Here success is code 200, unlike the "0000" code of the user-info call.
                if (model.getCode()== 200) {
                    ordersList = new ArrayList<>();
                    ordersList = (ArrayList) model.getData();
                    listAdapter = new MessageBoardDetailAdapter(context,"");
                    listAdapter.setData(ordersList);
                    myPullListView.setAdapter(listAdapter);
                    // An empty first page turns pull-up off, and any reply turns it back on.
                    if (ordersList.size() < 1) {
                        myPullListView.setPullUpEnable(false);
                    } else {
                        myPullListView.setPullUpEnable(true);
                    }
                    listAdapter.notifyDataSetChanged();
                    // The comment count comes from the response total, not from the size of the
                    // loaded list.
                    plNum.setText("评论(" + model.getTotal() + ")");
                } else {
                    ToastUtils.toastShort(model.getMsg());
                }
            }
        });
    }

    private void Addorders(int page) {

        HttpAdapter.getSerives().booklistparent("", "10", page + "", branchId, "", id,"")
                .enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
            @Override
            protected void onSuccess(ResultMessageObjectModel model) {
                if (model.getCode() == 200) {
                    // Pages are appended to the adapter built by orders, so Addorders needs a
                    // successful page-1 load first.
                    ordersList = new ArrayList<>();
                    ordersList = (ArrayList) model.getData();
                    listAdapter.loadMoreListView(ordersList);
                    listAdapter.notifyDataSetChanged();
                    // An empty page only shows the no-more toast, and nothing is added to the
                    // list.
                    if (ordersList.size() == 0) {
                        ToastUtils.toastShort("已无更多");
                    }
                } else {
                    ToastUtils.toastShort(model.getMsg());
                }
            }
        });
    }
}
