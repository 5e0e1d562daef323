/*
 * Fetches one branch's details using the saved login token and the id from the hosting activity's
 * intent, and shows its SPECIALITY text as HTML. The request is sent once, from onInit, and not
 * again on resume. Result code "0000" fills in the text. Code "1111" ends the session: it clears
 * the saved login values, removes the push alias and restarts the app at the login screen. Any
 * other code shows the server's message.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

public class WbDetail04Fragment extends BaseFragment {

    TextView SPECIALITY;

    private Context context;
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.ui_wb_detail_04;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        id = getActivity().getIntent().getStringExtra("id");

        // Runs after the layout is inflated and the bound fields are set, so the callback can
        // write to SPECIALITY.
        queryBranch();
    }

    @Override
    public void fetchData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void queryBranch() {
        HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), id).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel ResultObjectModel) {
                if (ResultObjectModel.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ResultObjectModel.getData();
                    // Adding "" turns a missing or null value into the string "null". A real value
                    // is shown as HTML; a missing one fails this test and goes to the else-if.
                    if(!(linkedTreeMap.get("SPECIALITY")+"").equals("null")){
                        SPECIALITY.setText(Html.fromHtml(linkedTreeMap.get("SPECIALITY")+""));
                    }else if(!(linkedTreeMap.get("SPECIALITY")+"").equals("")){
                        SPECIALITY.setText("暂无信息");
                    }
                } else if(ResultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clearing the token and setting is_auto_login stops the login screen from
                    // signing in again automatically with the old session.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    // Uses the stored login phone and client id, which are still saved because
                    // only the token and the auto-login flag were just reset.
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // pressing back cannot return to screens that need the old session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtils.toastShort(ResultObjectModel.getResultMsg());
                }
            }
        });
    }
}
