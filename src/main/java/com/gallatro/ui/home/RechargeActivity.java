/*
 * Three requests share the stored token: getMbUserInfo fills the balance on start, rechargepre
 * runs from the ljcz button and keeps the order number, and query runs from wcBtn using that
 * number. rechargepre must succeed before query has an order to ask about, and it is the step that
 * reveals the QR image and wcBtn. In every request a "1111" code goes through logout and other
 * failures show the server's message.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

import butterknife.BindView;

/**
 * 充值: shows the card balance, takes an amount and a pay way (PAY_WAY "1" 支付宝, "2" 微信, the
 * codes the recharge records use) and creates a recharge order. The order's payment code
 * (qr_code) is shown as a QR code to scan with the chosen pay app; "已完成支付" then asks the server
 * for the order's result (orderNo) and closes the page once it is paid.
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.czje)
    EditText czje;
    @BindView(R.id.payWay)
    RadioGroup payWay;
    @BindView(R.id.ewmImg)
    ImageView ewmImg;
    @BindView(R.id.wcBtn)
    Button wcBtn;

    private Context context = this;
    /**
     * Number of the order created last, null until rechargepre succeeds.
     */
    private String orderNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_recharge;
    }

    @Override
    protected void initView() {
        // The balance is requested once, here.
        getMbUserInfo();
        findViewById(R.id.ljcz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty or all-space amount is stopped here; any other text is sent
                // trimmed, and the server decides whether it is valid.
                if (TextUtils.isEmpty(czje.getText().toString().trim())) {
                    ToastUtils.toastShort("请输入充值金额！");
                } else {
                    // The wxRb button maps to "2"; any other checked button, or none, maps to "1".
                    rechargepre(czje.getText().toString().trim(), payWay.getCheckedRadioButtonId() == R.id.wxRb ? "2" : "1");
                }
            }
        });
        wcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks about orderNo as it stands, the order from the latest successful
                // rechargepre.
                query();
            }
        });
    }

    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            // Concatenating a missing value with "" yields "null", which is shown
                            // as ￥0.
                            if (("" + linkedTreeMap.get("CARD_BALANCE")).equals("null")) {
                                yue.setText("￥0");
                            } else {
                                // A balance of 150.0 prints as ￥150 and 20.5 as ￥20.5.
                                yue.setText("￥" + df.format(linkedTreeMap.get("CARD_BALANCE")));
                            }
                        } else if (model.getResultCode().equals("1111")) {
                            logout();
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    //生成充值订单
    private void rechargepre(String amount, String payWay) {
        HttpAdapter.getSerives().rechargepre(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), amount, payWay)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            // Replaces the previous order number, so wcBtn asks about the newest
                            // order; a missing key is stored as the text "null".
                            orderNo = linkedTreeMap.get("orderNo") + "";
                            try {
                                // Encodes qr_code as a QR bitmap with size argument 510; if
                                // encoding throws, no new image is set and the stack trace is
                                // printed.
                                ewmImg.setImageBitmap(QRCodeUtil.createQRCode(linkedTreeMap.get("qr_code") + "", 510));
                                // Reached only when the QR bitmap was built, so the image and
                                // wcBtn become visible together.
                                ewmImg.setVisibility(View.VISIBLE);
                                wcBtn.setVisibility(View.VISIBLE);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                        } else if (model.getResultCode().equals("1111")) {
                            logout();
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    //查询支付结果
    private void query() {
        HttpAdapter.getSerives().query(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), orderNo)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(model.getResultMsg());
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the payment was confirmed.
                            setResult(RESULT_OK);
                            finish();
                        } else if (model.getResultCode().equals("1111")) {
                            logout();
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Shared by all three requests on code "1111": clears TOKEN, sets is_auto_login to "2",
     * unbinds the push alias kept for login_phone with the stored CID, then opens LoginActivity.
     */
    private void logout() {
        ToastUtils.toastShort("账号没有登录或在其它地方登录");
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
        BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
        PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
