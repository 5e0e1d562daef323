/*
 * Login screen offering phone/password login, WeChat and QQ authorisation, and links to
 * registration, auth login and password reset. initView does the setup: it reads the push client
 * id, registers the WeChat and QQ SDK objects, restores the saved phone and, when save_pwd is "1",
 * the password, requests location permission and starts a version check. isUpdate sets versionCode
 * before any login, and login() sends it with an "android" prefix. A successful password or QQ
 * login stores TOKEN and is_auto_login "1", then opens MainActivity with extra sm = 1 when NAME is
 * missing or empty and 0 otherwise.
 */
package com.gallatro.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.gallatro.http.HttpVersionAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultRefeshModel;
import com.gallatro.model.ResultVersionModel;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.UpdateDialogActivity;
import com.gallatro.ui.mine.QqPhoneActivity;
import com.gallatro.utils.CommonUtils;
import com.gallatro.utils.LogUtils;
import com.gallatro.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    public EditText etPhone;
    public EditText etPsw;
    public CheckBox cb_mima;
    ImageView zy;
    /**
     * Whether the password is currently shown as plain text; it drives the zyLay toggle and its
     * icon.
     */
    private boolean isXs = false;
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Request code for the runtime permission request made in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    SharedPreferences sharedPreferences;
    /**
     * Push client id read in initView; both login paths bind the push alias against it.
     */
    private String cid;
    private Context context = this;
    private String QQAppID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    /**
     * Permission scope string passed to mTencent.login for QQ authorisation.
     */
    private String Scope = "get_user_info,add_t,qrcode";
    private BaseUiListener listener;
    private IWXAPI mIwxapi;
    private String wechatAppID = "YOUR_WECHAT_APP_ID";
    /**
     * Holds the app's versionName, not its numeric version code; isUpdate sets it and login()
     * sends it.
     */
    private String versionCode;

    @Override
    protected void initView() {

            // The same id is also saved under "CID" for use outside this screen.
            cid = PushManager.getInstance().getClientid(LoginActivity.this);
            mIwxapi = WXAPIFactory.createWXAPI(context, wechatAppID, false);
            mIwxapi.registerApp(wechatAppID);
            mTencent = Tencent.createInstance(QQAppID, this.context);
            BaseApplication.getInstance().getSpUtil().putString("CID", cid);
            Log.e("zp", "cid=" + PushManager.getInstance().getClientid(LoginActivity.this));
            getPersimmions();

            sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            etPhone.setText(BaseApplication.getInstance().getSpUtil().getString("login_phone"));
            // Only "1" restores the saved password and "0" clears it; any other stored value
            // leaves the field as it is.
            if ((BaseApplication.getInstance().getSpUtil().getString("save_pwd").equals("1"))) {
                etPsw.setText(BaseApplication.getInstance().getSpUtil().getString("login_psw"));
            } else if ((BaseApplication.getInstance().getSpUtil().getString("save_pwd").equals("0"))) {
                etPsw.setText("");
            }
            isUpdate();
        // The starting icon matches the hidden state, since isXs starts false.
        zy.setImageResource(R.mipmap.lgoin_zy);

        // QQ completion handler. String.valueOf on the Gson element keeps JSON quotes, so a value
        // printed as "abc" with quotes is stripped to abc before it is passed to qq().
        listener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject values) {
                super.doComplete(values);
                JsonObject jsonObject = new Gson().fromJson("" + values, JsonObject.class);
                Log.e("zp", String.valueOf(jsonObject.get("openid")).replace("\"", ""));
                qq(String.valueOf(jsonObject.get("openid")).replace("\"", ""));
            }
        };
        // Changing the phone clears the password, so a saved password is not sent with a different
        // number. The listener is added after the restore in initView, so the restored password
        // survives the initial setText.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPsw.setText("");
            }
        });
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, REQUEST_PERMISSION);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_login;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wxLay:
                // The WXFROM flag is stored before the WeChat request, so that whatever code
                // receives the reply can tell where it started.
                BaseApplication.getInstance().getSpUtil().putString("WXFROM", "1");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_test";
                mIwxapi.sendReq(req);
                break;
            case R.id.qqLay:
                mTencent.login(this, Scope, listener);
                break;
            case R.id.authLogin:
                launch(LoginAuthActivity.class);
                break;
            case R.id.zyLay:
                // The eye toggle does nothing but toast when the password is empty. Otherwise it
                // swaps between masked and plain text and flips isXs and the icon together.
                if (TextUtils.isEmpty(etPsw.getText().toString())) {
                    ToastUtils.toastShort("密码为空！");
                    return;
                } else {
                    if (isXs) {
                        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        isXs = false;
                        zy.setImageResource(R.mipmap.lgoin_zy);
                    } else {
                        etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        isXs = true;
                        zy.setImageResource(R.mipmap.lgoin_by);
                    }
                }

                break;
            case R.id.register:
                launch(RegisterActivity.class);
                break;
            case R.id.login_btn:
                // Password login needs fine location. Without it, the code requests the permission
                // with request code 10 and stops, and the user must tap again after granting.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},10);
                    ToastUtils.toastShort("请打开应用定位权限!");
                }else {
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        showToast("登陆号码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(etPsw.getText().toString())) {
                        showToast("密码不能为空");
                        return;
                    }
                    login();
                }
                break;
            case R.id.forget:
                launch(FindPsswordActivity.class);
                break;
        }
    }

    /**
     * Posts phone, password and client version. On "0000" it binds the push alias to the phone and
     * stores the token and auto-login flag. It saves or clears the password according to cb_mima,
     * then opens MainActivity and finishes this screen.
     */
    private void login() {
        HttpAdapter.getSerives().login(etPhone.getText().toString(), etPsw.getText().toString(), "android"+versionCode)
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel res) {
                        if (res.getResultCode().equals("0000")) {
                            PushManager.getInstance().bindAlias(context, etPhone.getText().toString(), cid);
                            // The result data is cast to LinkedTreeMap, the map type Gson uses for
                            // a JSON object; a missing TOKEN would be stored as the text "null".
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) res.getData();
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", linkedTreeMap.get("TOKEN") + "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");
                            BaseApplication.getInstance().getSpUtil().putString("login_phone", etPhone.getText().toString());
                            if (cb_mima.isChecked()) {
                                BaseApplication.getInstance().getSpUtil().putString("login_psw", etPsw.getText().toString());
                                BaseApplication.getInstance().getSpUtil().putString("save_pwd", "1");
                            } else {
                                BaseApplication.getInstance().getSpUtil().putString("login_psw", "");
                                BaseApplication.getInstance().getSpUtil().putString("save_pwd", "0");
                            }
                            // sm is 1 when NAME is absent or an empty string, and 0 when any
                            // non-empty name is present.
                            if (linkedTreeMap.containsKey("NAME")) {
                                if ((linkedTreeMap.get("NAME") + "").equals("")) {
                                    startActivity(new Intent(context, MainActivity.class).putExtra("sm", 1));
                                    finish();
                                } else {
                                    startActivity(new Intent(context, MainActivity.class).putExtra("sm", 0));
                                    finish();
                                }
                            } else {
                                startActivity(new Intent(context, MainActivity.class).putExtra("sm", 1));
                                finish();
                            }

                        } else {
                            ToastUtils.toastShort(res.getResultMsg());
                        }
                    }

                    @Override
                    protected void onFailure(int code) {
                        super.onFailure(code);
                        Log.e("zp", "code=" + code);
                    }
                });

    }

    /**
     * 判断是否需要更新
     */
    private void isUpdate() {
        // Reads the installed versionName and then asks the version service for the latest build.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = info.versionName;
        HttpVersionAdapter.getSerives().version().enqueue(new OnNoResponseListener<ResultRefeshModel<ResultVersionModel>>(context) {
            @Override
            protected void onSuccess(ResultRefeshModel<ResultVersionModel> res) {
                if (res.getCode() == 0) {
                    LogUtils.loge("appVersion=" + versionCode);
                    // The update dialog opens only when compareVersions of the server build
                    // against the local version returns a positive value and the response code is
                    // 0; otherwise nothing is shown.
                    if (CommonUtils.compareVersions(res.getData().getBuildVersion(), versionCode) > 0) {
                        startActivity(new Intent(context, UpdateDialogActivity.class)
                                .putExtra("content", res.getData().getBuildUpdateDescription())
                                .putExtra("url", res.getData().getDownloadURL()));
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void getPersimmions() {
        // Runtime permission requests exist only from API 23 on; on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // No request is made when the list is empty, that is, when location is already
            // granted.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true only when the permission is missing and a rationale should be shown, leaving
     * the add to the caller. When it is missing without a rationale, it adds the permission itself
     * and returns false. When it is already granted, it returns false and adds nothing.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login result
        if (requestCode == 11101) {
            // Passes this result to the QQ SDK, which calls listener; its doComplete then performs
            // the server login through qq().
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            Log.e("zp", "resultCode=" + resultCode);
        }
    }

    /**
     * Logs in with the QQ openid. On "0000" it binds the alias to the returned PHONE and stores
     * the token. It starts MainActivity with NEW_TASK | CLEAR_TASK, which removes this screen
     * without calling finish().
     */
    private void qq(final String opid) {
        HttpAdapter.getSerives().qq(opid).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel res) {
                if (res.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(res.getResultMsg());
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) res.getData();
                    PushManager.getInstance().bindAlias(context, linkedTreeMap.get("PHONE") + "", cid);
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", linkedTreeMap.get("TOKEN") + "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");
                    if (linkedTreeMap.containsKey("NAME")) {
                        if ((linkedTreeMap.get("NAME") + "").equals("")) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("sm", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("sm", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("sm", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                } else if (res.getResultCode().equals("7777")) {
                    startActivity(new Intent(context, QqPhoneActivity.class).putExtra("openId", opid));
                }
            }
        });
    }
}
