/*
 * Base ArrayAdapter for the list screens that keeps its own mDataList and a hasNoData flag, which
 * together decide the row count, the item and the view type. When the list is null or empty the
 * adapter reports one row of type 0 so subclasses can draw a placeholder; otherwise it reports one
 * type 1 row per element. Subclasses read mContext, mDataList, id, num and mHandler set by the
 * constructors.
 */
package com.gallatro.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {

    /**
     * HasNO类型或者是有数据类型  HasNO对应0, 有数据对应1
     */
    public boolean hasNoData;
    protected String id;
    protected int num;
    protected Context mContext;
    /**
     * 数据列表
     */
    protected List<T> mDataList;
    protected Handler mHandler;

    /**
     * hasNoData is only ever set true in the constructors; with a non-empty list it keeps the
     * field default of false.
     */
    public BaseListAdapter(Context context, List<T> dataList) {
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        }
    }
    public BaseListAdapter(Context context, List<T> dataList,String id) {
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        this.id = id;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        }
    }

    public BaseListAdapter(Context context, List<T> dataList,int num) {
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        this.num = num;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        }
    }
    public BaseListAdapter(Context context, List<T> dataList,String id,int num) {
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        this.id = id;
        this.num = num;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        }
    }

    public BaseListAdapter(Context context, List<T> dataList,Handler handler) {
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        mHandler=handler;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        }
    }

    /**
     * 替换数据，并刷新 listview
     *
     * @param dataList 数据集合
     */
    public void updateListView(List<T> dataList) {
        // getCount and getItem read mDataList, so the new list drives the rows even though
        // ArrayAdapter was built with the old one.
        mDataList = dataList;
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        } else {
            hasNoData = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据，并刷新 listview
     *
     * @param data 数据集合
     */
    public void loadMoreListView(List<T> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Appends into the same list object the adapter was given, so the caller's list grows too;
        // data must not be null, as addAll throws on null.
        mDataList.addAll(data);
        if (mDataList == null || mDataList.isEmpty()) {
            hasNoData = true;
        } else {
            hasNoData = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields 1 here, the placeholder row, so a type 0 view is still drawn.
        if (hasNoData) {
            // 如果是无数据类型，数量为1
            return 1;
        } else {
            // 如果有数据，数量为数据列表大小
            if (mDataList != null && !mDataList.isEmpty()) {
                return mDataList.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public T getItem(int i) {
        // The placeholder row has no item, so callers get null for it.
        if (hasNoData) {
            return null;
        }
        return mDataList.get(i);
    }


    @Override
    public int getViewTypeCount() {
        // Two recycle pools, so placeholder and data views are never reused for each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasNoData) {
            return 0;
        }
        return 1;
    }

}
