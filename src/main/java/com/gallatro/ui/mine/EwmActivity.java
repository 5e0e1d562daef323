/*
 * Shows the user's payment code as a QR image and a barcode, fetched from appmbpaycodequery with
 * the stored TOKEN when the screen is initialized. The request is sent before the click listeners
 * are set, and both images are filled only when a reply with result code 0000 arrives. Code 1111
 * clears the login state and returns to LoginActivity, and any other code shows the server
 * message. Three controls open YueActivity, close the screen or open ZXingActivity.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteActivity;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.ZXingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;

public class EwmActivity extends BaseWhiteActivity {

    private Context context = this;
    /**
     * ewmImg receives the QR code and txmImg the barcode; EwmActivity_ViewBinding assigns both.
     */
    ImageView ewmImg;
    ImageView txmImg;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_ewm;
    }

    @Override
    protected void initView() {
        queryPayCode();
        findViewById(R.id.yue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes YueActivity.class to launch, which is inherited from BaseWhiteActivity.
                launch(YueActivity.class);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sysLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(ZXingActivity.class);
            }
        });
    }

    private void queryPayCode() {
        HttpAdapter.getSerives().appmbpaycodequery(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).
                enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                            try {
                                // PAY_CODE is turned into text by concatenation, so a missing key
                                // encodes the word null instead of failing.
                                Bitmap bitmap = QRCodeUtil.createQRCode(linkedTreeMap.get("PAY_CODE") + "", 510);
                                ewmImg.setImageBitmap(bitmap);
                            } catch (WriterException e) {
                                // A WriterException only leaves ewmImg empty; the barcode below is
                                // outside the try and is still drawn.
                                e.printStackTrace();
                            }
                            txmImg.setImageBitmap(QRCodeUtil.creatBarcode(getApplicationContext(), linkedTreeMap.get("PAY_CODE") + "", 100, 30, false));
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            // Same logout steps as the other screens: the token is cleared,
                            // is_auto_login is set to 2, the push alias is unbound and login
                            // starts in a fresh, cleared task.
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent0 = new Intent(context, LoginActivity.class);
                            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent0);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }
}
