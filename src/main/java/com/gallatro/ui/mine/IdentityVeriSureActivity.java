/*
 * Identity check before a phone change, where the SMS code is typed into a SecurityCodeView.
 * initView reads the number from the "phone" intent extra, shows it through
 * ContextUtils.settingPhone and starts a 60-tick countdown at once; yzmTxt cannot resend until
 * that countdown ends. When all digits are entered, verifyPhone sends them with the stored TOKEN;
 * "0000" opens IdentityVeriChangeActivity and "1111" logs the user out to LoginActivity. A resend
 * calls queryAuth with the same number and restarts the countdown.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.gallatro.views.SecurityCodeView;

//更换手机号前的身份验证
public class IdentityVeriSureActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener {

    private Context context=this;
    TextView phoneTxt;
    TextView yzmTxt;//点击获取验证码
    SecurityCodeView edit_security_code;

    @Override
    protected void initView() {
        phone=getIntent().getStringExtra("phone");
        phoneTxt.setText("已发送短信验证码至"+ ContextUtils.settingPhone(phone));
        // The countdown starts without a request here; the label text says a code was already
        // sent.
        time = 1;
        startCount();
        yzmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick){
                    ToastUtils.toastShort("请稍后再试！");//正在发送中。。。
                    return;
                }
                userscode();//请求接口 不能连续点击
            }
        });
        edit_security_code.setInputCompleteListener(this);
    }
    private final int totalCount = 60;
    private int time = 1;
    /**
     * Field initializers run at construction, before initView, so isClick is already true when the
     * first countdown starts.
     */
    private boolean isClick=true;

    /**
     * Same tick scheme as the change screen, but only the text changes: the run at time 60 shows 0
     * and calls next().
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            yzmTxt.setText("接受短信大约需要" + (totalCount - time) + "秒");
            time++;
            if (time > totalCount) {
                next();
            } else {
                startCount();
            }
        }
    };

    private String phone;

    private void startCount() {
        View v = getWindow().getDecorView();
        v.removeCallbacks(runnable);
        v.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick runs after destroy.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }

    private void next() {
        isClick=false;
        yzmTxt.setText("点击重新获取");
    }

    /**
     * SecurityCodeView calls this once the code is fully typed, so verification needs no button.
     */
    @Override
    public void inputComplete() {
        verifyPhone(edit_security_code.getEditContent());
    }

    @Override
    public void deleteContent(boolean isDelete) {//是清空了
        if (isDelete){
            ToastUtils.toastShort("输入验证码");
        }
    }

    private void verifyPhone(String queryAuth){
        HttpAdapter.getSerives().verifyPhone(queryAuth,BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")){
                            ToastUtils.toastShort(model.getResultMsg());
                            // On "0000" the change screen opens through BaseActivity.launch.
                            launch(IdentityVeriChangeActivity.class);
                        }else if (model.getResultCode().equals("1111")){
                            // A "1111" reply means the token is no longer valid: it is cleared,
                            // auto-login set to "2", the push alias released, and LoginActivity
                            // replaces the task.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");

                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent=new Intent(context,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    private void userscode(){//获取验证码接口
        // Resends to the number from the intent extra, not a typed one.
        HttpAdapter.getSerives().queryAuth(phone)
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")){
                            ToastUtils.toastShort(model.getResultMsg());
                            isClick=true;
                            time = 1;
                            startCount();
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_identity_veri_sure;
    }

}
