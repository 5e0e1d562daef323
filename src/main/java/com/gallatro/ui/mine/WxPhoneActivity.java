/*
 * Binds a phone number to a WeChat sign-in identified by the openId and UNIONID extras. Tapping hq
 * sends two requests: one asks the server to text a code, the other checks the number. A
 * successful send starts a once-per-second countdown held in time and isClick. The check reply
 * sets pwdIs, which decides whether a new password is needed. sure_btn checks the inputs and calls
 * wbind. On success, wbind stores the token, binds the push alias and opens MainActivity in a
 * fresh task. The view fields are filled by WxPhoneActivity_ViewBinding.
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

public class WxPhoneActivity extends BaseActivity {

    /**
     * Lets the anonymous response listeners pass the activity, since inside them this refers to
     * the listener.
     */
    private Context context = this;

    EditText login_phone_et,dxCode,new_password01;
    /**
     * cid is the push client ID; wbind passes it together with the phone number when binding the
     * alias.
     */
    private String openId,UNIONID,cid;
    TextView hq;

    /**
     * The last value of time before the countdown ends. Because time starts at 1, the label counts
     * down from 59.
     */
    private final int totalCount = 60;
    private int time = 1;
    /**
     * isClick is true from a successful code send until next() runs, and blocks new sends. pwdIs
     * comes from the latest check reply and makes the password both required and sent.
     */
    private boolean isClick = false,pwdIs = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wx_phone;
    }

    @Override
    protected void initView() {
        openId = getIntent().getStringExtra("openId");
        UNIONID = getIntent().getStringExtra("UNIONID");
        // Read once here and reused when the alias is bound after a successful bind.
        cid = PushManager.getInstance().getClientid(this);
    }

    /**
     * Each run shows the remaining seconds, advances time, then either schedules itself again or
     * ends. For example, at time 1 it shows 59 and time becomes 2. At time 60 it shows 0, time
     * becomes 61, and next() replaces that text at once.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            hq.setText(60 - time + "秒后重新发送");
            hq.setTextColor(getResources().getColor(R.color.red));
            time++;

            if (time > totalCount) {
                next();
            } else {
                startCount();
            }
        }
    };

    /**
     * Removing before posting leaves at most one pending run, so a second start cannot make the
     * count tick twice per second.
     */
    private void startCount() {
        getWindow().getDecorView().removeCallbacks(runnable);
        getWindow().getDecorView().postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable never updates views after the activity is
        // destroyed.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Restores the label and its colour and clears isClick, so hq can request a new code.
     */
    private void next() {
        isClick = false;
        hq.setText("点击获取");
        hq.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.hq:
                // isClick becomes true only after the server accepts a send, so a failed send
                // leaves hq usable.
                if (isClick) {
                    ToastUtils.toastShort("请稍后再点！");
                }else {
                    if (TextUtils.isEmpty(login_phone_et.getText().toString())){
                        ToastUtils.toastShort("手机号不能为空！");
                    }else{
                        // Both requests go out on the same tap. Their replies can arrive in either
                        // order, and each one changes different state.
                        userscode();
                        verify();
                    }
                }
                break;
            case R.id.sure_btn:
                if (TextUtils.isEmpty(login_phone_et.getText().toString())){
                    ToastUtils.toastShort("请输入手机号！");
                }else if (TextUtils.isEmpty(dxCode.getText().toString())){
                    ToastUtils.toastShort("请输入验证码！");
                }else if (pwdIs&&TextUtils.isEmpty(new_password01.getText().toString())){
                    ToastUtils.toastShort("请输入新密码！");
                }else{
                    wbind();
                }
                break;
        }
    }

    /**
     * Only reply code "0000" resets time to 1 and starts the countdown. Any other code just shows
     * the server's message.
     */
    private void userscode(){
        HttpAdapter.getSerives().queryAuth(login_phone_et.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(this){
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")){
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                            isClick = true;
                            time = 1;
                            startCount();
                        }else{
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }

    /**
     * "0000" hides pwdLay and drops the password requirement. Any other code shows pwdLay and
     * requires a new password.
     */
    private void verify(){
        HttpAdapter.getSerives().verify(login_phone_et.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(this){
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")){
                            findViewById(R.id.pwdLay).setVisibility(View.GONE);
                            pwdIs = false;
                        }else{
                            pwdIs  = true;
                            findViewById(R.id.pwdLay).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private String pwdStr;
    /**
     * pwdStr is the empty string when no password is needed, so the request always carries that
     * argument.
     */
    private void wbind(){
        if (pwdIs){
            pwdStr = new_password01.getText().toString();
        }else{
            pwdStr = "";
        }
        HttpAdapter.getSerives().wbind(UNIONID,openId,login_phone_et.getText().toString(),dxCode.getText().toString(),pwdStr)
                .enqueue(new OnResponseListener<ResultObjectModel>(this){
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")){
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                            // The alias is the phone field's text read when the reply arrives.
                            PushManager.getInstance().bindAlias(context,login_phone_et.getText().toString(),cid);
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap)resultObjectModel.getData();
                            // The token and the auto-login flag "1" are written to shared
                            // preferences before MainActivity starts. The ""+ turns the map value
                            // into text.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN",""+linkedTreeMap.get("TOKEN"));
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","1");
                            // sm is 0 only when NAME is present and its text is not empty; a
                            // missing or empty NAME gives 1. The flags clear the task, so this
                            // screen and earlier ones leave the back stack.
                            if (linkedTreeMap.containsKey("NAME")){
                                if (!(""+linkedTreeMap.get("NAME")).equals("")){
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("sm",0);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("sm",1);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }else{
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("sm",1);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }else{
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }
}
