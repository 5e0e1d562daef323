/*
 * Shows one branch's description. onInit reads the branch id from the host activity's "id" extra,
 * and queryBranch fetches that branch with the saved token. On success, the REMARK field is
 * rendered as HTML into contentTxt, or a placeholder text is shown when REMARK is absent. A "1111"
 * code logs the user out to LoginActivity, and any other code shows the server message.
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

public class WbDetail01Fragment extends BaseFragment {
    /**
     * Written only from queryBranch's response callback.
     */
    TextView contentTxt;
    private Context context;
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.ui_wb_detail_01;
    }


    @Override
    protected void onInit() {
        context = getActivity();
        // The branch id is read from the host activity's intent, not from fragment arguments.
        id=getActivity().getIntent().getStringExtra("id");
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
        HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),id).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {

                if (model.getResultCode().equals("0000")) {
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
               // String concatenation turns a missing or null REMARK into "null", and that is how
               // absence is detected here.
               if (!(linkedTreeMap.get("REMARK")+"").equals("null"))
               {
                   contentTxt.setText(Html.fromHtml(linkedTreeMap.get("REMARK")+""));
               }else
               { if (!(linkedTreeMap.get("REMARK")+"").equals("")){
                contentTxt.setText("暂无信息");}
               }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clearing TOKEN and setting is_auto_login to "2" leaves no saved session. The
                    // push alias for the saved phone is then unbound before the login screen
                    // opens.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // A fragment starts the activity through context, and the flags clear the
                    // whole task.
                    context.startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

}
