/*
 * Collects a name and an ID card number and submits them for verification. The submit button
 * checks that neither field is empty, asks for confirmation, and calls attesta only when the user
 * confirms. attesta sends the stored TOKEN together with both values and handles the response in
 * three ways. "0000" shows the server message, sets RESULT_OK and closes the screen; "1111" clears
 * the session and restarts at LoginActivity; any other code shows the server message and the
 * screen stays open.
 */
package com.gallatro.ui.mine;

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

import butterknife.BindView;

public class VerifiedActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.card)
    EditText card;


    @Override
    protected void initView() {

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is rejected here; anything else, including text of spaces only,
                // is sent exactly as typed.
                if (TextUtils.isEmpty(name.getText().toString())){
                    ToastUtils.toastShort("请输入姓名！");
                    return;
                }
                if (TextUtils.isEmpty(card.getText().toString())){
                    ToastUtils.toastShort("请输入身份证号！");
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定提交吗？", 1);
                //显示对话框
                confirmDialog.show();
                //不允许点击区域外关闭对话框
                confirmDialog.setCanceledOnTouchOutside(false);

                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        // attesta reads both fields again at send time instead of reusing the
                        // values checked above.
                        attesta();

                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_verified;
    }

   private void attesta(){
       HttpAdapter.getSerives()
               .attesta(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), name.getText().toString(),card.getText().toString())
               .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                   @Override
                   protected void onSuccess(ResultObjectModel resultObjectModel) {
                       if (resultObjectModel.getResultCode().equals("0000")) {
                           ToastUtils.toastShort(resultObjectModel.getResultMsg());
                           // RESULT_OK reaches a caller only if that caller started this activity
                           // for a result.
                           setResult(RESULT_OK);
                           finish();
                       } else if (resultObjectModel.getResultCode().equals("1111")) {
                           ToastUtils.toastShort("账号没有登录或在其它地方登录");
                           BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                           BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                           /*******************************
                            * 解绑别名
                            */
                           PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                           Intent intent = new Intent(context, LoginActivity.class);
                           // Clearing the task means this screen is not left behind the login
                           // screen.
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                           startActivity(intent);
                       } else {
                           ToastUtils.toastShort(resultObjectModel.getResultMsg());
                       }
                   }
               });
   }
}
