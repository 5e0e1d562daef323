/*
 * Shows a lottery campaign page with a draw button, validity text, rich-text rules and a grid of
 * prize coupons. initView scrolls to the top, reads the campaign key from the "id" extra and wires
 * the draw layout. Each onResume runs cpActInfo, which sends that key with the stored TOKEN. A
 * "0000" reply fills the views, builds the grid adapter and sets TITLE and ltty_act_id for the
 * click handler. A "1111" reply clears the session and restarts at login, and any other code shows
 * the server message.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.HdcjAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.RichTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LotteryDetailNewActivity extends BaseActivity {
    private Context context=this;
    TextView ljcjTxt;
    TextView yxqTxt;
    RichTextView content;
    /**
     * Assigned by LotteryDetailNewActivity_ViewBinding, so initView can scroll it right away.
     */
    ScrollView srcollView;
    MyGridView hdjpGridView;
    /**
     * Starts at 0 and keeps its previous value when a reply has no "num" key.
     */
    private int numInt=0;
    private String ltty_act_id;
    private String M_KEY;
    private String TITLE;
    private HdcjAdapter hdcjAdapter;
    @Override
    protected void initView() {
        srcollView.scrollTo(0,0);
        M_KEY=getIntent().getStringExtra("id");
        findViewById(R.id.ljcjLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a reply has supplied the campaign id.
                if (ltty_act_id==null){
                    return;
                }
                startActivity(new Intent(context, LotteryWebViewActivity.class).putExtra("TITLE", TITLE).putExtra("url", HttpAdapter.HEAD_URL+"unlimited/draw/goview.do"+"?TOKEN="+ BaseApplication.getInstance().getSpUtil().getString("TOKEN") +"&"+"ACT_ID="+ltty_act_id));
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-running the request on each resume rebuilds the count, texts and prize grid whenever
        // the screen returns to the front.
        cpActInfo();
    }
    private void cpActInfo(){
        HttpAdapter.getSerives().cpActInfo(M_KEY, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    LinkedTreeMap DATA = (LinkedTreeMap) resultObjectModel.getData();
                    // Gson keeps JSON numbers as Double; this pattern drops the ".0", so 5.0
                    // becomes "5" before parsing.
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    if (DATA.containsKey("num")){
                        numInt=Integer.parseInt(decimalFormat.format(DATA.get("num")));
                        // For example, num 2.0 gives numInt 2 and the label "立即抽奖 x2".
                        ljcjTxt.setText("立即抽奖 x"+ numInt);
                    }
                    if (numInt==0){
                        findViewById(R.id.ljcjLay).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.ljcjLay).setVisibility(View.VISIBLE);
                    }
                    // Each date keeps only its first 10 characters, so both values must be at
                    // least 10 characters long or substring throws.
                    yxqTxt.setText("2.有效期："+(DATA.get("coupon_use_beg")+"").substring(0,10)+" 至 "+(DATA.get("coupon_use_end")+"").substring(0,10));
                    content.setRichText(DATA.get("content")+"");

                    // The "coupon" entry must be a JSON array; each reply builds a new adapter
                    // from it.
                    ArrayList coupon = (ArrayList) DATA.get("coupon");
                    hdcjAdapter=new HdcjAdapter(context,coupon);
                    hdjpGridView.setAdapter(hdcjAdapter);
                    TITLE=DATA.get("title")+"";
                    // Set after the views are filled, so an exception in an earlier step leaves
                    // the click handler without an id.
                    if (DATA.containsKey("ltty_act_id")){
                        ltty_act_id=decimalFormat.format(DATA.get("ltty_act_id"));
                    }
                }else if (resultObjectModel.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    // The push alias is unbound using the phone and CID saved at login, after the
                    // token is cleared.
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent1=new Intent(context, LoginActivity.class);
                    // Clearing the task keeps the user from navigating back into screens that need
                    // a login.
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
        return R.layout.ui_lottery_detail_new;
    }
}
