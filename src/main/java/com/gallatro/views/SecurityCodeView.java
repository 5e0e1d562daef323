/*
 * Shows a six-digit code as six boxes, while the typing actually goes into one invisible EditText
 * laid over them. After every change, a TextWatcher copies each character into its box. It also
 * tells the listener when text got shorter or when six characters are present. getEditContent
 * returns the field's text.
 */
package com.gallatro.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框: 每位数字显示在一个方格中, 输满后回调 inputComplete
 */
public class SecurityCodeView extends RelativeLayout {
    /** 验证码位数 */
    private static final int CODE_LENGTH = 6;
    private TextView[] codeViews = new TextView[CODE_LENGTH];
    private EditText editText;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Each box is 40dp square with 4dp of margin on either side. So the row is 6 times 48dp,
        // which is 288dp wide, centered in this view.
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border is one dp wide, cast to whole pixels: at density 1.5 that gives 1 px.
            border.setStroke((int) density, Color.GRAY);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(box, params);
            codeViews[i] = box;
        }
        LayoutParams boxesParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxesParams.addRule(CENTER_IN_PARENT);
        addView(boxes, boxesParams);

        // 透明的输入框盖在方格上, 接收输入
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and a hidden cursor suppress the field's own drawing. Only the boxes
        // show the digits, while taps still focus this field and bring up the number keyboard.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops typing or pasting beyond six characters, so the watcher never
        // sees more than CODE_LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // The field is full width and one box high and is placed over the boxes, so a tap anywhere
        // along the row lands in it.
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        editParams.addRule(CENTER_IN_PARENT);
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the change, so afterTextChanged can tell a deletion
                // from an addition.
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten each time. Box i shows character i or is cleared, so
                // deleting in the middle shifts the later digits left in the display.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    codeViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // A shorter text counts as a deletion, and the flag is true once the field is
                // empty. Otherwise, any change that leaves six characters reports completion,
                // whether by typing the sixth digit or by pasting a full code.
                if (s.length() < lastLength) {
                    inputCompleteListener.deleteContent(s.length() == 0);
                } else if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 输入的验证码
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {
        /** 输满了 */
        void inputComplete();

        /** 删除了, isDelete 为是否已清空 */
        void deleteContent(boolean isDelete);
    }
}
