// Stand-in for the QQ connect SDK (com.tencent.tauth), written for this project. The QQ app and its
// sign-in server cannot be reached here: login answers as the QQ app would for the QQ user named by
// the system property "qq.openid" (the signed-in QQ user on this machine), or cancels when none is set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final String openid = System.getProperty("qq.openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openid == null || openid.isEmpty()) {
                    listener.onCancel();
                    return;
                }
                try {
                    JSONObject values = new JSONObject();
                    values.put("ret", 0);
                    values.put("openid", openid);
                    values.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    values.put("expires_in", 7776000);
                    listener.onComplete(values);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }

    /** The answer of login() is delivered directly, so no activity result is left to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
