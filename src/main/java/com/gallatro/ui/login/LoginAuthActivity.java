/*
 * Runs the sign-in-by-SMS-code screen. On start it stores the push client id, asks for location
 * permission, fills in the last phone number used, checks the server for a newer build, and sets
 * up the WeChat and QQ login clients. Every click goes through onClick. A click can request a code
 * (blocked by isClick while a 60-tick countdown runs on hqyzm), send the phone and code to
 * loginByAuth, or start a WeChat or QQ authorization. A successful code login or QQ login stores
 * the token, binds a phone alias for push and restarts MainActivity in a fresh task, with the
 * extra sm telling whether a name is set.
 */
package com.gallatro.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class LoginAuthActivity extends BaseActivity {

    /**
     * Filled by LoginAuthActivity_ViewBinding. etPsw holds the SMS code, not a password, as the
     * checks in onClick and the loginByAuth call show.
     */
    public EditText etPhone, etPsw;

    /**
     * Label that shows the resend countdown; next() restores its prompt text and color.
     */
    TextView hqyzm;

    /**
     * Read once in initView and passed as the client id when login() and qq() bind the alias.
     */
    private String cid;

    SharedPreferences sharedPreferences;



    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected void initView() {

        cid = PushManager.getInstance().getClientid(this);
        BaseApplication.getInstance().getSpUtil().putString("CID", cid);
        Log.e("zp", "cid=" + PushManager.getInstance().getClientid(this));
        // Only fine location is requested here, and only on API 23 or later.
        getPersimmions();
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Prefills the number that login() saved under login_phone after the last successful code
        // login.
        etPhone.setText(BaseApplication.getInstance().getSpUtil().getString("login_phone"));
        // isUpdate sets versionCode before its network call, and login() sends that value, so this
        // must run before any login attempt.
        isUpdate();
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mIwxapi = WXAPIFactory.createWXAPI(context, wechatAppID, false);
        //将应用的appId注册到微信
        mIwxapi.registerApp(wechatAppID);

        //创建QQ登录用的Tencent实例
        mTencent = Tencent.createInstance(QQAppID, context);

        // Only doComplete is overridden, so cancel and error callbacks use BaseUiListener's own
        // handling.
        listener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject values) {
                super.doComplete(values);
                // The values are turned to text and parsed again with Gson. get("openid") returns
                // a JSON string element whose text keeps its quotes, so "abc" becomes abc only
                // after replace. A missing openid gives the text null.
                JsonObject object = new Gson().fromJson(values + "", JsonObject.class);
                qq(String.valueOf(object.get("openid")).replace("\"", ""));
            }
        };

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
    }


    /**
     * One handler for all seven views bound in LoginAuthActivity_ViewBinding; any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wjmm:
                launch(FindPsswordActivity.class);
                break;
            case R.id.wxLay:
                // The flag is written before sendReq, so it is already stored when any reply to
                // this request is handled.
                BaseApplication.getInstance().getSpUtil().putString("WXFROM", "1");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_test";
                mIwxapi.sendReq(req);
                break;
            case R.id.qqLay:
                // The result comes back through onActivityResult, which passes the QQ request code
                // to Tencent.onActivityResultData and so to listener.
                mTencent.login(this, Scope, listener);
                break;
            case R.id.authLogin:
                finish();
                break;
            // The forget id is the get-code trigger. isClick blocks repeat requests during the
            // countdown, and it is set only after the server accepts a request, so a failed
            // request can be retried at once.
            case R.id.forget: {

                if (isClick) {
                    ToastUtils.toastShort("请稍后再点！");
                } else {
                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        userscode();
                    } else {
                        ToastUtils.toastShort("手机号不能为空！");
                    }
                }

                break;
            }
            case R.id.login_btn:
                // Login is refused until fine location is granted. onRequestPermissionsResult does
                // nothing with request code 10, so the user has to tap again after granting.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                    ToastUtils.toastShort("请打开应用定位权限!");

                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("登陆号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPsw.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }
                // Checks run in order (permission, phone, code), so only the first problem is
                // reported.
                login();
                break;
            case R.id.register:
                launch(RegisterActivity.class);
                break;
        }
    }

    /**
     * Asks the server to send a code to the typed number. On 0000 it restarts the countdown from
     * time 1; on any other code it only shows the server message.
     */
    private void userscode() {

        HttpAdapter.getSerives().queryAuth(etPhone.getText().toString()).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    isClick = true;
                    time = 1;
                    startCount();

                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }

        });
    }

    /**
     * The countdown has this many one-second ticks; time counts the ticks shown so far.
     */
    final int totalCount = 60;

    int time = 1;

    private void startCount() {
        // Each tick posts the next one on the decor view, so the countdown is a chain of single
        // delayed posts rather than a timer.
        getWindow().getDecorView().postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so that runnable cannot update hqyzm after the activity is
        // destroyed.
        getWindow().getDecorView().removeCallbacks(runnable);
        super.onDestroy();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Tick n shows 60 - n, so the first tick, one second after success, shows 59. At time
            // 60 it shows 0, time becomes 61, and next() replaces the label in the same tick. A
            // new code can be requested after about 60 seconds.
            hqyzm.setText((totalCount - time) + "秒后重新发送");
            hqyzm.setTextColor(getResources().getColor(R.color.red));

            time++;
            if (time > totalCount) {
                next();
            } else {
                startCount();
            }
        }
    };

    private void next() {

        // Clearing isClick lets the forget click request a code again.
        isClick = false;

        hqyzm.setText("点击获取");
        hqyzm.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void login() {

        // Sends the phone, the code and "android" followed by the app's versionName. On 0000 the
        // data field is read as a Gson LinkedTreeMap.
        HttpAdapter.getSerives().loginByAuth(etPhone.getText().toString(), etPsw.getText().toString(), "android" + versionCode).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    PushManager.getInstance().bindAlias(context, etPhone.getText().toString(), cid);
                    LinkedTreeMap treeMap = (LinkedTreeMap) model.getData();
                    // The value is turned into a string by concatenation, so a missing TOKEN is
                    // stored as the text null.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", treeMap.get("TOKEN") + "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");
                    BaseApplication.getInstance().getSpUtil().putString("login_phone", etPhone.getText().toString());
                    // Code login keeps no password: login_psw is cleared while auto login is
                    // switched on.
                    BaseApplication.getInstance().getSpUtil().putString("login_psw", "");

                    // sm is 1 when NAME is missing or an empty string, and 0 otherwise. A NAME
                    // that is present with a null value becomes the text null and counts as set.
                    // NEW_TASK with CLEAR_TASK starts MainActivity in a task emptied of the
                    // existing activities.
                    if (treeMap.containsKey("NAME")) {
                        if ((treeMap.get("NAME") + "").equals("")) {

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

                } else ToastUtils.toastShort(model.getResultMsg());
            }

            @Override
            protected void onFailure(int code) {
                // Failures only add a log of the code after the base handling.
                super.onFailure(code);
                Log.e("zp", "code=" + code);
            }
        });
    }

    //----------------------------------------------------------------------判断更新
    private String versionCode;

    /**
     * Stores this package's versionName in versionCode, then asks the version service for the
     * latest build. If compareVersions of the server build against the local version is positive,
     * it opens UpdateDialogActivity with the update description and download URL.
     */
    private void isUpdate() {
        PackageManager pManager = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = pInfo.versionName;

        HttpVersionAdapter.getSerives().version().enqueue(new OnNoResponseListener<ResultRefeshModel<ResultVersionModel>>(context) {
            @Override
            protected void onSuccess(ResultRefeshModel<ResultVersionModel> model) {

                // Only code 0 is treated as a valid answer; failures go to OnNoResponseListener's
                // own handling.
                if (model.getCode() == 0) {

                    LogUtils.loge("appVersion=" + versionCode);

                    if (CommonUtils.compareVersions(model.getData().getBuildVersion(), versionCode) > 0) {
                        startActivity(new Intent(context, UpdateDialogActivity.class).putExtra("content", model.getData().getBuildUpdateDescription()).putExtra("url", model.getData().getDownloadURL()));
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);

            }
        });
    }

    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Collects the missing permissions and requests them in one call under code 127. Below API 23
     * there are no runtime requests, so nothing happens.
     */
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * A permission that is not granted ends up in the list once either way: added here when no
     * rationale is due, or added by the caller when this returns true. A granted permission
     * returns false and is left out.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {

        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results are not acted on here; the next login tap checks the permission again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * context is used by the async callbacks and intents; isClick is true while the get-code
     * countdown runs.
     */
    private Context context = this;
    private boolean isClick = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_login_auth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的请求码
        if (requestCode == 11101) {
            // listener's doComplete then reads the openid and calls qq().
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            Log.e("zp", "resultCode=" + resultCode);
        }
    }

    //------------------------------QQ登陆

    private BaseUiListener listener;

    private Tencent mTencent;
    private String QQAppID = "YOUR_QQ_APP_ID";
    private String Scope = "get_user_info,add_t,qrcode";

    //------------------------------微信登陆
    private IWXAPI mIwxapi;
    private String wechatAppID = "YOUR_WECHAT_APP_ID";


    /**
     * Signs in with a QQ openid. On 0000 it stores the token and opens MainActivity the same way
     * login() does, binds the PHONE value from the response as the alias, and leaves login_phone
     * unchanged. On 7777 it opens QqPhoneActivity with the openid; any other code gives no visible
     * result.
     */
    private void qq(String opid) {
        HttpAdapter.getSerives().qq(opid).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(model.getResultMsg());
                    LinkedTreeMap treeMap = (LinkedTreeMap) model.getData();
                    PushManager.getInstance().bindAlias(context, treeMap.get("PHONE") + "", cid);
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", treeMap.get("TOKEN") + "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");

                    if (treeMap.containsKey("NAME")) {
                        if ((treeMap.get("NAME") + "").equals("")) {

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
                } else if (model.getResultCode().equals("7777")) {
                    startActivity(new Intent(context, QqPhoneActivity.class).putExtra("openId", opid));
                }
            }
        });
    }
}
