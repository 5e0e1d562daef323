/*
 * Screen for changing the account's phone number: the user types a new number, asks for an SMS
 * code, then submits both. Tapping hq calls queryAuth, and a "0000" reply sets isClick and starts
 * one-second ticks posted on the decor view until next() restores the label. Tapping sure_btn
 * calls editPhone; on "0000" the session is cleared and LoginActivity replaces the whole task. The
 * views and click routing come from IdentityVeriChangeActivity_ViewBinding.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

//更换手机号
public class IdentityVeriChangeActivity extends BaseActivity {
    private Context context=this;
    EditText login_phone_et;
    EditText dxCode;
    TextView hq;
    private final int totalCount = 60;
    /**
     * Tick counter; the label shows totalCount - time before incrementing, so the first tick reads
     * 59 and the sixtieth reads 0.
     */
    private int time = 1;
    /**
     * True from a successful code request until the countdown ends; starts false so the first tap
     * can request a code.
     */
    private boolean isClick=false;
    private String phone;

    @Override
    protected void initView() {

    }

    /**
     * Each tick shows the remaining seconds in red, then either schedules the next tick or ends.
     * With time starting at 1, the run at time 60 shows 0, moves time to 61, which exceeds 60, and
     * calls next().
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            hq.setText((totalCount - time) + "秒后重新发送");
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
     * Posts the next tick on the window's decor view, so ticks run on the main thread about a
     * second apart. Any pending tick is removed first, so only one chain runs at a time.
     */
    private void startCount() {
        View v = getWindow().getDecorView();
        v.removeCallbacks(runnable);
        v.postDelayed(runnable, 1000);
    }

    /**
     * Ends the countdown: allows new requests and restores the label text and primary color.
     */
    private void next() {
        isClick=false;
        hq.setText("点击获取");
        hq.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Click target for hq and sure_btn, wired by the binding class; each branch checks its fields
     * and returns early with a toast before any request.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.hq:
                if (isClick){
                    ToastUtils.toastShort("请稍后再点！");//正在发送中。。。
                    return;
                }
                if (TextUtils.isEmpty(login_phone_et.getText().toString())){
                    ToastUtils.toastShort("手机号不能为空！");
                    return;
                }
                userscode();
                break;
            case R.id.sure_btn:
                if (TextUtils.isEmpty(login_phone_et.getText().toString())){
                    ToastUtils.toastShort("请输入手机号！");
                    return;
                }
                if (TextUtils.isEmpty(dxCode.getText().toString())){
                    ToastUtils.toastShort("请输入验证码！");
                    return;
                }
                editPhone();
                break;
        }
    }
    /**
     * Only a "0000" reply starts the countdown; any other reply shows the server message and
     * leaves hq usable.
     */
    private void userscode(){//获取验证码接口
        HttpAdapter.getSerives().queryAuth(login_phone_et.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")){
                            ToastUtils.toastShort(model.getResultMsg());
                            isClick=true;
                            // Resetting time restarts the count at 59; startCount drops any
                            // pending tick, so only one chain runs.
                            time = 1;
                            startCount();
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
    /**
     * Sends the new number, the code and the TOKEN saved in the app's preferences.
     */
    private void editPhone(){//修改手机号接口
        HttpAdapter.getSerives().editPhone(login_phone_et.getText().toString(),dxCode.getText().toString(),BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")){
                            ToastUtils.toastShort(model.getResultMsg());
                            // A changed number ends the session: the token is cleared,
                            // is_auto_login is set to "2", and the push alias for the stored
                            // login_phone and CID is released before login reopens.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // These flags clear the existing task, so Back cannot return to the
                            // phone-change screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_identity_veri_change;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from touching hq after the activity is
        // destroyed.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }

}
