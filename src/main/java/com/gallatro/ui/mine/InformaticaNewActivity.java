/*
 * Shows the signed-in member's profile, fetched from the server with the stored TOKEN, and lets
 * the user change nickname and avatar and bind or unbind WeChat and QQ. initView wires the views,
 * SDK clients and click handlers, then calls getMbUserInfo, which fills every view from the reply
 * map and sets the bound flags. Each server action (bind, unbind, child screens returning result
 * 1) ends by calling getMbUserInfo again, so the screen is redrawn from the server's state. The
 * flags wxBd and qqBd decide whether tapping a row offers unbinding or starts a login. A "1111"
 * reply from any call clears the session and restarts at the login screen.
 */
package com.gallatro.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseUiListener;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ContextUtils;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.AllRoundImageView;
import com.gallatro.views.ArcImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * One profile screen whose WeChat state is shared through static fields, so that code holding no
 * instance can mark WeChat bound via find().
 */
public class InformaticaNewActivity extends BaseActivity {

    /**
     * The activity itself, kept as a field so the anonymous listeners below can pass it where a
     * Context is needed.
     */
    private Context context = this;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_information_new;
    }

    /**
     * These text views are rewritten on each successful getMbUserInfo reply; none is assigned in
     * the shown code.
     */
    TextView name;
    TextView sex;
    TextView phone;
    TextView idcard;
    TextView qq;
    /**
     * Static so the static find() can reach it without an instance. It holds whichever view the
     * latest initView assigned, until that screen is destroyed.
     */
    private static TextView wx;
    /**
     * Static like wx, so it is shared by every instance. It is true after find() or a reply with
     * weixin equal to 1, and it picks unbind or authorize when the WeChat row is tapped.
     */
    private static boolean wxBd;
    TextView card;
    /**
     * Gender image, switched between two backgrounds by the SEX value.
     */
    ImageView smImg;
    AllRoundImageView roundImg;
    /**
     * Backdrop that shows a blurred copy of the avatar image.
     */
    ArcImageView ljImg;
    /**
     * levelLay, levelImg and cardTxt together show the member level; each LEVEL branch sets all of
     * them.
     */
    LinearLayout levelLay;
    ImageView levelImg;
    TextView cardTxt;
    TextView nickname;
    TextView levlel;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears wx only if it belongs to this activity, so an older screen being destroyed does
        // not blank a view that a newer screen has since stored.
        if (wx != null && wx.getContext() == this) {
            wx = null;
        }
    }


    /**
     * Created and registered in initView; the WeChat row's handler sends the auth request through
     * it.
     */
    private IWXAPI mIwxapi;
    private Tencent mTencent;
    /**
     * Same code passed to requestPermissions and checked in onRequestPermissionsResult; a result
     * with another code is ignored there.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * False until the first profile reply arrives, so a tap on the QQ row before then starts a QQ
     * login.
     */
    private boolean qqBd = false;


    private String QQAppID = "YOUR_QQ_APP_ID";
    /**
     * Comma-separated scopes sent with every QQ login from this screen.
     */
    private String Scope = "get_user_info,add_t,qrcode";
    private String wechatAppID = "YOUR_WECHAT_APP_ID"; //微信开发平台id

    @Override
    protected void initView() {
        // Assigned before anything else so that find() and the profile reply always have the
        // current screen's view.
        wx = findViewById(R.id.wx);

        // The client must be created and registered with the app id before the WeChat row can send
        // requests.
        mIwxapi = WXAPIFactory.createWXAPI(context, wechatAppID, false);
        mIwxapi.registerApp(wechatAppID);

        //QQ登录
        mTencent = Tencent.createInstance(QQAppID, context);
        // Built before any click can call mTencent.login, and reused by onActivityResult to
        // deliver the login result.
        listener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject values) {
                super.doComplete(values);
                // Converts the org.json object to text and reparses it with Gson to read fields
                // from it.
                JsonObject jsonObject = new Gson().fromJson("" + values, JsonObject.class);
                // String.valueOf of a JSON string element keeps its quotes, so they are stripped;
                // "abc" in quotes becomes abc. A reply with no openid yields the text null, which
                // is still passed to bindqq.
                String openid = String.valueOf(jsonObject.get("openid")).replace("\"", "");
                Log.e("zp", String.valueOf(jsonObject.get("openid")).replace("\"", ""));
                bindqq(openid);
            }
        };

        // First fetch; until it answers, the views keep their layout defaults and qqBd stays
        // false.
        getMbUserInfo();

        // Both the nickname row and the nickname text open the same editor with request code 1; a
        // result code of 1 triggers a refresh.
        findViewById(R.id.nicknameLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChangeNickNameActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        findViewById(R.id.NICKNAME).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChangeNickNameActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        findViewById(R.id.btn_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(MyEwmActivity.class);
            }
        });

        // Tapping the avatar asks for storage and camera access first, then opens the upload
        // screen.
        findViewById(R.id.roundImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPersimmions();
            }
        });

        findViewById(R.id.phoneLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IdentityVeriActivity.class);
                startActivity(intent);
            }
        });

        // If already bound, a confirm dialog leads to wunbind; otherwise an auth request is sent
        // to the WeChat app.
        findViewById(R.id.wxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //微信登录
                if (wxBd) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定微信解绑吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            wunbind();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    // Stores WXFROM as "2" before the request leaves. The reply does not come back
                    // through this activity's shown callbacks; the row shows bound only after
                    // find() or the next profile reply.
                    BaseApplication.getInstance().getSpUtil().putString("WXFROM", "2");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_test";
                    mIwxapi.sendReq(req);
                }
            }
        });

        // Same pattern as WeChat: bound means confirm then qunbind, unbound means a QQ login whose
        // result reaches listener.
        findViewById(R.id.qqLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //QQ登录
                if (qqBd) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定QQ解绑吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            qunbind();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    // The login screen's result comes back through onActivityResult, which hands
                    // it to the Tencent SDK and thus to listener.doComplete.
                    mTencent.login(InformaticaNewActivity.this, Scope, listener);
                }
            }
        });

    }

    /**
     * Assigned in initView; it is used both to start the login and to receive its result.
     */
    private BaseUiListener listener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both the nickname editor and the photo upload screen, so
        // either returning result 1 refreshes the profile.
        if (requestCode == 1 && resultCode == 1) {
            getMbUserInfo();
        }
        // Only results with this request code are passed to the Tencent SDK, which calls listener
        // with the login outcome.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            Log.e("zp", "resultCode=" + resultCode);
        }
        if (resultCode == 5) {
            Log.e("zp", "resultCode11111=");
        }
    }

    /**
     * Marks WeChat as bound without asking the server. The text is only set while a screen's
     * wx view is held. The next getMbUserInfo reply overwrites both values.
     */
    public static void find() {
        if (wx != null) {
            wx.setText("已绑定");
        }
        wxBd = true;
    }


    /**
     * Asks the server to unbind WeChat for the current token. On success it refetches the profile,
     * which then sets wxBd and the label from the server.
     */
    private void wunbind() {
        HttpAdapter.getSerives().wunbind(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        // "0000" is success; the server's message is shown before the refresh.
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                            getMbUserInfo();
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // CLEAR_TASK with NEW_TASK removes this screen and the rest of the
                            // task, so Back cannot return to a profile that has no token.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }


    /**
     * Same flow as wunbind but for QQ; the refresh then sets qqBd and the QQ label.
     */
    private void qunbind() {
        HttpAdapter.getSerives().qunbind(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                            getMbUserInfo();
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the profile for the stored token and writes each field to its view. Keys missing
     * from the reply leave their views as they were, except the nickname, card, WeChat and QQ
     * rows, which always get a value.
     */
    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            // Gson stores JSON numbers in a LinkedTreeMap as Double, so this
                            // format drops the trailing .0: 1.0 becomes "1", 2.0 becomes "2".
                            // These keys must therefore hold numbers.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // The data is expected to be a JSON object, which Gson parses into a
                            // LinkedTreeMap.
                            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) resultObjectModel.getData();

                            // Concatenating a missing or null value gives the text "null", so this
                            // test covers both cases and the old name then stays.
                            if (!(map.get("NAME") + "").equals("null")) {
                                name.setText(map.get("NAME") + "");
                            }
                            // Unlike the name, an absent card number clears the view.
                            if ((map.get("PT_CARD") + "").equals("null")) {
                                card.setText("");
                            } else {
                                card.setText(map.get("PT_CARD") + "");
                            }
                            // SEX 1.0 formats to "1" and shows male; any other number, such as 2.0
                            // or 0.0, shows female.
                            if (map.containsKey("SEX")) {
                                if (df.format(map.get("SEX")).equals("1")) {
                                    sex.setText("男");
                                    smImg.setBackgroundResource(R.mipmap.bsm);
                                } else {
                                    sex.setText("女");
                                    smImg.setBackgroundResource(R.mipmap.gsm);
                                }
                            }
                            // An absent or null nickname shows the prompt asking the user to set
                            // one.
                            if (map.get("NICKNAME") != null) {
                                nickname.setText(map.get("NICKNAME") + "");
                            } else {
                                nickname.setText("请设置");
                            }
                            // ContextUtils.settingID receives the text form of ID_CARD, so an
                            // absent value arrives as the text "null".
                            idcard.setText(ContextUtils.settingID(map.get("ID_CARD") + ""));
                            phone.setText(map.get("PHONE") + "");
                            // LEVEL 1 to 6 select their own label, color and images; for example
                            // 3.0 formats to "3" and picks the third set.
                            if (map.containsKey("LEVEL")) {
                                if (df.format(map.get("LEVEL")).equals("1")) {
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                    cardTxt.setText("普通会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_01));
                                } else if (df.format(map.get("LEVEL")).equals("2")) {
                                    levelLay.setBackgroundResource(R.mipmap.v_02_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_02);
                                    cardTxt.setText("黄金会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_02));
                                } else if (df.format(map.get("LEVEL")).equals("3")) {
                                    cardTxt.setText("白金会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_03));
                                    levelLay.setBackgroundResource(R.mipmap.v_03_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_03);
                                } else if (df.format(map.get("LEVEL")).equals("4")) {
                                    cardTxt.setText("钻石会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_04));
                                    levelLay.setBackgroundResource(R.mipmap.v_04_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_04);
                                } else if (df.format(map.get("LEVEL")).equals("5")) {
                                    cardTxt.setText("黑钻会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_05));
                                    levelLay.setBackgroundResource(R.mipmap.v_05_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_05);
                                } else if (df.format(map.get("LEVEL")).equals("6")) {
                                    cardTxt.setText("股东会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_06));
                                    levelLay.setBackgroundResource(R.mipmap.v_06_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_06);
                                } else {
                                    cardTxt.setText("普通会员");
                                    cardTxt.setTextColor(getResources().getColor(R.color.v_01));
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                }
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (isDestroyed()) {
                                return;
                            }
                            // When IMG is present the avatar loads from HEAD_URL plus that path;
                            // otherwise an empty load leaves the default photo, which is both
                            // placeholder and error image.
                            if (!(map.get("IMG") + "").equals("null")) {
                                Glide.with(context)
                                        .load(HttpAdapter.HEAD_URL + map.get("IMG"))
                                        .placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo)
                                        .into(roundImg);
                            } else {
                                Glide.with(context)
                                        .load("")
                                        .placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo)
                                        .into(roundImg);
                            }
                            // The backdrop uses the same URL without the null check. An absent IMG
                            // gives a URL ending in null, whose load fails and shows the error
                            // background.
                            Glide.with(context).load(HttpAdapter.HEAD_URL + map.get("IMG")).error(R.mipmap.mine_new_bg)
                                    .centerCrop()
                                    .crossFade().dontAnimate()
                                    .bitmapTransform(new BlurTransformation(context, 23, 4))
                                    .into(ljImg);
                            // A weixin value of 1 means bound; any other number or a missing key
                            // sets unbound, so wxBd always follows the last reply.
                            if (map.containsKey("weixin")) {
                                if (df.format(map.get("weixin")).equals("1")) {
                                    wx.setText("已绑定");
                                    wxBd = true;
                                } else {
                                    wx.setText("未绑定");
                                    wxBd = false;
                                }
                            } else {
                                wxBd = false;
                                wx.setText("未绑定");
                            }
                            // Same rule for QQ; this reply is the only place where qqBd is set.
                            if (map.containsKey("qq")) {
                                if (df.format(map.get("qq")).equals("1")) {
                                    qq.setText("已绑定");
                                    qqBd = true;
                                } else {
                                    qq.setText("未绑定");
                                    qqBd = false;
                                }
                            } else {
                                qq.setText("未绑定");
                                qqBd = false;
                            }
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }

                    }
                });
    }

    /**
     * Runtime permission checks exist only from API 23. Below that the upload screen opens directly.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            //大于23，动态获取权限
            ArrayList<String> permissions = new ArrayList<>();

            // With the addPermission contract, each permission that is not yet granted ends up in
            // the list exactly once: added inside it when no rationale is due, or here when it
            // returns true.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // An empty list means both are already granted, so the upload screen opens right away.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                startActivityForResult(new Intent(context, PhotoUploadActivity.class), 1);
            }
        } else {
            startActivityForResult(new Intent(context, PhotoUploadActivity.class), 1);
        }
    }


    /**
     * If the permission is not granted and no rationale is due, it is added to the list and false
     * is returned. If it is not granted and a rationale is due, nothing is added and true is
     * returned. If it is already granted, false is returned. The caller adds the permission again
     * whenever this returns true.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            // The rationale case only logs; no explanation is shown before the request.
            if (shouldShowRequestPermissionRationale(permission)) {
                Log.e("zp", "111");
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            Log.e("zp", "222");
            return false;
        }
        return true;
    }

    //配置权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial ends here silently. An empty grantResults, as when the request is
        // interrupted, passes this loop and opens the upload screen.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Checked after the loop, so a denial under any request code also stops here.
        if (requestCode == SDK_PERMISSION_REQUEST) {
            startActivityForResult(new Intent(context, PhotoUploadActivity.class), 1);
        }
    }

    /**
     * Sends the QQ openid with the token to bind it to this account; on success the refresh sets
     * qqBd and the label. It uses OnNoResponseListener, unlike the other calls here.
     */
    private void bindqq(String openid) {
        HttpAdapter.getSerives().bindqq(openid, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultObjectModel) {
                        // The success toast is a fixed text here rather than the server's message.
                        if (resultObjectModel.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("绑定成功");
                            getMbUserInfo();
                        } else if (resultObjectModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultObjectModel.getResultMsg());
                        }

                    }
                });
    }

}
