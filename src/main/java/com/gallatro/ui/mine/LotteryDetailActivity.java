/*
 * Shows a lottery campaign's title, validity period and remaining draw count, and opens the draw
 * page in a web view. initView reads the campaign key from the "id" extra and wires the draw
 * button. Every onResume calls cpActInfo, which sends that key with the stored TOKEN. A "0000"
 * reply fills the views and the shared fields ltty_act_id, numInt and TITLE. The button's click
 * handler reads ltty_act_id and TITLE, so it depends on a reply having arrived first. A "1111"
 * reply logs the user out.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

public class LotteryDetailActivity extends BaseActivity {
    private Context context=this;
    /**
     * These three views are assigned by LotteryDetailActivity_ViewBinding before use.
     */
    TextView title;
    TextView yxq;
    TextView num;
    /**
     * Keeps its last value when a reply lacks "num", so the button's visibility then follows the
     * previous count.
     */
    private int numInt=0;
    private String ltty_act_id;
    private String M_KEY;
    private String TITLE;
    @Override
    protected void initView() {
        M_KEY=getIntent().getStringExtra("id");
        findViewById(R.id.ljcjBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first successful reply do nothing, because the campaign id is
                // still unknown.
                if (ltty_act_id==null){
                    return;
                }
                // The draw page gets the login token and campaign id as query parameters on the
                // fixed path under HttpAdapter.HEAD_URL.
                startActivity(new Intent(context, LotteryWebViewActivity.class).putExtra("TITLE", TITLE).putExtra("url", HttpAdapter.HEAD_URL+"unlimited/draw/goview.do"+"?TOKEN="+ BaseApplication.getInstance().getSpUtil().getString("TOKEN") +"&"+"ACT_ID="+ltty_act_id));
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, including the return from the draw page, so the count and
        // button state are reloaded each time.
        cpActInfo();
    }
    private void cpActInfo(){
        HttpAdapter.getSerives().cpActInfo(M_KEY, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    LinkedTreeMap DATA = (LinkedTreeMap) resultObjectModel.getData();
                    // Gson stores JSON numbers in the map as Double; this pattern prints them
                    // without grouping or a trailing ".0", e.g. 12.0 becomes "12" and 3.5 stays
                    // "3.5".
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    if (DATA.containsKey("ltty_act_id")){
                        ltty_act_id=decimalFormat.format(DATA.get("ltty_act_id"));
                    }
                    if (DATA.containsKey("num")){
                        // For example, a num of 3.0 formats as "3", parses to 3, and the label
                        // reads "3次".
                        numInt=Integer.parseInt(decimalFormat.format(DATA.get("num")));
                        num.setText(decimalFormat.format(DATA.get("num"))+"次");
                    }
                    // Hides the draw button when no draws remain and shows it again once the count
                    // is above zero.
                    if (numInt==0){
                        findViewById(R.id.ljcjBtn).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.ljcjBtn).setVisibility(View.VISIBLE);
                    }
                    TITLE=DATA.get("title")+"";
                    title.setText(DATA.get("title")+"");
                    yxq.setText(DATA.get("coupon_use_beg")+" 至 "+DATA.get("coupon_use_end"));
                }else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clearing TOKEN and setting is_auto_login to "2" ends the stored session
                    // before the push alias is unbound with the saved phone and CID.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent1=new Intent(context, LoginActivity.class);
                    // Starting the login screen in a cleared task removes this and earlier screens
                    // from the back stack.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                }else {
                    ToastUtils.toastShort(resultObjectModel.getResultMsg());
                }
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_lottery_detail;
    }
}
