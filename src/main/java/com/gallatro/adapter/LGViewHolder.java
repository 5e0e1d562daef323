/*
 * Wraps a RecyclerView item view and caches its children by resource id, so each id is looked up
 * with findViewById at most once while found. getViewHolder inflates a layout against the parent
 * without attaching it, then forces full width and content height before wrapping it.
 */
package com.gallatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LGViewHolder extends RecyclerView.ViewHolder {

    private View mConvertView;
    private SparseArray<View> mViews;

    public LGViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 获得一个ViewHolder
     *
     * @param parent ViewGroup
     * @param layoutResId 布局ID
     * @return LGViewHolder
     */
    protected static LGViewHolder getViewHolder(ViewGroup parent, int layoutResId) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // This replaces the layout params set during inflation with LinearLayout ones: match the
        // parent's width, wrap the content's height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //注意这里的ViewHolder是自己重新封装的
        return new LGViewHolder(itemView);
    }

    /**
     * 获取每个条目的View,可传递布局ID获取任意一个View
     *
     * @param ViewId view resource ID
     * @return View
     */
    public View getView(int ViewId) {

        View view = mViews.get(ViewId);
        // A null lookup is stored as null, so an id missing from the layout is searched again on
        // every call and stays null.
        if (view == null) {
            view = mConvertView.findViewById(ViewId);
            mViews.put(ViewId, view);
        }
        return view;
    }
}
