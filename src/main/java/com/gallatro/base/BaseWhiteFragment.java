/*
 * Base fragment that builds its view from a layout resource or from code, binds it with
 * ButterKnife, and loads data only when needed. onActivityCreated marks the view as ready, and
 * setUserVisibleHint tracks whether the user can see the fragment. Both lead into
 * prepareFetchData, which calls the subclass's fetchData only when the view is ready and the
 * fragment is visible, and only if no data has loaded yet or a reload is forced. Subclasses supply
 * getLayout, onInit and fetchData.
 */
package com.gallatro.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gallatro.http.HttpAdapter;
import com.gallatro.http.HttpSerives;
import com.gallatro.utils.LogUtils;
import com.gallatro.utils.ToastUtils;

/**
 * 描述:Fragment基类,负责加载布局、绑定控件,并在可见且视图已初始化时加载数据
 */
public abstract class BaseWhiteFragment extends Fragment
{
	/** 数据是否初始化 */
	protected boolean isDataInitiated;
	/** View是否初始化 */
	protected boolean isViewInitiated;
	/** 是否获得视野 */
	protected boolean misVisibleToUser;
	/** 初始化完成监听 */
	OnInitCompleteListener onInitCompleteListener;
	/**
	 * 储存当前fragment的view;
	 */
	protected View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the shared service held by HttpAdapter, which is built on the first call.
	 */
	public HttpSerives getServer()
	{
		return HttpAdapter.getSerives();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/** 设置fragment对应的view */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// 需要沉浸式的设置
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Applies to the host activity's whole window, not just this fragment's area.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		//使用代码创建view,没有xml文件
		if (getLayout() <= 0)
		{
			// A layout id of zero or less means the subclass builds its view in code; the default
			// createMainView returns null, which ends in the exception below.
			mainView = createMainView();
		} else
		{
			// attachToRoot is false because the fragment manager attaches the returned view
			// itself.
			mainView = inflater.inflate(getLayout(), container, false);
		}
		if (mainView == null)
			throw new NullPointerException("hey,you forget set a view for " + this.getClass().getName());
		// Binding here fills the annotated fields before onViewCreated calls onInit.
		ButterKnife.bind(this,mainView);
		return mainView;
	}
	/**
	 * 视图创建完成后调用onInit初始化控件,然后通知初始化完成监听
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// 控件初始化
		onInit();
		// 回调
		if (onInitCompleteListener != null)
		{
			// The listener runs after onInit, so it sees controls that are already set up.
			onInitCompleteListener.onInitComplete();
		}
	}

	protected View findViewById(int id)
	{
		// Works only after onCreateView has set mainView; before that it throws
		// NullPointerException.
		return mainView.findViewById(id);
	}

	public boolean getFitSystem()
	{
		return false;
	}

	/**
	 * 跳转页面
	 *
	 * @param cls
	 */
	protected void launch(Class cls)
	{
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}

	/**
	 * 跳转页面
	 *
	 * @param cls
	 */
	protected void launch(Class cls, Intent intent)
	{
		// Keeps the caller's intent and its extras, but setClass replaces any target already set
		// on it.
		intent.setClass(getActivity(), cls);
		startActivity(intent);
	}

	/**
	 * 快速弹出一个提示
	 *
	 * @param text
	 */
	protected void showToast(String text)
	{
		ToastUtils.toastShort(text);
	}

	/**
	 * 设置view
	 *
	 * @return
	 */
	protected abstract int getLayout();

	/**
	 * 拿到view后，进行初始化
	 */
	protected abstract void onInit();

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


	public void setOnInitCompleteListener(OnInitCompleteListener listener)
	{
		this.onInitCompleteListener = listener;
	}

	public interface OnInitCompleteListener
	{
		void onInitComplete();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The view is now ready; if the fragment was already visible, this first call loads the
		// data.
		isViewInitiated = true;
		prepareFetchData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.logi("------setUserVisibleHint当前加载的类名="+getClass().getName());
		// misVisibleToUser simply ends up equal to the current hint.
		if (getUserVisibleHint()){
			misVisibleToUser = true;
		}else {
			if (misVisibleToUser) {
				misVisibleToUser = false;
			}
		}
		// The new visibility is passed as forceUpdate, so each time the fragment becomes visible
		// after its view is ready it reloads. Hiding passes false and fails the visibility check,
		// so nothing happens.
		prepareFetchData(isVisibleToUser);
    }

	public boolean prepareFetchData()
	{
		return prepareFetchData(false);
	}

	public boolean prepareFetchData(boolean forceUpdate)
	{

		// Example: the hint turns true before onActivityCreated, so the view is not ready and
		// nothing loads. onActivityCreated then passes false, the data is not loaded yet, and it
		// loads.
		if (isViewInitiated && misVisibleToUser && (!isDataInitiated || forceUpdate))
		{
			fetchData();
			// Set only after fetchData returns, so if fetchData throws, the next call tries to
			// load again.
			isDataInitiated = true;
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	public abstract void fetchData();
	/**
	 * 使用code创建对应的fragment的view
	 */
	protected View createMainView(){
		return null;
	}
}
