/*
 * Handles the two photo buttons by view id. The capture button sends the camera output to a new
 * file, and the select button opens the picker for a single image; both enable compression of the
 * result. Views with other ids are ignored.
 */
package com.gallatro.utils;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.gallatro.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * 拍照/相册选图的点击处理, 选出的图片都会压缩
 */
public class CustomHelper {
    private View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    public void onClick(View view, TakePhoto takePhoto) {
        switch (view.getId()) {
            case R.id.btnPickByTake:
                // File names come from the current time in milliseconds. They go in a temp folder
                // on external storage, which is created first when missing so the capture has a
                // place to write.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                takePhoto.onPickFromCapture(Uri.fromFile(file));
                takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
                break;
            case R.id.btnPickBySelect:
                takePhoto.onPickMultiple(1);
                takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
                break;
        }
    }
}
