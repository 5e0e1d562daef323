/*
 * Lets the user type a message and submit it after confirmation. The top-right button checks that
 * the text is not empty, shows a confirm dialog, and on confirm calls addMsgNew, which sends the
 * TOKEN, the branch id from the "id" extra, the text and fixed category values. The response code
 * picks the outcome: success returns result 1 and closes, code 1111 clears the stored session and
 * restarts at login, and any other code shows the server message.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

public class MessageActivity extends BaseActivity {
    EditText editTxt;
    private Context context = this;
    /**
     * Read once from the "id" extra in initView; null if the caller supplied none, and sent as it
     * is.
     */
    private String BRANCH_ID;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_message;
    }

    @Override
    protected void initView() {
        BRANCH_ID = getIntent().getStringExtra("id");
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so text of nothing but spaces passes and is
                // submitted.
                if (TextUtils.isEmpty(editTxt.getText().toString())) {
                    ToastUtils.toastShort("内容不能为空!");
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定提交吗？", 1);
                confirmDialog.show();
                confirmDialog.setCanceledOnTouchOutside(false); //当点击屏幕时，是否取消Dialog，默认为true
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The dialog is dismissed before the request is sent, so it is gone while
                        // the call runs.
                        confirmDialog.dismiss();
                        addMsgNew();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();//取消
                    }
                });
            }
        });
    }

    ///提交意见
    private void addMsgNew() {
        HttpAdapter.getSerives().
                addMsgNew(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                        BRANCH_ID,
                        editTxt.getText().toString(),
                        "其他问题",
                        "0",
                        "0").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    // Result code 1 tells the launching screen the message was sent; finish
                    // returns to it.
                    setResult(1);
                    finish();
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    //清除登陆后信息
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The push alias is unbound with login_phone and CID, which were not cleared
                    // above, so both are still readable here.
                    PushManager.getInstance().unBindAlias(context,
                            BaseApplication.getInstance().getSpUtil().getString("login_phone"),
                            false,
                            BaseApplication.getInstance().getSpUtil().getString("CID"));
                    // NEW_TASK with CLEAR_TASK removes every existing activity, so going back from
                    // login cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }


}
