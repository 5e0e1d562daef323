/*
 * Shows the signed-in user's avatar and available points, and routes the three entry rows to other
 * screens. Two requests start from initView and both read the stored TOKEN. Each response handler
 * fills its own view on result code "0000". On "1111", each runs the same sign-out sequence that
 * clears the session and restarts at the login screen. Any other result code leaves the screen
 * unchanged.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.gallatro.views.AllRoundImageView;

import java.text.DecimalFormat;

import butterknife.BindView;

/**
 * Hub screen with the user's avatar and available points. Its three entries open the member points
 * page or the points mall, or show a toast only.
 */
public class MissionCenterActivity extends BaseActivity{
    /**
     * Kept as a field so the anonymous callbacks below can hand the activity to Glide, the
     * response listener and Intent without writing MissionCenterActivity.this.
     */
    private Context context=this;
    @BindView(R.id.roundImg)
    AllRoundImageView roundImg;
    @BindView(R.id.jfTxt)
    TextView jfTxt;
    @Override
    protected void initView() {
        // The two requests are queued back to back and can complete in either order, which is fine
        // because each response touches a different view.
        getMbUserInfo();
        getMyIntegralInfoByApp();
        findViewById(R.id.jfzxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(MemberPointsActivity.class);
            }
        });
        findViewById(R.id.qdhLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointsMallActivity.class);
            }
        });
        findViewById(R.id.rwzxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort("暂未开放");
            }
        });
    }
    /**
     * Loads the profile and sets the avatar. When no image path is present, an empty URL is passed
     * so the mine_photo error drawable is shown instead of the previous image.
     */
    private void getMbUserInfo(){
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if(data.getResultCode().equals("0000")){
                    DecimalFormat df =new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                    // Concatenating with "" turns a missing key or a JSON null into the text
                    // "null", so this one test covers both cases. An IMG of "a/b.png" loads
                    // HEAD_URL + "a/b.png".
                    if(!(linkedTreeMap.get("IMG")+"").equals("null")) {
                        Glide.with(context).load(HttpAdapter.HEAD_URL+linkedTreeMap.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                    }else{
                        Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                    }
                }else if(data.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // TOKEN is emptied and is_auto_login set to "2" before LoginActivity starts,
                    // so any later read of TOKEN gets an empty string.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    // Unbinds the push alias stored under login_phone for the stored client id
                    // CID; both keys are only read here, not cleared.
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK wipes the current task, so this activity
                    // and everything beneath it are removed and Back from the login screen cannot
                    // return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Reads AvailableIntegral from the nested "data" map of the points response for the stored
     * HOTEL_ID. If either key is absent, jfTxt keeps its layout text.
     */
    private void getMyIntegralInfoByApp(){
        HttpAdapter.getSerives().getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if(data.getResultCode().equals("0000")){
                    // The pattern has no grouping separators and drops trailing zeros, allowing up
                    // to 11 fraction digits. So a numeric 1500.0 prints "1500" and 12.5 prints
                    // "12.5".
                    DecimalFormat df =new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                    if(linkedTreeMap.containsKey("data")) {
                        LinkedTreeMap linkedTreeMap1 = (LinkedTreeMap) linkedTreeMap.get("data");
                        if (linkedTreeMap1.containsKey("AvailableIntegral")) {
                            jfTxt.setText(df.format(linkedTreeMap1.get("AvailableIntegral")));
                        }
                    }
                }else if(data.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        // The layout must contain roundImg, jfTxt and the three row ids looked up in initView, or
        // the view binding or the click-listener setup fails.
        return R.layout.ui_mission_center;
    }
}
