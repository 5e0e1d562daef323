/*
 * Base class for screens. onCreate sets the subclass's layout, binds the ButterKnife fields and
 * then calls initView, in that order, so the bound fields already exist when initView runs.
 * Helpers start an activity by class, show a short toast and clear fragments that the system
 * restored into a container.
 */
package com.gallatro.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gallatro.utils.ToastUtils;

import java.util.List;

/**
 * 描述:Activity基类,负责加载布局、绑定控件,然后调用initView初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must come after setContentView, because the annotated views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        // Runs last, so subclasses may use their bound views in it.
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
     * Removes the fragments the system restored into the container, so that only the ones
     * initView adds are shown there.
     */
    protected void removeRestoredFragments(int containerId) {
        // Both the list and its entries are checked for null before any removal is queued.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null && !restored.isEmpty()) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                // Only fragments whose id equals containerId are removed; fragments in other
                // containers stay.
                if (f != null && f.getId() == containerId) {
                    removal.remove(f);
                }
            }
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            removal.commitAllowingStateLoss();
        }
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
