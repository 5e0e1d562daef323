/*
 * Lets the user take a photo or pick one from the gallery, and hands its path back to the caller.
 * onCreate styles the window as a full-width panel at the bottom that closes on an outside touch.
 * It wires the capture, pick and back buttons to the single TakePhoto instance from getTakePhoto.
 * The library reports through takeSuccess, takeFail and takeCancel; only takeSuccess returns data,
 * as result code 2 with the extra "imgFile".
 */
package com.gallatro.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.gallatro.R;

import java.io.File;

/**
 *   意见反馈图片上传
 */
public class YjfkPhotoUploadActivity extends TakePhotoActivity {
    private TakePhoto takePhoto;

    private Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested just above, before super.onCreate, because window
        // features must be requested before any content is added.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.common_layout, null);
        setContentView(v);
        ButterKnife.bind(this);

        // After setContentView, the window is stretched to full width and anchored to the bottom
        // edge.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setFinishOnTouchOutside(true);

        //获得TakePhoto实例
        takePhoto = getTakePhoto();

        findViewById(R.id.btnPickByTake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each capture writes to a new file under temp on external storage, named by the
                // current time in milliseconds; the folder is created first if it is absent.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
                takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
            }
        });

        findViewById(R.id.btnPickBySelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multiple-pick with a limit of 1, so the result holds at most one image.
                takePhoto.onPickMultiple(1);
                takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
            }
        });

        // ButterKnife.bind above already gave btn_back a listener. This call replaces it, and both
        // only finish the activity.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and cached. TakePhotoImpl is wrapped by the library's invocation
            // handler, so every call goes through that proxy.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.e("zp", "=" + new File(result.getImage().getCompressPath().toString()));

        Intent intent = new Intent();
        // The caller gets the original path of the first image, not the compressed path logged
        // above.
        intent.putExtra("imgFile", result.getImages().get(0).getOriginalPath().toString());

        setResult(2,intent);
        finish();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
