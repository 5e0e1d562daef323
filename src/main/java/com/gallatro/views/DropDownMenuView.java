/*
 * A FrameLayout that starts hidden; open and close only toggle its visibility. It uses GONE rather
 * than INVISIBLE, so a closed menu takes no layout space.
 */
package com.gallatro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉筛选菜单, 子控件为菜单内容, open 后显示, close 后隐藏
 */
public class DropDownMenuView extends FrameLayout {

    public DropDownMenuView(Context context) {
        this(context, null);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }
}
