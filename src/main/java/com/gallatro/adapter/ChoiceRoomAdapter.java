/*
 * Draws a grid of room cells from Gson-parsed rows. For each position it picks either the shared
 * empty-state layout or ui_choice_room_item, and it stores the looked-up views in a ViewHolder tag
 * so a recycled cell is refilled without new lookups. The state of a cell is decided in a fixed
 * order: the chosen id first, then room_status, and any other row is shown as taken.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Room grid for one room type: each cell shows room_number and whether the room is free
 * (room_status 0), taken, or the one chosen (id equal to the id given to the constructor).
 */
public class ChoiceRoomAdapter extends BaseListAdapter<LinkedTreeMap> {

    /**
     * id is the chosen room's id as text. It must equal the DecimalFormat form of a row's id, for
     * example "12" for a parsed 12.0, or no cell shows as chosen.
     */
    public ChoiceRoomAdapter(Context context, List<LinkedTreeMap> dataList, String id) {
        super(context, dataList, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // mContext must be an Activity, because its inflater is used here; any other
                // Context fails the cast.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_choice_room_item, parent, false);
                holder.roomLay = (LinearLayout) convertView.findViewById(R.id.roomLay);
                holder.roomNum = (TextView) convertView.findViewById(R.id.roomNum);
                holder.roomContent = (TextView) convertView.findViewById(R.id.roomContent);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // hasNoData must agree with the view type of the position: noDataRootLayout is set only on
        // empty-state views, and roomNum only on room cells.
        if (hasNoData) {
            // The placeholder spans the full screen width and two thirds of its height, for
            // example 1280 pixels on a 1920-pixel-high screen.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Prints a number with no grouping and no zero fraction, so 0.0 becomes "0" and 12.0
            // becomes "12". The value must be a Number, or format throws IllegalArgumentException.
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.roomNum.setText("" + mDataList.get(position).get("room_number"));
            // Every branch sets both the text and the background, because convertView is reused.
            if (df.format(mDataList.get(position).get("id")).equals(id)) {
                // This test comes before the room_status test, so the chosen room shows as chosen
                // even when its status is free.
                holder.roomContent.setText("已选");
                holder.roomLay.setBackgroundResource(R.drawable.shape_room_choice);
            } else if (df.format(mDataList.get(position).get("room_status")).equals("0")) {
                holder.roomContent.setText("空闲");
                holder.roomLay.setBackgroundResource(R.drawable.shape_room_free);
            } else {
                holder.roomContent.setText("已入住");
                holder.roomLay.setBackgroundResource(R.drawable.shape_room_full);
            }
        }

        return convertView;
    }

    /**
     * Reads the system display metrics, not those of the hosting Activity.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        TextView roomNum, roomContent;
        LinearLayout noDataRootLayout, roomLay;
    }
}
