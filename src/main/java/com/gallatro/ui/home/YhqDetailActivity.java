/*
 * Shows one coupon's details and lets the user claim it. initView reads the "id" and "branch_id"
 * extras, and couponInfo then fetches the coupon and fills the text views. The claim button runs
 * getMbUserInfo: a user with no "NAME" on record is sent to VerifiedActivity, and any other user
 * is asked to confirm before appCoupongetDetail submits the claim. All three requests send the
 * stored "TOKEN" and branch on the result code in the same way: "0000" is success, "1111" signs
 * the user out and opens login, and any other code toasts the server message.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import java.text.DecimalFormat;

public class YhqDetailActivity extends BaseActivity {

    TextView money_wf;
    TextView content_wf;
    TextView lx_wf;
    TextView title_wf;
    TextView time_wf;
    Button ljlq_wf;
    LinearLayout wfLay;
    /**
     * add_time displays the coupon's "name" value, not a time.
     */
    TextView add_time;
    TextView lqb_time;
    TextView lqe_time;
    TextView syb_time;
    TextView sye_time;
    TextView qsl;
    private Context context = this;
    /**
     * Coupon key taken from the tapped list row; branch_id is the branch it belongs to, and both
     * are sent with the detail and claim requests.
     */
    private String id;
    private String branch_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq_detail;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        branch_id = getIntent().getStringExtra("branch_id");
        // Must run after branch_id is read on the line above, because couponInfo reads that field
        // and not a parameter.
        couponInfo(id);
        ljlq_wf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//            优惠券领取
                getMbUserInfo();
            }
        });
    }

    /**
     * Checks the user's profile before a claim; a claim request is only sent after the user
     * confirms in the dialog.
     */
    private void getMbUserInfo() {
//如果登录了 看是否实名
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) resultModel.getData();
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            // Concatenating with "" turns a missing or null "NAME" into the text
                            // "null". For example, {"NAME": null} yields "null" and opens
                            // VerifiedActivity, while {"NAME": "x"} shows the dialog.
                            if ((linkedTreeMap.get("NAME") + "").equals("null")) {
                                launch(VerifiedActivity.class);
                            } else {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定领取吗？", 1);
                                confirmDialog.show();
                                // With outside taps disabled, the dialog closes only through its
                                // confirm or cancel buttons.
                                confirmDialog.setCanceledOnTouchOutside(false);
                                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        confirmDialog.dismiss();
                                        // Passes the coupon id field; branch_id is read from the
                                        // field inside appCoupongetDetail.
                                        appCoupongetDetail(id);
                                    }

                                    @Override
                                    public void doCancel() {
                                        confirmDialog.dismiss();

                                    }
                                });
                            }
                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Submits the claim. On success it only toasts the server message and does not reload the
     * details, so the count in qsl stays as first shown.
     */
    private void appCoupongetDetail(String id) {
        HttpAdapter.getSerives().appCoupongetDetail(branch_id, id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }

    private void couponInfo(String id) {
        HttpAdapter.getSerives().couponInfo(branch_id, id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            // The coupon's fields are nested one level down, under the "data" key
                            // of the response data.
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((LinkedTreeMap) resultModel.getData()).get("data");
                            // This pattern prints numbers with no grouping and no trailing zeros.
                            // Gson gives JSON numbers as Double, so 20 prints "20" and 12.50
                            // prints "12.5". format throws IllegalArgumentException when the value
                            // is null or not a Number, so amount, min_amount, quantity and cnts
                            // must be present and numeric.
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            money_wf.setText(decimalFormat.format(linkedTreeMap.get("amount")));
                            content_wf.setText("消费满" + decimalFormat.format(linkedTreeMap.get("min_amount")) + "元可用");
                            // Text fields use + "" instead of format, so a missing key shows as
                            // "null" and does not throw.
                            title_wf.setText(linkedTreeMap.get("branch_name") + "");
                            lx_wf.setText(linkedTreeMap.get("type_name") + "");
                            time_wf.setText("每人限领：" + decimalFormat.format(linkedTreeMap.get("quantity")) + "张");
                            add_time.setText(linkedTreeMap.get("name") + "");
                            lqb_time.setText(linkedTreeMap.get("get_beg") + "");
                            lqe_time.setText(linkedTreeMap.get("get_end") + "");
                            syb_time.setText(linkedTreeMap.get("use_beg") + "");
                            sye_time.setText(linkedTreeMap.get("use_end") + "");
                            qsl.setText(decimalFormat.format(linkedTreeMap.get("cnts")) + "张");
                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }
}
