/*
 * Confirmation dialog whose view tree is built entirely in code: a white rounded card with an
 * optional title, the message, a divider and a row of buttons, shown in a transparent window 80
 * percent of the screen width. Every constructor leads to the protected one, which does all the
 * building. Button clicks go to the listener passed to setClicklistener, which is read at click
 * time; when none is set, a button just dismisses the dialog.
 */
package com.gallatro.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认提示框: type 1 有"取消"和"确定"两个按钮, type 8 只有"确定"一个按钮
 */
public class ConfirmDialog extends Dialog {
    /** 只有一个按钮的提示 */
    private static final int TYPE_NOTICE = 8;
    /**
     * When set, the buttons call it instead of dismissing, so the listener has to close the dialog
     * itself.
     */
    private ClickListenerInterface clickListenerInterface;

    public ConfirmDialog(Context context, String msg, int type) {
        // No title, with 确定 and 取消 as the button labels.
        this(context, null, msg, "确定", "取消", type);
    }

    /**
     * @param titleRes 标题的字符串资源, 0 为没有标题
     */
    public ConfirmDialog(Context context, int titleRes, String msg, String confirmText, String cancelText, int type) {
        // A titleRes of 0 becomes a null title, which the protected constructor treats as having
        // no title.
        this(context, titleRes == 0 ? null : context.getString(titleRes), msg, confirmText, cancelText, type);
    }

    protected ConfirmDialog(Context context, String title, String msg, String confirmText, String cancelText, int type) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp converted to pixels with the screen density; used as padding for the title and
        // message.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        layout.setBackground(background);

        // isEmpty covers both a null and an empty title, which leaves the message at the top of
        // the card.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            layout.addView(titleView);
        }
        TextView msgView = new TextView(context);
        msgView.setText(msg);
        msgView.setTextColor(0xFF333333);
        msgView.setTextSize(15);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(padding, padding, padding, padding);
        layout.addView(msgView);

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (46 * density);
        // Any type other than TYPE_NOTICE, not only 1, gets a cancel button and a one-pixel
        // divider before confirm.
        if (type != TYPE_NOTICE) {
            TextView cancel = createButton(context, cancelText, 0xFF666666);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doCancel();
                    } else {
                        dismiss();
                    }
                }
            });
            // Width 0 with weight 1 makes the buttons share the row equally; when there is only
            // one button, confirm fills the row.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xFFDDDDDD);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        TextView confirm = createButton(context, confirmText, 0xFF1E88E5);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        layout.addView(buttons);

        setContentView(layout);
        Window window = getWindow();
        // The transparent window background lets the card's rounded corners show. The width comes
        // from the display width: on a 1080-pixel screen the dialog is 864 pixels wide.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
