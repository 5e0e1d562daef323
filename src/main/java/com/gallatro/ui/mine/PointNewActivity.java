/*
 * Shows the user's point balance under a pull-down-to-refresh frame, with three tiles that open
 * PointShopActivity, PointActivity and YqhyActivity. initView configures the frame, makes this
 * activity its handler, fetches the balance once and sets the tile click listeners. Each pull
 * calls onRefreshBegin, which ends the refresh indicator at once and fetches the balance again.
 * The reply fills pointTxt, or for code "1111" clears the session and returns to login.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;

public class PointNewActivity extends BaseActivity implements PtrHandler {
    private Context context = PointNewActivity.this;
    TextView pointTxt;
    PtrClassicFrameLayout pfl_root;

    @Override
    protected void initView() {
        // These calls let a new pull start as soon as one ends, tie the last-updated time to this
        // activity, and keep the header visible while refreshing.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        getMbUserInfo();
        findViewById(R.id.jfscLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointShopActivity.class);
            }
        });
        findViewById(R.id.jfmxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointActivity.class);
            }
        });
        findViewById(R.id.yqhyLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(YqhyActivity.class);
            }
        });
    }

    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    // Prints a double such as 120.0 as "120" and keeps real fractions, such as
                    // 12.5, with no grouping separators.
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) body.getData();
                    // Adding "" turns a missing or JSON-null balance into the text "null", which
                    // shows as 0. Passing null to format would throw instead.
                    if((linkedTreeMap.get("BALANCE_POINTS")+"").equals("null")){
                        pointTxt.setText("0");
                    }else{
                        pointTxt.setText(decimalFormat.format(linkedTreeMap.get("BALANCE_POINTS")));
                    }
                } else if (body.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent Intent = new Intent(context,
                            LoginActivity.class);
                    Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(Intent);
                } else {
                    ToastUtils.toastShort(body.getResultMsg());
                }
            }
        });

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The indicator closes before the request goes out, so it does not wait for the reply.
        // pointTxt changes whenever the callback runs.
        pfl_root.refreshComplete();
        getMbUserInfo();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content is scrolled to its top, as the library's default
        // check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    //获取布局
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_point_new;
    }
}
