/*
 * Shows the signed-in user's coupon list as a paged pull-to-refresh list and routes taps to detail
 * screens. Pages of ten rows are fetched by listAll (on init, refresh, load-more and after a
 * discard) or listAllNo (on resume). Each response stores totalPage and either replaces the
 * adapter for page 1 or appends a later page. The shared page field drives every request, and
 * refresh, resume and discard reset it to 1. getTotals passes the UNUSED, USED and DUE counts to
 * YhjActivity. Every response handler treats code 1111 as a lost session and sends the user to
 * login.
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
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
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

import butterknife.BindView;

/**
 * 类注释：我的优惠券
 */

public class Coupon01Fragment extends BaseFragment {
    /**
     * Reset to 1 by pull-to-refresh, onResume and a discard. Load-more increments it before
     * checking totalPage, so it can move past the last page until the next reset.
     */
    private int page = 1;
    /**
     * Rows of the last fetched page as Gson maps, replaced by each successful list response.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * Recreated for each page-1 response, with later pages appended to it. The click handlers read
     * rows from it and check its hasNoData flag first.
     */
    private YhqMyAdapter yhqAdapter;
    /**
     * Formats Gson numbers, which arrive as Double, without a trailing fraction: 3.0 becomes "3".
     * This lets the string comparisons and Integer.parseInt below work.
     */
    private DecimalFormat decimalFormat;
    /**
     * The hosting activity, captured in onInit and used for intents, dialogs, response listeners
     * and the logout redirect.
     */
    private Context context;

    @BindView(R.id.demo_listview)
    PullListView myPullListView;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;

    /**
     * Page count from the last list response. Load-more stops once page would exceed it.
     */
    private int totalPage;

