/*
 * Clips the image so that its bottom edge is a downward-bulging curve instead of a straight line.
 * The arc height is 20dp scaled by density.
 */
package com.gallatro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 底边为向下弧线的ImageView
 */
public class ArcImageView extends ImageView {
    private Path path = new Path();
    private float arcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcHeight = 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, 0);
        // The sides stop arcHeight above the bottom, and the control point sits arcHeight below
        // it. So the curve's lowest point lands on the bottom edge at mid-width: with height 200
        // and arcHeight 20, the ends are at 180, the control point at 220 and the midpoint at 200.
        path.lineTo(0, height - arcHeight);
        path.quadTo(width / 2f, height + arcHeight, width, height - arcHeight);
        path.lineTo(width, 0);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
