/*
 * Runs the merge screen for one collect-word rule: it loads the rule's background, then the pieces
 * the rule needs and the pieces the user owns, and allows a merge once every needed piece is
 * owned. initView reads rule_code and rule_title from the intent and calls bg(). When bg succeeds
 * it stores box_img and only then calls find(), which fills the texts, both grids, the button
 * state and KEYS. The merge button calls singlemore() after the user confirms, sending KEYS to the
 * server. Every request carries the stored TOKEN, and a "1111" reply to any of them clears the
 * login state and opens LoginActivity in a fresh task.
 */
package com.gallatro.ui.word_compaign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.WordTatterItemAdapter;
import com.gallatro.adapter.WordTrueTatterItemAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

//合成界面
public class WordTatterActivity extends BaseActivity implements PtrHandler {

    private Context context = this;
    PtrClassicFrameLayout pfl_root;
    MyGridView spGridView;
    MyGridView wordGridView;
    Button ljheBtn;
    /**
     * Starts as true, so the merge button refuses until find() succeeds with every needed piece
     * matched. It becomes false only at the same point where KEYS is filled.
     */
    private boolean ljhcBoolean = true;
    private List<LinkedTreeMap> tatterItemList;
    private List<LinkedTreeMap> tatterTrueList;
    private List<LinkedTreeMap> tatterFlaseList;
    private int left_quantity;
    private int coupon_num;
    private DecimalFormat df;
    private String rule_code;
    private String rule_title;
    WordTatterItemAdapter tatterItemAdapter;
    WordTrueTatterItemAdapter wordTrueTatterItemAdapter;
    /**
     * Total number of pieces the rule needs, summed by find() over every material_package entry;
     * it is also the number of empty placeholder slots shown in spGridView.
     */
    private int right_quantity = 0;
    TextView rule_intro;
    TextView title;
    TextView rule_content;
    ImageView bgImg;
    /**
     * Holds the M_KEY of each matched owned piece, in match order. It is assigned only when every
     * needed piece is matched, and singlemore() joins it into a comma-separated list.
     */
    private String[] KEYS ;
    /**
     * Image URL taken from the bg response and handed to the placeholder adapter; find() is called
     * only after this field is set.
     */
    private String box_img;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_word_tatter;
    }

    @Override
    protected void initView() {

        // This pattern has no grouping and allows up to eleven fraction digits, so a Gson number
        // such as 2.0 is rendered as "2". That lets Integer.parseInt read counts that arrive as
        // doubles.
        df = new DecimalFormat("###################.###########");  //保留小数位数

        rule_code = getIntent().getStringExtra("rule_code");
        rule_title = getIntent().getStringExtra("rule_title");
        // Pull-to-refresh is wired to this activity, which supplies checkCanDoRefresh and
        // onRefreshBegin; the header stays visible while a refresh runs.
        pfl_root.setEnabledNextPtrAtOnce(true);

        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        bg();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the content is scrolled to its top, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * A refresh restarts the whole bg-then-find load chain. refreshComplete runs as soon as the
     * request is queued, so the header closes before the new data arrives.
     */
    public void onRefreshBegin(PtrFrameLayout frame) {
        bg();
        pfl_root.refreshComplete();
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ljheBtn:
                // With pieces missing, a short toast is shown and nothing is sent. Otherwise the
                // merge is sent only after the user confirms in a dialog that cannot be dismissed
                // by touching outside it.
                if (ljhcBoolean) {
                    ToastUtils.toastShort("缺少字，无法合成！");
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(context, "确定合成吗？", 1);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            dialog.dismiss();
                            singlemore();
                        }

                        @Override
                        public void doCancel() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }
    private void singlemore() {
        // KEYS is joined by trimming the output of Arrays.toString: ["a1", "b2"] becomes "[a1,
        // b2]" and then "a1,b2". Spaces inside a key are stripped too. This method is reached only
        // after find() has filled KEYS.
        HttpAdapter.getSerives().singlemore(rule_code,Arrays.toString(KEYS).replace("[","").replace("]","").replace(" ",""),
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(final ResultObjectModel resultObjectModel) {
                        // On success, result 2 is set for the picker, and the returned data list
                        // is stored in BaseApplication before CouponCompaignDialogResultActivity
                        // is started.
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            List<LinkedTreeMap> linkedTreeMapList = (List<LinkedTreeMap>) ((Map) resultObjectModel.getData()).get("data");
                            setResult(2);
                            finish();
                            BaseApplication.getInstance().setlinkedTreeMapList(linkedTreeMapList);
                            startActivityForResult(new Intent(context, CouponCompaignDialogResultActivity.class), 1);
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            // Any other code shows the server's message in a dialog whose two
                            // buttons both only dismiss it.
                            final ConfirmDialog dialog1 = new ConfirmDialog(context, resultObjectModel.getResultMsg(),8);
                            dialog1.show();
                            dialog1.setCanceledOnTouchOutside(false);
                            dialog1.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    dialog1.dismiss();

                                }
                                @Override
                                public void doCancel() {
                                    dialog1.dismiss();
                                }
                            });
                        }
                    }
                });
    }
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        // When this activity is re-entered with request code 3, it finishes with result 2, the
        // same outcome a successful merge gives the picker.
        if (requestCode == 3) {
            setResult(2);
            finish();
        }
    }

    private void bg() {
        HttpAdapter.getSerives().bg(rule_code,BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(final ResultObjectModel resultObjectModel) {
                        // A failed image load falls back to the bundled ui_word_tatter drawable.
                        // Codes other than 0000 and 1111 do nothing here, so find() is not called
                        // and the screen keeps its previous content.
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            Map<String, LinkedTreeMap> linkedTreeMapList = (Map<String, LinkedTreeMap>) resultObjectModel.getData();
                            LinkedTreeMap data = linkedTreeMapList.get("data");
                            Glide.with(context).load(""+data.get("bg_img")).error(R.mipmap.ui_word_tatter).into(bgImg);
                            box_img= ""+data.get("box_img");
                            find(rule_code,rule_title);
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    private void find(String rule_code,String rule_title) {
        HttpAdapter.getSerives().find(rule_code,BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(final ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            Map linkedTreeMapList = (Map) resultObjectModel.getData();
                            // "coupon" lists the pieces the user owns, which are matched against
                            // requirements by P_KEY; "data" holds the rule texts and
                            // material_package.
                            List<LinkedTreeMap> couponList = (List<LinkedTreeMap>) linkedTreeMapList.get("coupon");
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) linkedTreeMapList.get("data");
                            rule_intro.setText("" + linkedTreeMap.get("rule_intro"));
                            title.setText("" + linkedTreeMap.get("rule_title"));
                            rule_content.setText("" + linkedTreeMap.get("rule_content"));
                            tatterItemList = new ArrayList<>();
                            tatterItemList = (List<LinkedTreeMap>) linkedTreeMap.get("material_package");
                            // tatterTrueList is rebuilt from scratch on every call, so a refresh
                            // does not keep matches from an earlier load.
                            tatterTrueList = new ArrayList<>();
                            right_quantity = 0;
                            for (int i = 0; i < tatterItemList.size(); i++) {
                                // left_quantity is the count needed for this piece; for example
                                // 2.0 formats to "2" and parses to 2, while a fractional value
                                // would make parseInt throw.
                                int m = Integer.parseInt(df.format(tatterItemList.get(i).get("left_quantity")));
                                right_quantity = right_quantity + m;
                                int leftquantity = 0;
                                // Takes coupons whose P_KEY equals left_key, in server order,
                                // stopping at m. Example: need 2, own 3, so 2 are added. With m of
                                // 0 nothing is added.
                                for (int j = 0; j < couponList.size() && leftquantity < m; j++) {
                                    // The comparison is done on text: left_key is turned into a
                                    // string with "" +, while P_KEY is passed as stored, so a
                                    // P_KEY that is not a String never matches.
                                    if (("" + tatterItemList.get(i).get("left_key")).equals(couponList.get(j).get("P_KEY"))) {
                                        tatterTrueList.add(couponList.get(j));
                                        leftquantity++;
                                        if (m == leftquantity) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // One empty map is added per needed piece. With needs of 2 and 1,
                            // right_quantity is 3 and spGridView shows three placeholder slots no
                            // matter how many pieces are owned.
                            tatterFlaseList = new ArrayList<>();
                            for (int i = 0; i < right_quantity; i++) {
                                LinkedTreeMap leftM = new LinkedTreeMap();
                                tatterFlaseList.add(leftM);
                            }
                            tatterItemAdapter = new WordTatterItemAdapter(context, tatterFlaseList,box_img,coupon_num);
                            spGridView.setAdapter(tatterItemAdapter);
                            // The owned grid gets a new adapter when a piece matched, and is cleared
                            // when none did.
                            if (tatterTrueList.size() > 0) {
                                wordTrueTatterItemAdapter = new WordTrueTatterItemAdapter(context, tatterTrueList,"",0);
                                wordGridView.setAdapter(wordTrueTatterItemAdapter);
                            } else {
                                wordGridView.setAdapter(null);
                            }
                            // A merge is enabled only when the match count equals the total need.
                            // The inner loop caps each piece at its need, so a shortfall always
                            // keeps the button disabled. With no required pieces, both counts are
                            // 0 and the button is enabled with an empty KEYS.
                            if (tatterTrueList.size() == right_quantity) {
                                ljhcBoolean = false;
                                ljheBtn.setBackgroundResource(R.mipmap.tatter_button_true);
                                ljheBtn.setTextColor(getResources().getColor(R.color.colorBtnTatter));
                                KEYS=new String[tatterTrueList.size()];
                                for (int n = 0; n < tatterTrueList.size(); n++) {
                                    // Matching used P_KEY, but the merge request is sent each
                                    // matched coupon's M_KEY.
                                    KEYS[n]= ""+tatterTrueList.get(n).get("M_KEY");
                                }
                            } else {
                                ljhcBoolean = true;
                                ljheBtn.setBackgroundResource(R.mipmap.tatter_button_false);
                                ljheBtn.setTextColor(getResources().getColor(R.color.white));
                            }
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // Other codes only show the server's message; the grids and the button
                            // keep their previous state.
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Returns the maps whose keyName value, turned into text, equals value, in input order. An
     * empty input gives an empty list, and a null kindList throws.
     */
    private static List<LinkedTreeMap> filter(List<LinkedTreeMap> kindList, String value, String keyName) {
        List<LinkedTreeMap> list = new ArrayList<LinkedTreeMap>();
        for (LinkedTreeMap kindBean : kindList) {
            if (("" + kindBean.get(keyName)).equals(value)) {
                list.add(kindBean);
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 1 returns RESULT_CANCELED (0), this screen
        // reports 1 and closes.
        if (1 == requestCode & 0 == resultCode) {
            setResult(1);
            finish();
        }
    }
}
