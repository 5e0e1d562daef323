/*
 * Renders an HTML string whose images are fetched asynchronously through Glide. Each image tag
 * first gets an empty LevelListDrawable placeholder. When the bitmap arrives, it is added as level
 * 1 and sized to the view's content width, and the text is set again so the layout picks up the
 * new bounds.
 */
package com.gallatro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gallatro.http.HttpAdapter;

/**
 * 显示html富文本的TextView, 图片加载后按控件宽度显示
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html) {
        setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (source == null) {
                    return null;
                }
                final LevelListDrawable drawable = new LevelListDrawable();
                // Sources starting with http are used as they are. Others are joined to
                // HttpAdapter.HEAD_URL after one leading slash is removed, so /img/a.png and
                // img/a.png give the same address.
                String url = source.startsWith("http") ? source : HttpAdapter.HEAD_URL + source.replaceFirst("^/", "");
                Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Images are shrunk to the content width but never enlarged. Before the
                        // view has a width, the bitmap's own width is used. Example: a content
                        // width of 300 with a 600 by 400 bitmap gives 300 by 200.
                        int width = getWidth() - getPaddingLeft() - getPaddingRight();
                        if (width <= 0 || width > bitmap.getWidth()) {
                            width = bitmap.getWidth();
                        }
                        int height = bitmap.getHeight() * width / bitmap.getWidth();
                        drawable.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                        drawable.setBounds(0, 0, width, height);
                        drawable.setLevel(1);
                        // Setting the same text again makes the TextView measure again with the
                        // placeholder's new bounds.
                        setText(getText());
                    }
                });
                return drawable;
            }
        }, null));
    }
}
