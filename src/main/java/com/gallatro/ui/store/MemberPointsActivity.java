/*
 * Member points screen: shows the user's name, avatar, level, balance and point totals, plus a
 * grid of hot goods, inside a pull-down refresh layout. initView configures that layout, starts
 * three independent requests and wires the tiles and grid taps to other screens. getMbUserInfo
 * chains into userinfo because the second call needs the ID_CARD from the first response;
 * getMyIntegralInfoByApp and getHotGoodsList stand alone. Each request sends the stored TOKEN, and
 * every one except getMbUserInfo also sends HOTEL_ID. onRefreshBegin repeats the three starting
 * calls.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.PointsMallAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * MemberPointsActivity
 * 会员积分
 */

public class MemberPointsActivity extends BaseActivity implements PtrHandler {

    private Context context = this;

    AllRoundImageView member01_roundImg;

    /**
     * Filled by callbacks: name and avatar by getMbUserInfo, level and balance by userinfo, total
     * and available points by getMyIntegralInfoByApp.
     */
    TextView member01_name, member01_total, member01_ky, member01_money, level;
    PtrClassicFrameLayout pfl_root;
    MyGridView myPullListView;

    /**
     * Replaced on each successful hot-goods response and null until the first one arrives.
     */
    private PointsMallAdapter pointsMallAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_member_points;
    }

    @Override
    protected void initView() {
        // The update-time label is keyed to this activity, the header stays visible while
        // refreshing, and horizontal drags do not start a pull.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);
        // The three requests run independently and may finish in any order; each callback fills
        // only its own views.
        getMbUserInfo();//获取会员信息
        getMyIntegralInfoByApp();
        getHotGoodsList();
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //start PointsMallDetailsActivity
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Opens the detail screen only when the adapter holds real items. The Gson Id is a
                // double, so 12.0 is passed as the "ID" extra "12".
                if (!pointsMallAdapter.hasNoData) {
                    startActivity(new Intent(context, PointsMallDetailsActivity.class)
                            .putExtra("ID", df.format(((LinkedTreeMap<String, Object>) pointsMallAdapter.getItem(position))
                                    .get("Id"))));
                }
            }
        });

        // This tile and moreLay both open PointsMallActivity.
        findViewById(R.id.jfzxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换
                launch(PointsMallActivity.class);
            }
        });
        findViewById(R.id.rwzxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start 任务中心
                launch(MissionCenterActivity.class);
            }
        });
        // The cztx tile and member01_totalLay only show a short toast.
        findViewById(R.id.cztx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort("\u6682\u672a\u5f00\u653e");
            }
        });
        findViewById(R.id.member01_totalLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //累计
                ToastUtils.toastShort("\u6682\u672a\u5f00\u653e");
            }
        });
        findViewById(R.id.member01_kyLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //可用
                launch(PointsDetailsActivity.class);
            }
        });
        findViewById(R.id.member01_moneyLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额
            }
        });

        findViewById(R.id.moreLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(PointsMallActivity.class);
                //积分商城
            }
        });
    }

    /**
     * 个人信息
     */
    private void getMbUserInfo() {
        HttpAdapter
                .getSerives()
                .getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();
                            // Without a NAME key a fixed fallback string is shown.
                            if (parObj.containsKey("NAME")) {
                                member01_name.setText("" + parObj.get("NAME"));
                            } else {
                                member01_name.setText("\u6e38\u5ba2");
                            }
                            // Concatenating null gives "null", so a missing or null IMG takes the
                            // else branch, which loads an empty string so Glide falls back to
                            // mine_photo; otherwise the IMG path is appended to
                            // HttpAdapter.HEAD_URL.
                            if (!("" + parObj.get("IMG")).equals("null")) {
                                Glide
                                        .with(context)
                                        .load(HttpAdapter.HEAD_URL + parObj.get("IMG"))
                                        .placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo)
                                        .into(member01_roundImg);
                            } else {
                                Glide
                                        .with(context)
                                        .load("")
                                        .placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo)
                                        .into(member01_roundImg);
                            }
                            // userinfo is chained here because it needs this response's ID_CARD; a
                            // missing ID_CARD is sent as the text "null".
                            userinfo("" + parObj.get("ID_CARD"));
                        } else if (data.getResultCode().equals("1111")) {
                            // Session expired: token cleared, is_auto_login set to "2", push alias
                            // unbound, LoginActivity opened in a cleared task.
                            ToastUtils.toastShort("\u8d26\u53f7\u6ca1\u6709\u767b\u5f55\u6216\u5728\u5176\u5b83\u5730\u65b9\u767b\u5f55");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * 获取会员信息
     */
    private void userinfo(String ID_CARD) {
        // Uses OnNoResponseListener, and any code other than "0000", including "1111", is ignored
        // here.
        HttpAdapter.getSerives()
                .userinfo(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();

                            // The nested code is a Gson double, so 200.0 formats as "200" and
                            // passes. Then level is shown as given (the text "null" when absent),
                            // and totalBalance, when present, follows a fixed prefix character, so
                            // 88.5 shows as "88.5".
                            if (parObj.containsKey("code") && df.format(parObj.get("code")).equals("200")) {
                                LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) parObj.get("data");
                                level.setText("" + treeMap.get("level"));
                                if (treeMap.containsKey("totalBalance")) {
                                    member01_money.setText("\uffe5" + df
                                            .format(treeMap.get("totalBalance")));
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 我的积分情况
     */
    private void getMyIntegralInfoByApp() {
        HttpAdapter
                .getSerives()
                .getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();
                            if (parObj.containsKey("data")) {
                                LinkedTreeMap<String, Object> dataObj = (LinkedTreeMap<String, Object>) parObj.get("data");
                                // Each count is set only when its key is present, so a missing one
                                // keeps the old text; 120.0 shows as "120".
                                if (dataObj.containsKey("AvailableIntegral")) {
                                    member01_ky.setText(df.format(dataObj.get("AvailableIntegral")));
                                }
                                if (dataObj.containsKey("TotalIntegral")) {
                                    member01_total.setText(df.format(dataObj.get("TotalIntegral")));
                                }
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("\u8d26\u53f7\u6ca1\u6709\u767b\u5f55\u6216\u5728\u5176\u5b83\u5730\u65b9\u767b\u5f55");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * 获取热销商品列表
     */
    private void getHotGoodsList() {
        HttpAdapter
                .getSerives()
                .getHotGoodsList(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap<String, Object> parObj = (LinkedTreeMap<String, Object>) data.getData();

                            if (parObj.containsKey("data")) {
                                ArrayList data_ = (ArrayList) parObj.get("data");
                                // The adapter is rebuilt from the full list on each success, so a
                                // refresh replaces the grid items instead of appending.
                                pointsMallAdapter = new PointsMallAdapter(context, data_);
                                myPullListView.setAdapter(pointsMallAdapter);
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            // Same session-expiry handling as getMbUserInfo.
                            ToastUtils.toastShort("\u8d26\u53f7\u6ca1\u6709\u767b\u5f55\u6216\u5728\u5176\u5b83\u5730\u65b9\u767b\u5f55");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content cannot scroll further up, so dragging down mid-grid
        // scrolls the grid instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // refreshComplete runs right after the three requests are queued, so the header closes
        // before data arrives and views update as each callback lands.
        getMbUserInfo();
        getMyIntegralInfoByApp();
        getHotGoodsList();
        pfl_root.refreshComplete();

    }


}
