/*
 * Notice hub screen: three rows open NewsActivity, NewsXtxxActivity and NewsCampaignActivity, and
 * three independent requests fill the count buttons with each category's total. initView sets up
 * the click listeners and then starts the requests. Their replies can arrive in any order, since
 * each writes only its own button. A reply with code "1111" from any of them ends the session and
 * opens LoginActivity.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

import butterknife.BindView;

public class NewsAllActivity extends BaseActivity {
    /**
     * Held so the anonymous listeners and callbacks can pass the activity as a Context; inside
     * them, this refers to the listener.
     */
    private Context context = this;
    /**
     * Buttons used as badges showing the totalCount of account notices, system messages and
     * activity messages.
     */
    @BindView(R.id.zhtzNum)
    Button zhtzNum;
    @BindView(R.id.xxtzNum)
    Button xxtzNum;
    @BindView(R.id.hdNum)
    Button hdNum;
    private DecimalFormat decimalFormat;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_notice_all;
    }

    @Override
    protected void initView() {
        // Gson parses totalCount as a Double, so 12.0 shows as "12".
        decimalFormat = new DecimalFormat("###################.###########");
        findViewById(R.id.zhtzLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(NewsActivity.class);
            }
        });
        findViewById(R.id.xxtzLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(NewsXtxxActivity.class);
            }
        });
        findViewById(R.id.hdxxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(NewsCampaignActivity.class);
            }
        });
        // Each request reads only page.totalCount, so asking for page "1" is enough; the order of
        // these calls does not change the result.
        appmbmsgcnt();
        appmbmsgcnt1();
        appsysmsg();
    }
    //系统消息
    private void appsysmsg() {
        // Sent without the TOKEN, unlike the two appmbmsglist counts.
        HttpAdapter.getSerives().appsysmsg("10","1").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {

                if (resultObjectModel.getResultCode().equals("0000")) {
                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("page");
                    // The badge uses totalCount from the page block rather than the size of the
                    // returned list.
                    xxtzNum.setText(decimalFormat.format(map1.get("totalCount")));
                } else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Session lost: clear TOKEN, set is_auto_login to "2", unbind the push alias
                    // stored as login_phone for the stored CID, then open login as the only
                    // activity in a new task.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
    //账户通知
    private void appmbmsgcnt() {
        // Uses the same first argument "0" that NewsActivity pages through, so this badge counts
        // the items of that list.
        HttpAdapter.getSerives().appmbmsglist("0","10","1",BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {
                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("page");
                    zhtzNum.setText(decimalFormat.format(map1.get("totalCount")));
                } else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
    //活动信息
    private void appmbmsgcnt1() {
        // Differs from appmbmsgcnt only in the first argument "1"; its total fills hdNum.
        HttpAdapter.getSerives().appmbmsglist("1","10","1",BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")) {
                    LinkedTreeMap map = (LinkedTreeMap) resultObjectModel.getData();
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("page");
                    hdNum.setText(decimalFormat.format(map1.get("totalCount")));
                } else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded here, so the badges keep the counts loaded in initView for as long
        // as this activity instance lives.
        super.onResume();
    }
}
