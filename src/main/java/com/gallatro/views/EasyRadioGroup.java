/*
 * Turns each child into a tab. A click selects that child: it gets setSelected and, if Checkable,
 * setChecked, while all other children are cleared. The listener fires only when the selected
 * index actually changes.
 */
package com.gallatro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 底部标签栏, 每个子控件为一个标签, 选中的标签处于 selected/checked 状态
 */
public class EasyRadioGroup extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private int currentItem = -1;

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Click listeners are attached once inflation finishes, so only children present at that
        // point become tabs. Children added later get no click handling.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(position);
                }
            });
        }
        // The first tab is selected at start without notifying the listener. So currentItem starts
        // at 0, and a click on the first tab reports nothing.
        select(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * 选中第 position 个标签
     */
    public void setTabCurrenItem(int position) {
        // This is computed before select overwrites currentItem. Clicking the current tab again
        // reapplies the states but sends no callback.
        boolean changed = position != currentItem;
        select(position);
        if (changed && onTabSelectListener != null) {
            onTabSelectListener.onSelect(getChildAt(position), position);
        }
    }

    private void select(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == position);
            }
        }
    }

    public interface OnTabSelectListener {
        void onSelect(View view, int position);
    }
}
