/*
 * Receives the WeChat SDK's authorization result and trades the returned code for openid and
 * unionid over OkHttp. It then calls one of two backend services, depending on the stored WXFROM
 * value. The login path stores the token and push alias and restarts MainActivity as a fresh task,
 * or opens WxPhoneActivity when the backend answers 7777. The bind path shows the backend message
 * and calls InformaticaNewActivity.find on 0000. The outcomes handled here end with finish, and no
 * layout is set.
 */
package com.gallatro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.mine.InformaticaNewActivity;
import com.gallatro.ui.mine.WxPhoneActivity;
import com.gallatro.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信授权回调。WXFROM 为 "1"（登录页）时用 OPENID、UNIONID 登录，没有绑定手机号时去绑定；
 * 为 "2"（个人资料页）时把微信绑定到当前账号。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Base address of the WeChat API. accessToken appends the path and query to it.
     */
    public static String WX_URL = "https://api.weixin.qq.com/";
    private String wechatAppID = "YOUR_WECHAT_APP_ID";
    private String wechatSecret = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK data carried by the launching intent and reports it to this
        // activity through onResp.
        api = WXAPIFactory.createWXAPI(this, wechatAppID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity receives a new callback, the new intent replaces the old one, so
        // getIntent reflects it before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorization response continues. Cancelled, denied or other response
        // types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            accessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * 用授权码向微信换取 openid 和 unionid
     */
    private void accessToken(String code) {
        // The app id, secret and one-time code from the SDK response go in as query parameters of
        // this request.
        Request request = new Request.Builder().url(WX_URL + "sns/oauth2/access_token?appid=" + wechatAppID
                + "&secret=" + wechatSecret + "&code=" + code + "&grant_type=authorization_code").build();
        // A new OkHttpClient is built per call. The callbacks run on an OkHttp worker thread, and
        // a network failure finishes the activity without any message.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed on the worker thread. The rest runs on the UI thread because
                // it shows toasts and starts activities.
                final JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without openid ends with a toast and closes the activity.
                        if (!json.has("openid")) {
                            ToastUtils.toastShort("微信授权失败");
                            finish();
                            return;
                        }
                        String openid = json.get("openid").getAsString();
                        String unionid = json.get("unionid").getAsString();
                        // The value 2 selects binding to the current account; any other stored
                        // value takes the login path.
                        if (BaseApplication.getInstance().getSpUtil().getString("WXFROM").equals("2")) {
                            bindwx(openid, unionid);
                        } else {
                            wexin(openid, unionid);
                        }
                    }
                });
            }
        });
    }

    private void wexin(final String openid, final String unionid) {
        HttpAdapter.getSerives().wexin(openid, unionid).enqueue(new OnResponseListener<ResultObjectModel>(this) {
            @Override
            protected void onSuccess(ResultObjectModel res) {
                if (res.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) res.getData();
                    // On 0000, the push alias is set to the returned PHONE together with the
                    // stored CID. TOKEN and the auto-login flag are then saved. Appending an empty
                    // string turns a missing value into the text null instead of a null reference.
                    PushManager.getInstance().bindAlias(WXEntryActivity.this, linkedTreeMap.get("PHONE") + "",
                            BaseApplication.getInstance().getSpUtil().getString("CID"));
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", linkedTreeMap.get("TOKEN") + "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "1");
                    // sm is 1 when NAME is absent or empty, and 0 otherwise. NEW_TASK with
                    // CLEAR_TASK discards the existing back stack, so the earlier login screens
                    // are gone.
                    boolean noName = !linkedTreeMap.containsKey("NAME") || (linkedTreeMap.get("NAME") + "").equals("");
                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class).putExtra("sm", noName ? 1 : 0)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if (res.getResultCode().equals("7777")) {
                    // The ids are passed on under the extra keys openId and UNIONID.
                    startActivity(new Intent(WXEntryActivity.this, WxPhoneActivity.class)
                            .putExtra("openId", openid).putExtra("UNIONID", unionid));
                } else {
                    ToastUtils.toastShort(res.getResultMsg());
                }
                // Runs for every result code once onSuccess is called, so the activity closes
                // after any backend answer that reaches here.
                finish();
            }
        });
    }

    private void bindwx(String openid, String unionid) {
        // Sends the ids along with the TOKEN stored for the current session.
        HttpAdapter.getSerives().bindwx(openid, unionid, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(this) {
                    @Override
                    protected void onSuccess(ResultObjectModel res) {
                        // The backend message is shown whatever the result code; only 0000 also
                        // calls InformaticaNewActivity.find.
                        ToastUtils.toastShort(res.getResultMsg());
                        if (res.getResultCode().equals("0000")) {
                            InformaticaNewActivity.find();
                        }
                        finish();
                    }
                });
    }
}
