/*
 * Lets the user write a text reply and submit it to the server as a new message, tied to the
 * branch id and parent taken from the launching intent. Tapping the top-right text checks that the
 * input is not empty, asks for confirmation in a dialog, and only on confirm calls addMsgNew. A
 * "0000" result returns result code 1 and closes the screen, while "1111" clears the stored login
 * and restarts at the login screen. Any other code shows the server's message.
 */
package com.gallatro.ui.home;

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
import com.gallatro.utils.dialog.ConfirmDialog;

public class MessageHfActivity extends BaseActivity {

    private Context context=this;
    @BindView(R.id.editTxt)
    EditText editTxt;
    private String BRANCH_ID;
    private String parent;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_message;
    }

    @Override
    protected void initView() {
        // Both extras are read once here and reused by addMsgNew; a missing extra leaves the field
        // null, and it is sent that way.
        BRANCH_ID=getIntent().getStringExtra("id");
        parent=getIntent().getStringExtra("parent");
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(editTxt.getText().toString())){
                    ToastUtils.toastShort("内容不能为空!");
                    return;
                }
                final ConfirmDialog confirmDialog=new ConfirmDialog(context,"确定提交吗？",1);
                confirmDialog.show();
                // Outside touches cannot dismiss the dialog, so it closes only through its confirm
                // or cancel button.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        addMsgNew();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });
    }
    private void addMsgNew() {
        // The text is read again at send time rather than taken from the emptiness check, and the
        // fourth and fifth arguments are always "" and "0".
        HttpAdapter.getSerives().addMsgNew(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),BRANCH_ID,editTxt.getText().toString(),"","0",parent).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel bean) {
                if (bean.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(bean.getResultMsg());
                    // Result code 1 lets the caller tell a posted reply from a back press, which
                    // leaves the default result.
                    setResult(1);
                    MessageHfActivity.this.finish();
                }else if(bean.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clearing TOKEN, setting is_auto_login to "2" and unbinding the push alias
                    // signs the device out; NEW_TASK with CLEAR_TASK then empties the back stack
                    // so Back cannot return to signed-in screens.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(bean.getResultMsg());
                }
            }
        });
    }
}
