/*
 * Fills the reservation list from Gson-parsed rows, using the shared empty-state layout or
 * ui_order_item with views cached in a ViewHolder tag. Each bind writes every field of the row,
 * including visibility, because Android reuses convertView for other positions. Numbers meant as
 * counts go through DecimalFormat. The nights label comes from ContextUtils.daysBetween, and an
 * hourly booking replaces it with a fixed label.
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
import com.gallatro.utils.ContextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

/**
 * My room reservations in ui_order_item. Unlike AllOrderAdapter's numeric codes, status here is
 * the server's text (e.g. 已确认), which the host tests before it offers to cancel; qxdd marks
 * those rows.
 */
public class OrderAdapter extends BaseListAdapter<LinkedTreeMap> {

    public OrderAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 is the empty-state view; its holder has only noDataRootLayout, so hasNoData
            // must agree with it.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_order_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.room_typename = (TextView) convertView.findViewById(R.id.room_typename);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.book_number = (TextView) convertView.findViewById(R.id.book_number);
                holder.room_number = (TextView) convertView.findViewById(R.id.room_number);
                holder.is_hour_room = (TextView) convertView.findViewById(R.id.is_hour_room);
                holder.checkout_datetime = (TextView) convertView.findViewById(R.id.checkout_datetime);
                holder.checkin_datetime = (TextView) convertView.findViewById(R.id.checkin_datetime);
                holder.book_amount = (TextView) convertView.findViewById(R.id.book_amount);
                holder.qxdd = (TextView) convertView.findViewById(R.id.qxdd);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The placeholder is as wide as the screen and two thirds as high, for example 1280
            // pixels on a 1920-pixel screen.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Prints numbers with no grouping and no zero fraction; computer_number must be a
            // Number.
            DecimalFormat df = new DecimalFormat("###################.###########");
            // Read once and reused for every field below.
            LinkedTreeMap row = mDataList.get(position);
            holder.name.setText(row.get("branch_name") + "");
            // With room_typename 标准间 and computer_number 5.0 the text is 标准间（5台电脑）.
            holder.room_typename.setText(row.get("room_typename") + "（" + df.format(row.get("computer_number")) + "台电脑）");
            holder.book_number.setText("订单号：" + row.get("book_number"));
            holder.room_number.setText("房间号：" + row.get("room_number"));
            holder.checkin_datetime.setText(row.get("checkin_datetime") + "");
            holder.checkout_datetime.setText(row.get("checkout_datetime") + "");
            holder.book_amount.setText("￥" + row.get("book_amount"));
            // A reservation carries only the amount booked, so the struck-through price stays hidden.
            holder.amount.setVisibility(View.GONE);
            // is_hour "1" is an hourly booking; otherwise the nights between the two dates.
            if (("" + row.get("is_hour")).equals("1")) {
                holder.is_hour_room.setText("钟点房");
            } else {
                try {
                    // daysBetween receives the raw check-in and check-out texts, and the count it
                    // returns is followed by 晚.
                    holder.is_hour_room.setText(ContextUtils.daysBetween(row.get("checkin_datetime") + "", row.get("checkout_datetime") + "") + "晚");
                } catch (ParseException e) {
                    // The label must be cleared because the view is reused; otherwise a failed
                    // parse would leave the previous row's nights showing.
                    holder.is_hour_room.setText("");
                }
            }
            holder.status.setText(row.get("status") + "");
            // Only the exact text 已确认 shows the cancel label. Every other status hides it,
            // including a missing one, which reads as null.
            if ((row.get("status") + "").equals("已确认")) {
                holder.qxdd.setVisibility(View.VISIBLE);
            } else {
                holder.qxdd.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView name, room_typename, is_hour_room, book_number, room_number, book_amount;
        TextView checkout_datetime, checkin_datetime, amount, qxdd, status;
    }
}
