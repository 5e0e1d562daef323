/*
 * Encodes text as QR and CODE_128 images with ZXing, then draws the resulting module matrix into
 * an ARGB bitmap with set modules in black on white. The barcode path can also draw the encoded
 * text under the bars on a taller white bitmap.
 */
package com.gallatro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码、条形码生成工具
 */
public class QRCodeUtil {

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content be encoded, and a margin of 1 limits the quiet zone around
        // the code to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        return toBitmap(matrix);
    }

    /**
     * 生成条形码, showText 为 true 时在条形码下方显示内容; 内容不能编码时返回 null
     */
    public static Bitmap creatBarcode(Context context, String content, int width, int height, boolean showText) {
        Bitmap barcode;
        try {
            // Both exception types end in a logged message and a null result instead of reaching
            // the caller.
            barcode = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height));
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.loge("条形码生成失败:" + e.getMessage());
            return null;
        }
        if (!showText) {
            return barcode;
        }
        // The label is 14 sp converted to pixels. The bitmap grows by 1.5 text sizes, and the
        // baseline sits 1.2 text sizes below the bars. Example: at a scaled density of 2 the text
        // is 28 px, 42 px are added and the baseline is 33.6 px under the barcode.
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        Bitmap bitmap = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + (int) (textSize * 1.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first because a new ARGB bitmap is transparent, and the strip under the
        // bars would otherwise not be white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, bitmap.getWidth() / 2f, barcode.getHeight() + textSize * 1.2f, paint);
        return bitmap;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major order: module (x, y) goes to index y * width + x, the layout setPixels reads
        // with a stride of width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
