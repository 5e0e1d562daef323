/*
 * Shows the invite link as a QR code: initView encodes the same recommendPeople URL, including the
 * stored login_phone, that YqhyActivity shares, and puts the bitmap into ewmImg.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.utils.QRCodeUtil;

/**
 * 二维码
 */
public class YqhyEwmActivity extends BaseActivity {
    ImageView ewmImg;
    private Context context = this;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_yqhy_ewm;
    }

    @Override
    protected void initView() {
        try {
            Bitmap logo= QRCodeUtil.createQRCode(HttpAdapter.HEAD_URL+"recommend/recommendPeople.do"+
                    "?recommend="+ BaseApplication.getInstance().getSpUtil().getString("login_phone"),510);
            ewmImg.setImageBitmap(logo);
        } catch (WriterException e) {
            // If encoding throws, only the stack trace is printed and ewmImg keeps whatever image
            // its layout gave it.
            e.printStackTrace();
        }
    }
}
