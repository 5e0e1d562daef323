package com.gallatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose subclasses name a row layout and fill each row through an
 * LGViewHolder. A null list shows no rows.
 */
public abstract class LGRecycleViewAdapter<T> extends RecyclerView.Adapter<LGViewHolder> {

    protected List<T> mDataList;

    public LGRecycleViewAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 给条目的控件赋值
     */
    public abstract void convert(LGViewHolder holder, T item, int position);

    /**
     * 替换数据，并刷新
     */
    public void refreshDate(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public LGViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LGViewHolder.getViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(LGViewHolder holder, int position) {
        convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
