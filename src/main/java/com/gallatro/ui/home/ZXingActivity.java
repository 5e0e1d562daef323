/*
 * Scans a code with the camera, or from a picked gallery image, and turns the decoded text into a
 * coupon request to the server. onCreate places a CaptureFragment whose decodes go to
 * analyzeCallback, and takeSuccess sends a picked image through the same callback, so both paths
 * share one parser. Decoded text containing a slash is split into a phone part and a store type
 * part and passed to getCodeCoupon. That method sends them with the stored TOKEN and reacts to the
 * result code. Any other text is only shown as a toast.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.model.TResult;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

/**
 * 扫码类
 *
 */
public class ZXingActivity extends TakePhotoFragmentActivity {
    private Context context = ZXingActivity.this;
    Camera m_Camera;
    boolean isLightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_zxing);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace puts the scanner into fl_zxing_container, so that container must exist in
        // ui_activity_zxing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.e("zp", "result=" + result);
            // Only the first two slash-separated parts are used: "a/b/c" gives phone "a" and store
            // type "b". The limit -1 keeps trailing empty parts, so "a/" still yields two elements
            // with an empty store type, and results[1] always exists once a slash is present.
            if (result.contains("/")) {
                String[] results = result.split("/", -1);
                String phone = results[0];
                String storeType = results[1];
                getCodeCoupon(phone, storeType);
            } else {
                ToastUtils.toastShort(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {

        }
    };

    private void getCodeCoupon(String phone, String storeType) {
        // storeType goes before phone in the service call, the reverse of this method's parameter
        // order.
        HttpAdapter.getSerives().getCodeCoupon(storeType, phone,
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel o) {
                        // Code "0000", and any code other than "1111", shows the server's message
                        // in the same ConfirmDialog. Its confirm and cancel buttons both just
                        // dismiss it.
                        if (o.getResultCode().equals("0000")) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, o.getResultMsg(), 8);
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
                        } else if (o.getResultCode().equals("1111")) {
                            // On "1111" the session is cleared: TOKEN is emptied and is_auto_login
                            // is set to "2". The push alias for the stored login_phone and CID is
                            // unbound. LoginActivity then starts with NEW_TASK|CLEAR_TASK, which
                            // removes this and every other activity in the task.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, o.getResultMsg(), 8);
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
    }


    public void back(View view) {
        onBackPressed();
    }

    public void flashLight(View view) {
        // isLightOn starts false, so the first tap asks CodeUtils to turn the light on and each
        // later tap flips it.
        isLightOn = !isLightOn;
        CodeUtils.isLightEnable(isLightOn);
    }

    public void choosePhoto(View view) {
        // Picks at most one image; takeSuccess decodes it like a scan.
        getTakePhoto().onPickMultiple(1);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the file at the image's original path with the same analyzeCallback, so a picked
        // image follows the scan flow above.
        CodeUtils.analyzeBitmap(result.getImage().getOriginalPath(), analyzeCallback);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview and releases the camera only when m_Camera holds one; otherwise
        // nothing is done.
        if (m_Camera != null) {
            m_Camera.stopPreview();
            m_Camera.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the scanner only when request code 1 returns RESULT_OK; other results leave it
        // open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

}
