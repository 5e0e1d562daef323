/*
 * Moves a member's balance from one branch to another. The out branch starts from the intent
 * extras "id" and "name". memberinfo loads the member's balances and the branch's union_type,
 * which decide what the all-money button fills in and which dialog zcsm shows. Either branch can
 * be rechosen through a picker; choosing a new out branch reloads the balances and resets the in
 * branch. The confirm button checks for both branches and an amount, then transfer opens a success
 * or failure screen whose result 1 also closes this activity.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 网费漫游
 */

public class NetfeeRoamingActivity extends BaseActivity implements PtrHandler {
    /**
     * Shows the out branch name.
     */
    TextView branchName;
    /**
     * Shows the chosen in branch name; it is cleared whenever a new out branch is picked.
     */
    TextView outBranchName;
    /**
     * Filled by memberinfo: wfyeTxt shows level and remain, bjyeTxt principal, jlyeTxt encourage.
     */
    TextView wfyeTxt, bjyeTxt, jlyeTxt;
    PtrClassicFrameLayout pfl_root;
    /**
     * Amount to move, sent to transfer exactly as typed.
     */
    EditText srje;
    private Context context = this;
    private String outBranchIdTxt;
    private String outBranchNameTxt;

    private String inBranchIdTxt;
    private String inBranchNameTxt;
    /**
     * remain and principal as text from the last successful memberinfo; both are null until it
     * succeeds.
     */
    private String wfye;
    private String bjye;
    /**
     * null before memberinfo succeeds. It becomes "9" when the branch has no union entries,
     * otherwise the formatted union_type of the first entry, e.g. 1.0 gives "1".
     */
    private String union_type;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_netfree_roaming;
    }

    @Override
    protected void initView() {
        // Allows digits with one decimal point, e.g. 12.5.
        srje.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        outBranchIdTxt = getIntent().getStringExtra("id");
        outBranchNameTxt = getIntent().getStringExtra("name");
        branchName.setText(outBranchNameTxt);
        memberinfo();
        // Configures the pull header, with this activity as the handler deciding when a pull may
        // start and what it does.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Handles clicks by view id; ids not listed fall through with no effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allMoney:
                // Under union_type "0" only the principal can be moved, so it fills bjye; any
                // other state, including null, fills wfye.
                srje.setText("0".equals(union_type) ? bjye : wfye);
                break;
            case R.id.outBranchLay:
                // Request codes 1 and 2 tell the two pickers apart in onActivityResult; both
                // pickers receive the current out branch id.
                startActivityForResult(new Intent(context, ChoiceBranchOutActivity.class).putExtra("id", outBranchIdTxt), 1);
                break;

            case R.id.inBranchLay:
                startActivityForResult(new Intent(context, ChoiceBranchActivity.class).putExtra("id", outBranchIdTxt), 2);
                break;
            case R.id.text_top_right:
                launch(NetfeeRoamingHistoryActivity.class);
                break;

            case R.id.zcsm:
                // Each dialog's confirm and cancel both just dismiss it. Empty means memberinfo
                // has not yet succeeded, and a union_type outside "9", "1" and "0" shows no
                // dialog.
                if (TextUtils.isEmpty(union_type)) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "暂无说明！", 8);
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
                } else if (union_type.equals("9")) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前转出门店未加入漫游联盟，暂不能进行漫游！", 8);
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
                    ToastUtils.toastShort("");
                } else if (union_type.equals("1")) {//余额漫游联盟
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "您好，您现在处于余额漫游联盟，您可以把所有余额漫游至您想要去的店，点确定后开始您的愉快之旅吧！", 8);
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
                } else if (union_type.equals("0")) {//本金漫游联盟
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "您好，您现在处于本金漫游联盟，您只可以漫游您的本金，不可漫游赠送的网费，点确定后开始您的愉快之旅吧！", 8);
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

                break;

            case R.id.qrzcBtn:
                // Checks run in order and stop at the first gap. The amount is only checked for
                // emptiness, not compared with the balances.
                if (TextUtils.isEmpty(outBranchNameTxt)) {
                    ToastUtils.toastShort("请选择转出门店！");
                } else if (TextUtils.isEmpty(inBranchIdTxt)) {
                    ToastUtils.toastShort("请选择转入门店！");
                } else if (TextUtils.isEmpty(srje.getText().toString())) {
                    ToastUtils.toastShort("请输入转出金额！");
                } else {
                    transfer();
                }

                break;
        }
    }

    /**
     * Sends token, both branch ids and the typed amount. On "0000" the success screen gets
     * data.msg; otherwise the failure screen gets the result message. Both use request code 3, so
     * either one returning result 1 closes this screen too.
     */
    private void transfer() {
        HttpAdapter.getSerives().transfer(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), outBranchIdTxt, inBranchIdTxt, srje.getText().toString())
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                             @Override
                             protected void onSuccess(ResultObjectModel model) {
                                 if (model.getResultCode().equals("0000")) {
                                     LinkedTreeMap map = (LinkedTreeMap) model.getData();
                                     startActivityForResult(new Intent(context, NetfeeRoamingSuccessActivity.class).putExtra("msg", map.get("msg") + ""), 3);
                                 } else {
                                     LinkedTreeMap map = (LinkedTreeMap) model.getData();
                                     startActivityForResult(new Intent(context, NetfeeRoamingFaultActivity.class).putExtra("msg", model.getResultMsg() + ""), 3);
                                 }
                             }
                         }
                );
    }

    /**
     * Loads the member's balances for the current out branch from data.member, and union_type from
     * the list under data.branch.data.
     */
    private void memberinfo() {
        HttpAdapter.getSerives().memberinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), outBranchIdTxt)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                             @Override
                             protected void onSuccess(ResultObjectModel model) {
                                 if (model.getResultCode().equals("0000")) {
                                     // Turns a Gson Double such as 0.0 into "0" so it compares
                                     // equal to the codes that onClick checks.
                                     DecimalFormat df = new DecimalFormat("###################.###########");
                                     LinkedTreeMap map = (LinkedTreeMap) model.getData();
                                     LinkedTreeMap map1 = (LinkedTreeMap) map.get("member");
                                     LinkedTreeMap map2 = (LinkedTreeMap) map.get("branch");
                                     // Plain concatenation prints a JSON number as Gson's Double,
                                     // e.g. 50 shows as "50.0".
                                     wfyeTxt.setText(map1.get("level") + ",会员余额：￥" + map1.get("remain"));
                                     bjyeTxt.setText("本金余额：￥" + map1.get("principal"));
                                     jlyeTxt.setText("奖励余额：￥" + map1.get("encourage"));

                                     wfye = map1.get("remain") + "";
                                     bjye = map1.get("principal") + "";

                                     List list = (List) map2.get("data");
                                     // No union entry for the out branch is recorded as "9", which
                                     // zcsm reports as not joined to a roaming union.
                                     if (list.size() == 0) {
                                         union_type = "9";
                                     } else {
                                         union_type = df.format(((LinkedTreeMap) list.get(0)).get("union_type"));
                                     }
                                 }
                             }
                         }
                );


    }

    /**
     * A picker result is applied only with its expected code: 3 for the out picker, 4 for the in
     * picker. A result screen closes this one only with code 1; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 3) {
                    outBranchIdTxt = data.getExtras().getString("branch_id");
                    outBranchNameTxt = data.getExtras().getString("branch_name");
                    branchName.setText(outBranchNameTxt);
                    Log.e("zp", "out=" + outBranchIdTxt + outBranchNameTxt);
                    // Balances and union_type depend on the out branch, so they are reloaded, and
                    // the in branch is reset so qrzcBtn fails until one is picked again.
                    memberinfo();

                    inBranchIdTxt = "";
                    inBranchNameTxt = "";
                    outBranchName.setText("");
                }
                break;
            case 2:
                if (resultCode == 4) {
                    inBranchIdTxt = data.getExtras().getString("branch_id");
                    inBranchNameTxt = data.getExtras().getString("branch_name");
                    outBranchName.setText(inBranchNameTxt);
                    Log.e("zp", "in=" + inBranchIdTxt + inBranchNameTxt);
                }
                break;
            case 3:
                if (resultCode == 1) {
                    // Passes result 1 on to whoever started this screen before closing.
                    setResult(1);
                    finish();
                }
                break;
        }
    }

    private static boolean moneyBig(Double x, Double y) {
        return x >= y ? true : false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header closes at once, while memberinfo's response updates the balances later.
        pfl_root.refreshComplete();
        memberinfo();
    }
}
