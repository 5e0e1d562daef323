/*
 * Resets a password in two steps: a tap on hq asks the server to send a verification code for the
 * entered phone number, and a tap on login_btn checks the form and submits phone, code and new
 * password. A successful code request sets isClick and starts a one-second countdown whose
 * runnable is posted on the window's decor view, and next() clears the flag when the countdown
 * ends. The view fields and both click routes are filled in by FindPsswordActivity_ViewBinding, so
 * onClick relies on them being non-null.
 */
package com.gallatro.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ToastUtils;

public class FindPsswordActivity extends BaseActivity{
    EditText login_phone_et,login_psw_et,login_psw_et_again;
    public EditText dxCode;
    public TextView hq;
    /**
     * Length of the resend countdown in ticks; each tick is one second.
     */
    final int totalCount = 60;
    /**
     * Ticks shown so far; userscode() resets it to 1 before each countdown starts.
     */
    int time = 1;

    /**
     * True while a countdown runs; while set, further hq taps only show a toast and send no
     * request.
     */
    private boolean isClick = false;
    /**
     * Each tick shows totalCount - time and then advances time. With time = 1 it shows 59, and
     * with time = 59 it shows 1. At time = 60 the text briefly shows 0, time becomes 61, which
     * exceeds 60, and next() replaces the text at once. This gives about 60 seconds before a new
     * code can be requested.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hq.setText((totalCount-time)+"秒后重新发送");
            hq.setTextColor(getResources().getColor(R.color.red));
            time++;
            if(time > totalCount)
                next();
            else
                startCount();
        }
    };
    private void startCount(){
        // Removing any pending callback first keeps at most one tick queued, so a repeated start
        // cannot make the countdown run twice as fast.
        getWindow().getDecorView().removeCallbacks(runnable);
        //1秒后再回调进行判断
        getWindow().getDecorView().postDelayed(runnable,1000);
    }

    @Override
    protected void onDestroy() {
        // Drops a queued tick so the runnable does not update hq after the activity is destroyed.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * Ends the countdown by clearing isClick and restoring the prompt text and the primary colour.
     */
    private void next(){
        isClick = false;
        hq.setText("点击获取");
        hq.setTextColor(getResources().getColor(R.color.colorPrimary));
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_find_password;
    }

    @Override
    protected void initView() {

    }

    /**
     * Both buttons share this handler; the switch on the view id picks the action.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hq:
                if(isClick){
                    ToastUtils.toastShort("请稍后再点！");
                }else{
                    // Only the phone number is needed to request a code; the other fields are
                    // checked at submit time.
                    if(TextUtils.isEmpty(login_phone_et.getText().toString())){
                        ToastUtils.toastShort("手机号不能为空！");
                    }else{
                        userscode();
                    }
                }
                break;
            case R.id.login_btn:
                // Checks run in order (phone, password, repeated password, code, then match), and
                // the first one that fails shows its toast and returns without sending.
                if(TextUtils.isEmpty(login_phone_et.getText().toString())){
                    ToastUtils.toastShort("请输入手机号！");
                    return;
                }
                if(TextUtils.isEmpty(login_psw_et.getText().toString())){
                    ToastUtils.toastShort("请输入密码！");
                    return;
                }
                if(TextUtils.isEmpty(login_psw_et_again.getText().toString())){
                    ToastUtils.toastShort("请输入密码！");
                    return;
                }
                if(TextUtils.isEmpty(dxCode.getText().toString())){
                    ToastUtils.toastShort("请输入验证码！");
                    return;
                }

                // The two entries must match exactly as typed; no trimming is done.
                if(!login_psw_et.getText().toString().equals(login_psw_et_again.getText().toString())){
                    ToastUtils.toastShort("2次密码输入不一致！");
                    return;
                }
                reg();
                break;
        }
    }
    /**
     * Requests a code for the phone text. The countdown starts only when the result code is
     * "0000". For any other code the message is shown and hq stays tappable.
     */
    private void userscode(){
        HttpAdapter.getSerives().queryAuth(login_phone_et.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel res) {
                        if(res.getResultCode().equals("0000")){
                            ToastUtils.toastShort(res.getResultMsg());
                            isClick = true;
                            time = 1;
                            startCount();
                        }else{
                            ToastUtils.toastShort(res.getResultMsg());
                        }

                    }
                });
    }
    /**
     * Sends phone, code and the first password field; the second field was used only for the match
     * check. The screen closes only on "0000".
     */
    private void reg(){

        HttpAdapter.getSerives().getPassword(login_phone_et.getText().toString(),
                dxCode.getText().toString(),login_psw_et.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel res) {
                        if(res.getResultCode().equals("0000")){
                            ToastUtils.toastShort(res.getResultMsg());
                            finish();
                        }else{
                            ToastUtils.toastShort(res.getResultMsg());
                        }

                    }
                });
    }
}
