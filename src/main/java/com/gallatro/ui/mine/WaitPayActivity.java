/*
 * Shows one pending order and lets the user confirm payment for it. The order id arrives as the
 * "result" intent extra, is displayed at once, and is the key for both requests.
 * appmborderorderinfo fills in the order's type, amounts, status and creation time when the screen
 * opens; appmborderconform, run from the surePay button, confirms the order. Both requests send
 * the stored TOKEN and handle responses the same way: "0000" succeeds, "1111" clears the session
 * and restarts at LoginActivity, and any other code shows the server message.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.RechargeActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.CommonUtils;
import com.gallatro.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import butterknife.BindView;
import butterknife.OnClick;

public class WaitPayActivity extends BaseActivity {

    private Context context = this;
    @BindView(R.id.money01)
    TextView money01;
    @BindView(R.id.money02)
    TextView money02;
    @BindView(R.id.statusStr)
    TextView statusStr;
    @BindView(R.id.branchName)
    TextView branchName;
    @BindView(R.id.typeStr)
    TextView typeStr;
    @BindView(R.id.statusStr01)
    TextView statusStr01;
    @BindView(R.id.creat_time)
    TextView creat_time;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.USER_AMOUNT)
    TextView USER_AMOUNT;
    /**
     * The order id taken from the "result" extra in initView; both requests read it from this
     * field.
     */
    private String result;
    private BigDecimal amount, moneyUser;
    @Override
    protected void initView() {
        result = getIntent().getStringExtra("result");
        orderId.setText(result);
        // The order details are requested once here, when the screen is set up.
        appmborderorderinfo();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wait_pay;
    }
    @OnClick({R.id.USER_AMOUNT, R.id.surePay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.USER_AMOUNT:
                // Started with plain startActivity rather than for a result, so nothing in this
                // screen reacts when the recharge screen finishes.
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.surePay:
                // Confirms the order using the stored id; no amount or balance check is made in
                // this class beforehand.
                appmborderconform();

                break;
        }
    }

    private void appmborderconform() {
        HttpAdapter.getSerives()
                .appmborderconform(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), result)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {

                        if (resultObjectModel.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                            // On success the activity reports RESULT_OK to its caller and closes.
                            setResult(RESULT_OK);
                            finish();
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            /*******************************
                             * 解绑别名
                             */
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }



    private void appmborderorderinfo() {

        HttpAdapter.getSerives()
                .appmborderorderinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), result)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {

                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")) {

                            // The pattern has no grouping and drops trailing zeros while keeping
                            // up to eleven decimals. Gson's double values therefore print as plain
                            // numbers: 1.5E7 becomes "15000000", 12.50 becomes "12.5" and 2.0
                            // becomes "2". Every value passed to format must be a Number.
                            DecimalFormat df = new DecimalFormat("###################.###########");

                            // The payload is cast to Gson's LinkedTreeMap, the type Gson builds
                            // for a JSON object decoded into an untyped field; its keys are the
                            // JSON names.
                            LinkedTreeMap dataR = (LinkedTreeMap) resultObjectModel.getData();

                            // Each label is set only when its key is present, so a missing key
                            // leaves that label with its layout text.
                            if(dataR.containsKey("ORDER_TYPE")){
                                // ORDER_TYPE is first turned into a plain digit string by df, for
                                // example 1.0 into "1", before it is passed to
                                // CommonUtils.typeStr.
                                typeStr.setText(CommonUtils.typeStr(df.format(dataR.get("ORDER_TYPE"))));
                            }

                            if(dataR.containsKey("USER_AMOUNT")){
                                USER_AMOUNT.setText(df.format(dataR.get("USER_AMOUNT")));
                            }

                            if(dataR.containsKey("AMOUNT")){
                                money01.setText(df.format(dataR.get("AMOUNT")));
                                // AMOUNT fills two labels; STATUS below does the same with
                                // statusStr and statusStr01.
                                money02.setText(df.format(dataR.get("AMOUNT")));
                            }
                            if(dataR.containsKey("STATUS")){
                                statusStr.setText(CommonUtils.statusStr(df.format(dataR.get("STATUS"))));
                                statusStr01.setText(CommonUtils.statusStr(df.format(dataR.get("STATUS"))));
                            }
                            if(dataR.containsKey("CREATE_TIME")){
                                // CREATE_TIME also goes through df first, so a large numeric value
                                // reaches formatDate1 as whole digits with no exponent.
                                creat_time.setText(CommonUtils.formatDate1(df.format(dataR.get("CREATE_TIME"))));
                            }
                            if(dataR.containsKey("CREATE_TIME")){
                                creat_time.setText(CommonUtils.formatDate1(df.format(dataR.get("CREATE_TIME"))));
                            }


                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            /*******************************
                             * 解绑别名
                             */
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }
}