    @Override
    protected void onInit() {
        context = getActivity();
        // Requests the first page as soon as the views are bound.
        listAll();
        decimalFormat = new DecimalFormat("###################.###########");
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a one-second delay. Resetting to page 1 makes the response
                        // replace the adapter instead of appending to it.
                        page = 1;
                        listAll();
                        // Refresh is marked finished and the success toast shown right after the
                        // request is queued, not when the response arrives.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                page = page+1;
                // Example: with totalPage 3 and page 3, page becomes 4, which exceeds 3, so it
                // drops back to 3 and no request is sent.
                if(page>totalPage){
                    page--;
                    ToastUtils.toastShort("已无更多");
                }else{
                    listAll();
                }
                // The load-more spinner ends at once in both branches. Appended rows show up
                // later, when the response arrives.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open only while the adapter's hasNoData flag is false.
                if (!yhqAdapter.hasNoData){
                    if (((LinkedTreeMap) yhqAdapter.getItem(position)).containsKey("CATEGORY")){
                        // A CATEGORY of 3.0 (formatted "3") opens the lottery detail with M_KEY as
                        // id. Rows without a CATEGORY key skip this check entirely.
                        if((decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("CATEGORY"))).equals("3")){//type:3是积分抽奖
                            startActivity(new Intent(context, LotteryDetailNewActivity.class)
                                    .putExtra("id","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                        }else if(decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("COUNT")).equals("1")){
                            // A COUNT of exactly 1 opens that single coupon's detail by M_KEY. Any
                            // other count opens the grouped list by P_KEY.
                            startActivity(new Intent(context, CouponDetailAbleActivity.class)
                                    .putExtra("id","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                        }else {
                            startActivity(new Intent(context, CouponMyActivity.class)
                                    .putExtra("P_KEY","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("P_KEY")));
                        }
                    }else {
                        // Same COUNT split as above, for rows that have no CATEGORY key.
                        if(decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("COUNT")).equals("1")){
                            startActivity(new Intent(context, CouponDetailAbleActivity.class)
                                    .putExtra("id","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY")));
                        }else {
                            startActivity(new Intent(context, CouponMyActivity.class)
                                    .putExtra("P_KEY","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("P_KEY")));
                        }
                    }
                }
            }
        });
        myPullListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Long press follows the same COUNT split. A single coupon can be discarded after
                // confirmation, while a group opens its list instead.
                if (!yhqAdapter.hasNoData){
                    if(decimalFormat.format(((LinkedTreeMap) yhqAdapter.getItem(position)).get("COUNT")).equals("1")){
                        final ConfirmDialog confirmDialog=new ConfirmDialog(context,"确定删除此优惠券吗？",1);
                        confirmDialog.show();
                        // The dialog closes only through its buttons.
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                confirmDialog.dismiss();
                                // position is final, so the callback looks up the long-pressed row
                                // again from the adapter at the moment of confirmation.
                                appCoupondiscard(""+((LinkedTreeMap) yhqAdapter.getItem(position)).get("M_KEY"));
                            }
                            @Override
                            public void doCancel() {
                                confirmDialog.dismiss();
                            }
                        });
                    }else {
                        startActivity(new Intent(context, CouponMyActivity.class)
                                .putExtra("P_KEY","" + ((LinkedTreeMap) yhqAdapter.getItem(position)).get("P_KEY")));
                    }
                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 and the totals, which drops any pages appended
        // earlier.
        page = 1;
        // Uses the same request as listAll, but with OnNoResponseListener and without the page
        // rollback on error.
        listAllNo();
        getTotals();
    }
    /**
     * Discards one coupon by M_KEY. On success it reloads the list from page 1 and refreshes
     * the totals.
     */
    private void appCoupondiscard(String id) {
        HttpAdapter.getSerives()
                .appCoupondiscard(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context){
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        // Result codes: 0000 is success, 1111 means the session is no longer
                        // valid, and anything else shows the server message.
                        if (model.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(model.getResultMsg());
                            page = 1;
                            listAll();
                            getTotals();
                        } else if (model.getResultCode().equals("1111")){
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            // Logout clears the token, sets is_auto_login to "2" and unbinds the
                            // push alias for the stored phone and CID. It then starts
                            // LoginActivity with NEW_TASK|CLEAR_TASK so the existing back stack is
                            // removed.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Fetches coupon counts by status and passes them, as whole-number strings, to
     * YhjActivity.choiceFragment in UNUSED, USED, DUE order.
     */
    private void getTotals() {
        HttpAdapter.getSerives()
                .getTotals(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context){
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            // Uses the same pattern as decimalFormat, so an UNUSED value of 5.0
                            // becomes "5".
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            YhjActivity.choiceFragment(df.format(linkedTreeMap.get("UNUSED")),df.format(linkedTreeMap.get("USED")),df.format(linkedTreeMap.get("DUE")));
                        } else if (model.getResultCode().equals("1111")){
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            // Same logout sequence as in appCoupondiscard.
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
    /**
     * Loads the current page of ten coupons, with the same parsing and page-1 versus append logic
     * as listAll.
     */
    private void listAllNo() {
        // Captured before the request, so the handler knows which page it asked for even if page
        // changes while waiting.
        final int requestPage = page;
        HttpAdapter.getSerives()
                .appCouponmyPrize("1","1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"),"10",""+page,"")
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context){
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("list");
                            LinkedTreeMap linkedTreeMap1=(LinkedTreeMap)linkedTreeMap.get("page");
                            // totalPage arrives as a Double such as 4.0, and formatting gives "4"
                            // before parsing.
                            totalPage=Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                            // Page 1 installs a new adapter. Later pages append to the existing
                            // adapter, which must already exist from an earlier page-1 response.
                            if(requestPage==1){
                                yhqAdapter = new YhqMyAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(yhqAdapter);
                            }else{
                                yhqAdapter.loadMoreListView(linkedTreeMapList);
                                yhqAdapter.notifyDataSetChanged();
                            }
                        } else if (model.getResultCode().equals("1111")){
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
    /**
     * Sends the same request as listAllNo, but through OnResponseListener. On a non-1111 error it
     * undoes the load-more step.
     */
    private void listAll() {
        final int requestPage = page;
        HttpAdapter.getSerives()
                .appCouponmyPrize("1","1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"),"10",""+page,"")
                .enqueue(new OnResponseListener<ResultObjectModel>(context){
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("list");
                            LinkedTreeMap linkedTreeMap1=(LinkedTreeMap)linkedTreeMap.get("page");
                            totalPage=Integer.parseInt(decimalFormat.format(linkedTreeMap1.get("totalPage")));
                            if(requestPage==1){
                                yhqAdapter = new YhqMyAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(yhqAdapter);
                            }else{
                                yhqAdapter.loadMoreListView(linkedTreeMapList);
                                yhqAdapter.notifyDataSetChanged();
                            }
                        } else if (model.getResultCode().equals("1111")){
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }else {
                            // Rolls back only when a later page failed and page has not changed
                            // since. Example: page 3 fails while page is still 3, so page becomes
                            // 2 and the next load-more retries page 3. A refresh that reset page
                            // to 1 in the meantime is left alone.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Left empty, because loading happens in onInit and onResume.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        // This layout must contain demo_listview and pullToRefreshLayout, which the binding class
        // looks up.
        return R.layout.ui_yhj_fragment;
    }
}
