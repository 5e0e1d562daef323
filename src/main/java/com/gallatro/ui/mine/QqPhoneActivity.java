/*
 * Binds the account named by the openId from the starting intent to a phone number confirmed by an
 * SMS code. Tapping hq requests a code and also asks whether the phone is already verified. That
 * second reply shows or hides the password row and sets pwdIs. A successful code request starts a
 * one-second countdown that blocks further requests until it ends. Tapping sure_btn checks the
 * inputs and calls qbind. qbind stores the returned token, binds the push alias and opens
 * MainActivity in a new task.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.MainActivity;
import com.gallatro.utils.ToastUtils;

public class QqPhoneActivity extends BaseActivity {
    private Context context = QqPhoneActivity.this;
    private String pwdStr;

    EditText login_phone_et;
    EditText dxCode;
    EditText new_password01;
    private String openId;
    private String cid;
    private String phone;
    //验证码
    TextView hq;
    /**
     * Countdown length in seconds. Since time starts at 1, the label reads 59, 58 and so on down
     * to 0, one step per second.
     */
    private final int totalCount = 60;
    private int time = 1;
    /**
     * True from a successful code request until the countdown ends. While it is set, taps on hq
     * are refused.
     */
    private boolean isClick = false;
    /**
     * Set from verify's reply: false on "0000", true otherwise. When true, the password row is
     * shown and sure_btn requires a password.
     */
    private boolean pwdIs = false;

    @Override
    protected void initView() {
        openId = getIntent().getStringExtra("openId");
        // Push client id, later passed to bindAlias after a successful bind.
        cid = PushManager.getInstance().getClientid(this);
    }

    //获取布局
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wx_phone;
    }

    /**
     * 开始计数
     */
    private void startCount() {
        // Removing any pending tick first keeps at most one queued, so a repeated start never runs
        // two countdowns at once.
        getWindow().getDecorView().removeCallbacks(runnable);
        // 递归, 每隔一秒执行一次run()
        getWindow().getDecorView().postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so runnable cannot touch hq after the activity is gone.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * 计数结束
     */
    private void next() {
        isClick = false;
        hq.setText("点击获取");
        hq.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 倒计时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 更新倒计时文字
            hq.setText(String.valueOf(totalCount - time) + "秒后重新发送");
            hq.setTextColor(getResources().getColor(R.color.red));
            time++;
            // Example: the tick that shows 0 raises time to 61, which passes 60 and ends the
            // countdown. Every earlier tick schedules the next one.
            if (time > totalCount) {
                next();
            } else {
                startCount();
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hq:
                if (isClick) {
                    ToastUtils.toastShort("请稍后再点！");
                    return;
                }
                if (TextUtils.isEmpty(login_phone_et.getText().toString())) {
                    ToastUtils.toastShort("手机号不能为空！");
                    return;
                }
                // Both requests go out together. The countdown starts only if the code request
                // succeeds, and the password row follows verify's reply whenever it arrives.
                userscode();
                verify();
                break;
            case R.id.sure_btn:
                if (TextUtils.isEmpty(login_phone_et.getText().toString())) {
                    ToastUtils.toastShort("请输入手机号！");
                    return;
                }
                if (TextUtils.isEmpty(dxCode.getText().toString())) {
                    ToastUtils.toastShort("请输入验证码！");
                    return;
                }
                // pwdIs stays false until verify replies, so before any code request no password
                // is demanded.
                if (pwdIs) {
                    if (TextUtils.isEmpty(new_password01.getText().toString())) {
                        ToastUtils.toastShort("请输入新密码！");
                        return;
                    }
                }
                qbind();
                break;
        }
    }

    /**
     * 短信验证码
     */
    private void userscode() {
        HttpAdapter.getSerives().queryAuth(login_phone_et.getText().toString()).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(body.getResultMsg());
                    isClick = true;
                    time = 1;
                    startCount();
                } else {
                    ToastUtils.toastShort(body.getResultMsg());
                }
            }
        });
    }

    //是否验证手机
    private void verify() {
        HttpAdapter.getSerives().verify(login_phone_et.getText().toString()).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    findViewById(R.id.pwdLay).setVisibility(View.GONE);
                    pwdIs = false;
                } else {
                    pwdIs = true;
                    findViewById(R.id.pwdLay).setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 绑定
     */
    private void qbind() {
        if (pwdIs) {
            pwdStr = new_password01.getText().toString();
        } else {
            // An empty string is sent when no password is required.
            pwdStr = "";
        }
        HttpAdapter.getSerives().qbind(openId, login_phone_et.getText().toString(), dxCode.getText().toString(), pwdStr).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(body.getResultMsg());
                    //绑定所有者列表(别名功能)
                    PushManager.getInstance().bindAlias(context, login_phone_et.getText().toString(), cid);
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) body.getData();
                    // Adding "" stores the text "null" if the reply has no TOKEN.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", linkedTreeMap.get("TOKEN") + "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");
                    // sm is 1 when NAME is absent or empty and 0 otherwise. A JSON-null NAME reads
                    // as "null" and so counts as present.
                    if (linkedTreeMap.containsKey("NAME")) {
                        if ((linkedTreeMap.get("NAME") + "").equals("")) {
                            Intent Intent = new Intent(context,
                                    MainActivity.class);
                            Intent.putExtra("sm", 1);
                            // New task plus clear task removes this screen and everything beneath
                            // it from the back stack.
                            Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(Intent);
                        } else {
                            Intent Intent = new Intent(context,
                                    MainActivity.class);
                            Intent.putExtra("sm", 0);
                            Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(Intent);
                        }
                    } else {
                        Intent Intent = new Intent(context,
                                MainActivity.class);
                        Intent.putExtra("sm", 1);
                        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(Intent);
                    }
                } else {
                    ToastUtils.toastShort(body.getResultMsg());
                }
            }
        });
    }
}
