/*
 * Builds a member page for the current hotel: name, avatar, member level, balance, coupon count
 * and available points, with pull-to-refresh and shortcuts to orders, balance, coupons and points
 * screens. onInit configures the pull-to-refresh layout, starts three independent requests and
 * wires the click handlers; a refresh starts the same three. The profile request stores ID_CARD
 * and then chains hotel_user_info, which sends that id, and several click handlers pass ID_CARD
 * on. Any of the three requests can return code "1111", which clears the token and opens login,
 * and loggedOut makes that happen once.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.BranchCouponActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.InformaticaNewActivity;
import com.gallatro.ui.store.PointsDetailsActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;

public class BookingMineFragment extends BaseFragment implements PtrHandler {
    PtrClassicFrameLayout pfl_root;
    TextView name;
    TextView yhqNum;
    AllRoundImageView roundImg;
    TextView jfTxt;
    TextView card;
    TextView account_balance;
    private Context context;
    /**
     * Set from the profile response; it is null until then, so pages opened earlier receive a null
     * ID_CARD extra, and a missing key yields the text "null".
     */
    private String ID_CARD;
    /**
     * Set once logout has run, so parallel requests log out only once.
     */
    private boolean loggedOut = false;
    @Override
    protected void onInit() {
        context = getActivity();
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        // Registers this fragment as the PtrHandler, so the layout consults checkCanDoRefresh and
        // calls onRefreshBegin below.
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        // The three requests run independently and may answer in any order; only getMbUserInfoNo
        // leads on to hotel_user_info.
        getMbUserInfoNo();
        appCouponlistmy();
        getMyIntegralInfoByApp();
        findViewById(R.id.yeLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,BalanceActivity.class).putExtra("ID_CARD",ID_CARD));
            }
        });
        findViewById(R.id.yhqLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon page gets the hotel id from preferences, not from any response, so
                // this entry works before the requests answer.
                startActivity(new Intent(context,BranchCouponActivity.class).putExtra("branch_id",BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")));
            }
        });
        findViewById(R.id.jfLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointsDetailsActivity.class);
            }
        });
        findViewById(R.id.wyczLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry and wddp below only show a short toast and open nothing.
                ToastUtils.toastShort("暂未开放");
            }
        });
        findViewById(R.id.wddp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort("暂未开放");
            }
        });
        findViewById(R.id.wdydd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,BookingOrderActivity.class).putExtra("ID_CARD",ID_CARD));
            }
        });
        findViewById(R.id.allOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five order entries open OrderActivity and differ only in the item extra: 0
                // for allOrder, 1 yqxOrder, 2 dzfOrder, 3 dclOrder, 4 ywcOrder.
                startActivity(new Intent(context,OrderActivity.class).putExtra("ID_CARD",ID_CARD).putExtra("item",0));
            }
        });
        findViewById(R.id.yqxOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,OrderActivity.class).putExtra("ID_CARD",ID_CARD).putExtra("item",1));
            }
        });
        findViewById(R.id.dzfOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,OrderActivity.class).putExtra("ID_CARD",ID_CARD).putExtra("item",2));
            }
        });
        findViewById(R.id.dclOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,OrderActivity.class).putExtra("ID_CARD",ID_CARD).putExtra("item",3));
            }
        });
        findViewById(R.id.ywcOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,OrderActivity.class).putExtra("ID_CARD",ID_CARD).putExtra("item",4));
            }
        });
        findViewById(R.id.yjfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host's page through the static BookingActivity.choiceFragment; yjfk
                // picks index 2 and yqhy index 0.
                BookingActivity.choiceFragment(2);
            }
        });
        findViewById(R.id.wdxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointsMallActivity.class);
            }
        });
        findViewById(R.id.myClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(InformaticaNewActivity.class);
            }
        });
        findViewById(R.id.yqhy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingActivity.choiceFragment(0);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_mine;
    }
    @Override
    public void fetchData() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the content cannot scroll further up, as judged by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getMbUserInfoNo();
        appCouponlistmy();
        getMyIntegralInfoByApp();
        // refreshComplete runs right after the requests are enqueued, so the header closes before
        // their answers arrive and the views update later as each response comes in.
        pfl_root.refreshComplete();
    }
    private void getMyIntegralInfoByApp() {
        // Points are requested per hotel with the stored TOKEN; the value sits at
        // data.data.AvailableIntegral in the response.
        HttpAdapter.getSerives().getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    // The pattern prints numbers with no grouping and no trailing zeros, keeping
                    // up to 11 decimals: Gson's 1250.0 shows as 1250 and 12.5 as 12.5.
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                    // Each level is checked with containsKey, so a missing data or
                    // AvailableIntegral leaves jfTxt unchanged.
                    if (ltm.containsKey("data")){
                        LinkedTreeMap ltm1= (LinkedTreeMap) ltm.get("data");
                        if (ltm1.containsKey("AvailableIntegral")){
                            jfTxt.setText(df.format(ltm1.get("AvailableIntegral")));
                        }
                    }
                }else if (resultObjectModel.getResultCode().equals("1111")){
                    // Another request may already have handled this code; returning keeps the
                    // toast, preference writes and login launch from running a second time.
                    if (loggedOut) {
                        return;
                    }
                    loggedOut = true;
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // After TOKEN is cleared, any later request from this page sends an empty
                    // token; is_auto_login is stored as "2", and the push alias for the stored
                    // login_phone and CID is unbound.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent=new Intent(context,LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK discards the existing task, so going back from
                    // login cannot return to this page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
    /**
     * 获取会员信息:
     * */
    private void getMbUserInfoNo() {
        // Unlike the points request, this one shows the server's message as a toast for any code
        // other than "0000" and "1111".
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                    // Name and ID_CARD are written before the isAdded check, so they update even
                    // when the avatar load is skipped.
                    name.setText(ltm.get("NAME")+"");
                    ID_CARD=ltm.get("ID_CARD")+"";
                    // The page may have closed before this answer, and Glide refuses a destroyed activity.
                    if (!isAdded()) {
                        return;
                    }
                    // IMG is appended to HttpAdapter.HEAD_URL; when it is missing or JSON null it
                    // becomes the text "null", and an empty string is loaded instead with
                    // mine_photo as placeholder and error image.
                    if (!(ltm.get("IMG")+"").equals("null")){
                        Glide.with(context).load(HttpAdapter.HEAD_URL+ltm.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                    }else Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                    // hotel_user_info is called only here, after ID_CARD is set, because it sends
                    // that id; level and balance therefore reload only when this request succeeds.
                    hotel_user_info();
                }else if (resultObjectModel.getResultCode().equals("1111")){
                    if (loggedOut) {
                        return;
                    }
                    loggedOut = true;
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent=new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else ToastUtils.toastShort(resultObjectModel.getResultMsg());
            }
        });
    }

    /**
     * 查询酒店客户信息
     * */
    private void hotel_user_info() {
        // This request uses OnNoResponseListener and has no "1111" branch, so only "0000" has an
        // effect and every other code is ignored.
        HttpAdapter.getSerives().userinfo(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),ID_CARD,BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                    if (ltm.containsKey("code")){
                        // The nested code is formatted first because Gson gives a Double: 200.0
                        // formats to "200" and matches, while its plain string "200.0" would not.
                        if (df.format(ltm.get("code")).equals("200")){
                            LinkedTreeMap ltm1= (LinkedTreeMap) ltm.get("data");
                            // level is shown as it comes; totalBalance is formatted, so 88.5 shows
                            // as ￥88.5 and 100.0 as ￥100, and a missing totalBalance leaves the
                            // text unchanged.
                            card.setText(ltm1.get("level")+"");
                            if (ltm1.containsKey("totalBalance"))account_balance.setText("￥"+df.format(ltm1.get("totalBalance")));
                        }
                    }
                }
            }
        });
    }

    /**
     * 优惠券查询
     * */
    private void appCouponlistmy() {
        // Arguments go in the order "1", TOKEN, "10", "1", HOTEL_ID, and only page.totalCount is
        // read from the answer, not the returned coupon items.
        HttpAdapter.getSerives().appCouponlistmy("1",BaseApplication.getInstance().getSpUtil().getString("TOKEN"),"10","1",BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                    LinkedTreeMap page = (LinkedTreeMap) ltm.get("page");
                    // totalCount arrives as a Double, so 3.0 is shown as 3.
                    yhqNum.setText(df.format(page.get("totalCount")));
                }else if (resultObjectModel.getResultCode().equals("1111")){
                    // Same once-only guard as in the other two requests, and all three share the
                    // one loggedOut flag.
                    if (loggedOut) {
                        return;
                    }
                    loggedOut = true;
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    Intent intent=new Intent(context,LoginActivity.class);
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else ToastUtils.toastShort(resultObjectModel.getResultMsg());
            }
        });
    }
}
