/*
 * Lets the signed-in user change their login password. Three fields are checked locally before the
 * request is sent: none may be empty, and the two new entries must match. The server call sends
 * the stored token, the old password and the new one. Success sends the user back to the login
 * screen with a fresh task. Code "1111" also clears the stored session and push alias first, and
 * other codes show the server's message.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

/**
 * @description: 修改登录密码
 */
public class ChangePasswordActivity extends BaseActivity {
    /**
     * The three fields are filled by the binding class before initView runs.
     */
    @BindView(R.id.old_password)
    EditText old_password;
    @BindView(R.id.new_password01)
    EditText new_password01;
    @BindView(R.id.new_password02)
    EditText new_password02;
    private Context context = this;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_change_password;
    }

    @Override
    protected void initView() {
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields are required; checking emptiness first keeps the mismatch
                // message from appearing for blank input.
                if (TextUtils.isEmpty(old_password.getText()) || TextUtils.isEmpty(new_password01.getText()) || TextUtils.isEmpty(new_password02.getText())) {
                    showToast("密码都不能为空");
                } else {
                    // Only the two new entries are compared; the old password is never compared
                    // with the new one here.
                    if(!new_password01.getText().toString().equals(new_password02.getText().toString())){
                        ToastUtils.toastShort("2次密码输入不一致！");
                    }else {
                        editPassword();
                    }
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void editPassword() {
        // The second new entry serves only the local match check and is not sent.
        HttpAdapter.getSerives().editPassword(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), old_password.getText().toString(), new_password01.getText().toString()).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    // After a successful change the user is sent to the login screen, and the
                    // cleared task leaves no way back to this screen.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (model.getResultCode().equals("1111")) {
                    // The same session reset used on the nickname screen: clear the token and
                    // auto-login flag, unbind the push alias, then open login on a cleared task.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }
}
