/*
 * Base activity that gives the status bar a white background and dark icons on API 23 and above.
 * It then sets the layout from getLayoutResId, binds ButterKnife fields and calls initView, in
 * that order, so subclasses can use bound views inside initView.
 */
package com.gallatro.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gallatro.utils.ToastUtils;

/**
 * 描述:白色状态栏(深色图标)的Activity基类,负责加载布局、绑定控件,然后调用initView初始化
 */
public abstract class BaseWhiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23; older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status must be cleared and system bar backgrounds drawn, or
            // setStatusBarColor has no effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutResId());
        // bind must run after setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 跳转页面
     *
     * @param cls
     */
    protected void launch(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 快速弹出一个提示
     *
     * @param text
     */
    protected void showToast(String text) {
        ToastUtils.toastShort(text);
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutResId();

    /**
     * 绑定控件后进行初始化
     */
    protected abstract void initView();
}
