/*
 * Base for fragments that inflate a layout, bind its views with ButterKnife, run onInit once the
 * view exists, and call fetchData when the fragment is visible and past onActivityCreated. Those
 * two events can arrive in either order, so both onActivityCreated and setUserVisibleHint go
 * through prepareFetchData. prepareFetchData checks both flags and the hint, and loads only while
 * isDataInitiated is false.
 */
package com.gallatro.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gallatro.utils.ToastUtils;

/**
 * 描述:Fragment基类,负责加载布局、绑定控件,并在可见且视图已初始化时加载数据
 */
public abstract class BaseFragment extends Fragment {
    /** 数据是否初始化 */
    protected boolean isDataInitiated;
    /** View是否初始化 */
    protected boolean isViewInitiated;
    /**
     * 储存当前fragment的view;
     */
    protected View mainView;

    /** 设置fragment对应的view */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayout(), container, false);
        // Binding must follow inflation because ButterKnife looks up the annotated views inside
        // mainView; subclasses can then use bound fields in onInit.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    /**
     * 视图创建完成后调用onInit初始化控件
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view ready before the check, so a fragment already visible when its activity
        // is created loads its data here.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before onActivityCreated; then isViewInitiated is still false and loading waits
        // for onActivityCreated.
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isViewInitiated && getUserVisibleHint() && !isDataInitiated) {
            fetchData();
            // Set after fetchData returns so the later of the two triggers does not load again;
            // this class never resets it.
            isDataInitiated = true;
        }
    }

    protected View findViewById(int id) {
        // Only valid after onCreateView has set mainView; before that mainView is null.
        return mainView.findViewById(id);
    }

    /**
     * 跳转页面
     *
     * @param cls
     */
    protected void launch(Class cls) {
        startActivity(new Intent(getActivity(), cls));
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
     * 设置view
     */
    protected abstract int getLayout();

    /**
     * 拿到view后，进行初始化
     */
    protected abstract void onInit();

    /**
     * 可见时加载数据
     */
    public abstract void fetchData();
}
