/*
 * Starts identity verification by phone. It first loads the user's info with the stored TOKEN,
 * puts the phone text from ContextUtils.settingPhone on the button and keeps the raw PHONE value.
 * A tap then asks queryAuth about that phone and, on result code 0000, opens
 * IdentityVeriSureActivity with the phone as an extra. Until the user-info reply has set phone, a
 * tap does nothing.
 */
package com.gallatro.ui.mine;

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
import com.gallatro.utils.ContextUtils;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

//身份验证
public class IdentityVeriActivity extends BaseActivity {
    private Context context = this;
    /**
     * Null until getMbUserInfo succeeds, so a tap before then sends no request.
     */
    private String phone;
    /**
     * Its label is replaced once getMbUserInfo succeeds; before that, taps reach userscode but
     * return early.
     */
    Button yzBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_identity_veri;
    }

    @Override
    protected void initView() {
        // This only enqueues the request, and the click listener below is set before any reply
        // arrives, which is why userscode checks phone.
        getMbUserInfo();
        yzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userscode();
            }
        });
    }

    private void userscode() {
        if (phone == null) {
            return;
        }
        // Unlike getMbUserInfo, this reply has no login handling: any code other than 0000, 1111
        // included, only shows the server message.
        HttpAdapter.getSerives().queryAuth(phone).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    startActivity(new Intent(context, IdentityVeriSureActivity.class).putExtra("phone", phone));
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).
                enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            // The button shows the text from ContextUtils.settingPhone, while
                            // phone keeps the unformatted value that is sent to queryAuth.
                            yzBtn.setText("通过手机" + ContextUtils.settingPhone(linkedTreeMap.get("PHONE") + "") + "验证");
                            // String concatenation turns a missing PHONE into the text null, which
                            // passes the null check in userscode.
                            phone = linkedTreeMap.get("PHONE") + "";
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent0 = new Intent(context, LoginActivity.class);
                            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent0);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
}
