// Stand-in for TakePhoto (com.jph.takephoto), written for this project. The gallery and the camera
// are not here: either one answers with the picture named by the system property "takephoto.pick"
// (a picture file on this machine), or cancels when none is set. A capture copies that picture to
// the requested file, as the camera would write it there. Compression, when enabled, scales the
// picture down to the config's limits and writes a JPEG into the cache directory.
package com.jph.takephoto.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Answers are posted to the main looper, and a missing file or a picture that will not decode goes
 * to takeFail. The limit of onPickMultiple and the showCompressDialog flag are ignored, so at most
 * one picture comes back and no progress dialog appears, unlike the library. To compress, the
 * sample size doubles until the longest side fits maxPixel (4000 px against 1200 gives 4, since
 * 4000/4 = 1000). JPEG quality then falls from 90 in steps of 10, stopping at 10, until the bytes
 * fit maxSize.
 */
public class TakePhotoImpl implements TakePhoto {
    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(outPutUri == null ? null : outPutUri.getPath());
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(null);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    /** Answers later on the main looper, as the picker would after it closes. */
    private void pick(final String target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty("takephoto.pick");
                if (path == null || path.isEmpty()) {
                    listener.takeCancel();
                    return;
                }
                ArrayList<TImage> images = new ArrayList<>();
                TResult result = new TResult(images);
                try {
                    File picked = new File(path);
                    if (!picked.isFile()) {
                        throw new IOException("no picture at " + path);
                    }
                    if (target != null) {
                        File out = new File(target);
                        out.getParentFile().mkdirs();
                        Files.copy(picked.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        picked = out;
                    }
                    TImage image = new TImage(picked.getPath());
                    images.add(image);
                    if (compressConfig != null) {
                        image.setCompressPath(compress(picked));
                    }
                } catch (IOException e) {
                    listener.takeFail(result, e.getMessage());
                    return;
                }
                listener.takeSuccess(result);
            }
        });
    }

    private String compress(File picture) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(picture, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(picture, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + picture);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return out.getPath();
    }

    private static Bitmap decode(File picture, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(picture);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
