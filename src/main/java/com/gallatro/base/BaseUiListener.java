/*
 * Default QQ login callback: a non-empty JSONObject response goes to doComplete, which here only
 * logs it and which subclasses can override; anything else, an error or a cancel shows a short
 * toast.
 */
package com.gallatro.base;

import com.gallatro.utils.LogUtils;
import com.gallatro.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录回调, 成功时把返回的 JSONObject 交给 doComplete
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        // A null response, a non-JSON response and an empty object all count as a failed login.
        if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
            doComplete((JSONObject) response);
        } else {
            ToastUtils.toastShort("登录失败");
        }
    }

    protected void doComplete(JSONObject values) {
        LogUtils.logi("QQ登录返回:" + values);
    }

    @Override
    public void onError(UiError e) {
        LogUtils.loge("QQ登录出错:" + e.errorCode + " " + e.errorMessage);
        ToastUtils.toastShort("登录失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.toastShort("取消登录");
    }
}
