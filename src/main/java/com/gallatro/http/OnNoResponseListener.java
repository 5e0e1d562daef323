/*
 * Adapts a Retrofit Callback so that HTTP 200 bodies reach the subclass's onSuccess. Any other
 * status code shows a toast and then calls the onRequestFailure hook. A transport failure is only
 * logged before that hook. No loading dialog is involved.
 */
package com.gallatro.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gallatro.base.BaseApplication;
import com.gallatro.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OnNoResponseListener<T> implements Callback<T> {
    private Context context;

    public OnNoResponseListener(Context ctx) {
        context = ctx;
    }

    public OnNoResponseListener() {
        // Falls back to the application context, so the toasts still work when no screen context
        // is passed.
        context = BaseApplication.getInstance();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success. A 201 or 204 takes the failure path, and a 200 with
        // an empty body passes null to onSuccess.
        if (response.code() == 200) {
            onSuccess(response.body());
        } else {
            // The toast shows the numeric code before the onRequestFailure hook runs.
            onFailure(response.code());
            onRequestFailure();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String error = t.getMessage();
        LogUtils.logi(TextUtils.isEmpty(error) ? "请求异常" : error);
        // Network errors only log the message (or a fixed fallback when it is empty) and show no
        // toast, unlike the non-200 path.
        onRequestFailure();
    }

    protected void onFailure(int code) {
        Toast.makeText(context, "请求异常:" + code, Toast.LENGTH_SHORT).show();
    }

    protected void onFailure(String msg) {
        Toast.makeText(context, new String(msg), Toast.LENGTH_SHORT).show();

    }

    protected abstract void onSuccess(T response);

    public void dismiss() {
    }


    protected boolean needDialog() {
        return true;
    }
    protected void onRequestFailure() {

    }

}
