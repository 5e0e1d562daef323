/*
 * Lets the signed-in user view and change their nickname on the server. On open it fetches the
 * user's profile and fills the nickname field. The top-right button sends the edited name. Both
 * requests pass the stored TOKEN and branch on the result code: "0000" is success, "1111" ends the
 * session and sends the user to the login screen, and any other code shows the server's message. A
 * successful save returns result 1 to the caller and closes the screen.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

public class ChangeNickNameActivity extends BaseActivity {
    @BindView(R.id.nickname)
    EditText nickname;

    /**
     * Captured as this when the object is built and used for the response listeners, the push call
     * and the intents.
     */
    private Context context = this;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_change_nickname;
    }

    @Override
    protected void initView() {
        // The reply arrives asynchronously, so the field is filled some time after the screen is
        // shown.
        getMbUserInfo();
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected; a name made of spaces is still sent.
                if (TextUtils.isEmpty(nickname.getText().toString())){
                    ToastUtils.toastShort("昵称不能为空!");
                }else {
                    editNickName();
                }
            }
        });
    }
    /**
     * 修改昵称
     */
    private void editNickName() {
        // The token is read from preferences on every call, so a session cleared elsewhere sends
        // an empty token.
        HttpAdapter.getSerives().editNickName(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),nickname.getText().toString()).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    // Result 1 tells the starting activity that the nickname changed.
                    setResult(1);
                    finish();
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Session reset: clears TOKEN, sets is_auto_login to "2", unbinds the push
                    // alias tied to the stored phone and CID, then starts LoginActivity with
                    // NEW_TASK and CLEAR_TASK so the whole back stack is removed.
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

    private void getMbUserInfo(){
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    new DecimalFormat("###################.###########");
                    // The data is cast to LinkedTreeMap, Gson's form for an untyped JSON object; a
                    // payload that is not an object makes this cast throw.
                    LinkedTreeMap map = (LinkedTreeMap) model.getData();
                    if (map.containsKey("NICKNAME")) {
                        // Prefixing "" turns any stored value into text, so a key holding null
                        // shows "null".
                        nickname.setText("" + map.get("NICKNAME"));
                    }

                } else if (model.getResultCode().equals("1111")) {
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
