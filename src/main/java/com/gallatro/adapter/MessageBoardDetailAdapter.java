/*
 * Shows the entries of one message board as a list of maps with "user_name", "book_date" and
 * "book_content" keys. Unlike the sibling adapters, it manages its own list: callers replace it
 * with setData or updateListView, or append to it with loadMoreListView. When the list is empty,
 * getCount reports one row so that getView can render a single placeholder sized to the screen.
 * The list is created lazily, so an adapter whose list was never set still shows that placeholder.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MessageBoardDetailAdapter extends BaseAdapter {

    /**
     * Null until data is set or until getCount or loadMoreListView creates an empty list.
     */
    private ArrayList<LinkedTreeMap> mDataList;
    private Context mContext;
    private String branch_id;

    public MessageBoardDetailAdapter(Context context, String branch_id) {
        mContext = context;
        this.branch_id = branch_id;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the list view only picks up the
     * change when the caller notifies it or the adapter is attached afterwards.
     */
    public void setData(ArrayList<LinkedTreeMap> mDataList) {
        this.mDataList = mDataList;
    }

    public ArrayList<LinkedTreeMap> getData() {
        return mDataList;
    }

    /**
     * Appends a page to the current list, creating it first if needed, then triggers a redraw;
     * rows are added as given, with no removal of duplicates.
     */
    public void loadMoreListView(ArrayList<LinkedTreeMap> newMDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(newMDataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so that a placeholder row is drawn; for example, 0 entries
        // give 1 row, and 4 entries give 4 rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList.size() == 0 ? 1 : mDataList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reports type 1 for the empty placeholder and 0 for real entries, so the list view recycles
     * the two kinds of row separately.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList == null || mDataList.size() == 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list reference with the caller's list and redraws.
     */
    public void updateListView(ArrayList<LinkedTreeMap> newMDataList){
        mDataList = newMDataList;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout choice is based on the list size itself, so an empty list always inflates
            // the placeholder.
            if (mDataList.size() == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_message_board_detail_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.zw = (TextView) convertView.findViewById(R.id.zw);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.content = (TextView) convertView.findViewById(R.id.content);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder fills the screen width and two thirds of the screen height.
        if (mDataList.size() == 0) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.name.setText("" + mDataList.get(position).get("user_name"));
            holder.time.setText("" + mDataList.get(position).get("book_date"));
            holder.content.setText("" + mDataList.get(position).get("book_content"));
        }
        return convertView;
    }

    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView name;
        TextView zw;
        TextView time;
        TextView content;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

}
