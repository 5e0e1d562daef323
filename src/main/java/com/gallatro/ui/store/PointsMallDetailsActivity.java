/*
 * Shows one points-mall product, the user's available points and a grid of other products, and
 * lets the user redeem the product for points. initView reads the product id from the "ID" extra,
 * wires the click handlers and enqueues three requests; pull-to-refresh enqueues the same three
 * again. Each response callback fills only its own views, and the product and points callbacks
 * also store the cost and the balance in dhjfTxt and kyjfTxt, which the redeem button compares
 * before calling exchange. Numbers from the untyped Gson maps go through one DecimalFormat
 * pattern, so a value such as 120.0 prints as "120".
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.PointsMallAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements PtrHandler so pfl_root calls back into checkCanDoRefresh and onRefreshBegin.
 */
public class PointsMallDetailsActivity extends BaseActivity implements PtrHandler {
    /**
     * Held as a field so the anonymous listeners and callbacks can pass the activity, where this
     * would name the inner class.
     */
    private Context context = this;
    /**
     * The view fields are package-private because PointsMallDetailsActivity_ViewBinding assigns
     * them directly.
     */
    TextView ProdName;
    TextView ProdIntegral;
    TextView kyTxt;
    TextView title;
    TextView xyjf;
    ImageView ProdImage;
    MyGridView myPullListView;
    /**
     * Created anew on every successful getHotGoodsList response and null before the first one.
     */
    private PointsMallAdapter pointsMallAdapter;
    PtrClassicFrameLayout pfl_root;
    RichTextView detail;
    TextView yxqTxt;
    /**
     * Product id from the "ID" extra, sent by getGoodsInfo and exchange.
     */
    private String ID;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_points_mall_details;
    }


    /**
     * Points cost of this product, parsed from ProdIntegral in getGoodsInfo.
     */
    private int dhjfTxt = 0;
    /**
     * User's available points, parsed from AvailableIntegral in getMyIntegralInfoByApp.
     */
    private int kyjfTxt = 0;

    @Override
    protected void initView() {
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        //是否保持头部
        pfl_root.setKeepHeaderWhenRefresh(true);
        //当横向移动时，下拉刷新时禁用
        pfl_root.disableWhenHorizontalMove(true);

        findViewById(R.id.dhjlLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(MallRecordActivity.class);
            }
        });

        // ID has to be set before the requests start, because getGoodsInfo sends it.
        ID = getIntent().getStringExtra("ID");
        // The three calls only enqueue requests, so the responses can arrive in any order; each
        // one updates only its own views and field.
        getGoodsInfo();
        getHotGoodsList();
        getMyIntegralInfoByApp();
        findViewById(R.id.ljthLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the balance with the cost as last received. Both start at 0, so the
                // check passes before either response arrives. Once they are loaded, a balance of
                // 80 against a cost of 120 opens the not-enough dialog instead.
                if (kyjfTxt >= dhjfTxt) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定兑换码？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // The dialog is dismissed first and the request sent after; exchange
                            // shows its own result dialog.
                            exchange();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    // Both buttons only close this dialog, and no request is sent.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前积分不够！", 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }


            }
        });
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the Gson number for Id into plain digits, so 57.0 becomes "57", the form
                // this page reads back from "ID".
                DecimalFormat df = new DecimalFormat("###################.###########");
                if (pointsMallAdapter.hasNoData == false) {
                    // Opens another instance of this same activity for the tapped product.
                    startActivity(new Intent(context, PointsMallDetailsActivity.class).putExtra("ID", df.format(((LinkedTreeMap) pointsMallAdapter.getItem(position)).get("Id"))));
                }
            }
        });
    }

    /**
     * Loads the product grid. On "0000" with a data list it builds a new adapter, so each refresh
     * rebuilds the grid from scratch.
     */
    private void getHotGoodsList() {
        HttpAdapter.getSerives().getHotGoodsList(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {

            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) body.getData();
                    if (map.containsKey("data")) {
                        ArrayList arrayList = (ArrayList) map.get("data");
                        pointsMallAdapter = new PointsMallAdapter(context, arrayList);
                        myPullListView.setAdapter(pointsMallAdapter);
                    }
                } else if (body.getResultCode().equals("1111")) {
                    // Result "1111" signs the user out: the stored token is cleared, is_auto_login
                    // is set to "2", the push alias for the stored login phone and CID is unbound,
                    // and LoginActivity starts with NEW_TASK | CLEAR_TASK so the existing task,
                    // this page included, is cleared. Any other code is ignored here.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

            }
        });
    }

    /**
     * Fills name, cost, image, remark and validity for the product, and sets dhjfTxt for the
     * redeem check.
     */
    private void getGoodsInfo() {
        HttpAdapter.getSerives().getGoodsInfo(ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {

            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) body.getData();
                    if (map.containsKey("data")) {
                        LinkedTreeMap map1 = (LinkedTreeMap) map.get("data");
                        ProdName.setText("" + map1.get("ProdName"));
                        ProdIntegral.setText(df.format(map1.get("ProdIntegral")) + "积分");
                        title.setText("" + map1.get("ProdName"));
                        xyjf.setText(df.format(map1.get("ProdIntegral")) + "积分");
                        // Glide shows ls_wait while the image loads and ls_error if the load
                        // fails.
                        Glide.with(context).load("" + map1.get("ProdImage")).placeholder(R.mipmap.ls_wait).error(R.mipmap.ls_error).into(ProdImage);
                        // The formatted text is parsed as a whole number, for example 120.0 →
                        // "120" → 120.
                        dhjfTxt = Integer.parseInt(df.format(map1.get("ProdIntegral")));
                        if (map1.containsKey("ProdRemark")) {
                            detail.setRichText("" + map1.get("ProdRemark"));
                        }

                        // With DateDelay 0 the label shows a fixed due date; otherwise it shows a
                        // count of days after redeeming. If DateDelay is absent, the label is left
                        // unchanged.
                        if (map1.containsKey("DateDelay")) {

                            if (df.format(map1.get("DateDelay")).equals("0")) {
                                if (map1.containsKey("DueDate")) {
                                    // Only the first ten characters of DueDate are kept, so the
                                    // value must be at least that long.
                                    yxqTxt.setText(("" + map1.get("DueDate")).substring(0,10));
                                }
                            } else {
                                if (map1.containsKey("DelayTime")) {
                                    // A DelayTime of 30.0 puts "30" between the two parts of the
                                    // text.
                                    yxqTxt.setText("兑换后" + df.format(map1.get("DelayTime")) + "天内有效");
                                } else {
                                    yxqTxt.setText("兑换后天内有效");
                                }
                            }
                        }
                    }
                } else if (body.getResultCode().equals("1111")) {
                    // Same sign-out handling as in getHotGoodsList.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

            }
        });
    }

    /**
     * Loads the user's available points. It runs at start, on refresh, and after the user confirms
     * an exchange result.
     */
    private void getMyIntegralInfoByApp() {
        HttpAdapter.getSerives().getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {

            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) body.getData();
                    if (map.containsKey("data")) {
                        LinkedTreeMap map1 = (LinkedTreeMap) map.get("data");
                        if (map1.containsKey("AvailableIntegral")) {
                            kyTxt.setText(df.format(map1.get("AvailableIntegral")) + "积分");
                            kyjfTxt = Integer.parseInt(df.format(map1.get("AvailableIntegral")));
                        }
                    }


                } else if (body.getResultCode().equals("1111")) {
                    // Same sign-out handling as in getHotGoodsList.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }

            }
        });
    }

    /**
     * Sends the redeem request for ID. On "0000" the msg entry of the data map is shown in a
     * dialog. Any other code except "1111" shows the response's result message as a toast.
     */
    private void exchange() {
        HttpAdapter.getSerives().exchange(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), ID, BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {

            @Override
            protected void onSuccess(ResultObjectModel body) {
                if (body.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) body.getData();
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, map.get("msg") + "", 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // Reloads the balance so kyTxt and the redeem check reflect the spent
                            // points; cancelling the dialog skips this.
                            getMyIntegralInfoByApp();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });

                } else if (body.getResultCode().equals("1111")) {
                    // Same sign-out handling as in getHotGoodsList.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                } else {
                    ToastUtils.toastShort(body.getResultMsg());
                }

            }
        });
    }

    /**
     * Allows a pull only when the library's default check finds the content at its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getGoodsInfo();
        getHotGoodsList();
        getMyIntegralInfoByApp();
        // Runs right after the three requests are enqueued, so the header closes without waiting
        // for their responses.
        pfl_root.refreshComplete();
    }
}
