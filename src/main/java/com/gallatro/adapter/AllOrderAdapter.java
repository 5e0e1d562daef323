/*
 * Renders order rows from Gson LinkedTreeMap records into a ListView, or one full-height
 * placeholder row when BaseListAdapter's hasNoData flag is set. getView inflates the layout for
 * the row's view type, caches its widgets in a ViewHolder kept as the view's tag, then fills them
 * from the map at that position. The static helpers reformat an English date string and map
 * payment and status codes to labels without touching adapter state.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.utils.ContextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllOrderAdapter extends BaseListAdapter<LinkedTreeMap> {
    public AllOrderAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    /**
     * A reused convertView comes from the pool for the same view type, since getViewTypeCount is
     * 2, so its tag already holds a ViewHolder for the matching layout.
     */
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // 如果是无数据类型，inflate无数据布局, 并获取布局中控件
                convertView = ((Activity) mContext).getLayoutInflater().
                        inflate(R.layout.layout_has_no_data, arg2, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_order_item, arg2, false);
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
            // The holder rides on the view's tag so the findViewById lookups run once per inflated
            // view instead of on every bind.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根据不同类型控件赋值
        if (hasNoData) {
            // 如果是无数据类型，动态设置布局高度为屏幕高度的2/3, 防止只占一行高度
            AbsListView.LayoutParams layoutParams = new
                    AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() *
                    2 / 3);
            // Size comes from the whole screen's display metrics, not the list's; on a
            // 1920-pixel-high screen the row is 1280 pixels tall.
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            // No grouping, no minimum integer digits and up to 11 fraction digits, so a Gson
            // Double of 3.0 prints as 3, 2.5 as 2.5 and 0.5 as .5; a null or non-Number value
            // makes format throw IllegalArgumentException.
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.name.setText(mDataList.get(position).get("branch_name") + "");
            holder.book_number.setText(mDataList.get(position).get("room_typename") + "");
            holder.room_typename.setText( df.format(mDataList.get(position).get("computer_number")) + "台电脑");
            holder.checkout_datetime.setText(mDataList.get(position).get("checkout_datetime") + "");
            holder.checkin_datetime.setText(mDataList.get(position).get("checkin_datetime") + "");
            holder.book_amount.setText(mDataList.get(position).get("real_amount") + "");
            holder.amount.setText(mDataList.get(position).get("amount") + "");
            // ORs in the strike-through bit so other paint flags survive; nothing clears it, so a
            // recycled view keeps it.
            holder.amount.getPaint().setFlags(holder.amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            try {
                // The night count comes from ContextUtils.daysBetween on the two date strings; on
                // ParseException this view keeps its earlier text.
                holder.is_hour_room.setText(ContextUtils.daysBetween(mDataList.get(position).get("checkin_datetime") + "", mDataList.get(position).get("checkout_datetime") + "") + "晚");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        // df turns a Gson Double such as 1.0 into the string 1 so it can match a branch; a code
        // outside 0 to 3 leaves the text unchanged.
        if (df.format(mDataList.get(position).get("status")).equals("0")){
            holder.status.setText(  "已取消");
        }else if(df.format(mDataList.get(position).get("status")).equals("1")){
            holder.status.setText(  "待支付");
        }else if(df.format(mDataList.get(position).get("status")).equals("2")){
            holder.status.setText(  "待处理");
        }else if(df.format(mDataList.get(position).get("status")).equals("3")){
            holder.status.setText(  "已完成");
        }
            holder.qxdd.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Only the fields for the inflated layout are set: the placeholder field on type 0 rows, the
     * text views otherwise.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView name;
        TextView room_typename;
        TextView is_hour_room;
        TextView book_number;
        TextView room_number;
        TextView book_amount;
        TextView checkout_datetime;
        TextView checkin_datetime;
        TextView amount;
        TextView qxdd;
        TextView status;
    }

    /**
     * Reads system display metrics, so the value does not depend on the list's own width.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The input must match the English pattern, where hh is the hour 1-12 and aa is AM/PM. So 02
     * with PM becomes 14 in the HH output.
     */
    public static String formatDate1(String str) {
        String date = str;
        DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date DF1 = null;
        try {
            DF1 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input string is returned as is, so callers get either the
            // reformatted text or the original.
            return date;
        }
        // 现在格式化成你想要的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Output uses the default locale and time zone, the same zone the parse used, so 02:30:00
        // PM comes out as 14:30:00.
        String dateAfter = sdf2.format(DF1);
        return dateAfter + "";
    }

    /**
     * Codes 1 and 2 have labels and anything else gets the fallback; s must not be null, since
     * equals is called on it.
     */
    public static String PAY_WAY(String s) {
        if (s.equals("1")) {
            return "支付宝";
        } else if (s.equals("2")) {
            return "微信";
        } else {
            return "未知";
        }
    }

    /**
     * Four codes, including the negative -1 and -2, have labels; any other non-null string gets
     * the fallback.
     */
    public static String STATUS(String s) {
        if (s.equals("0")) {
            return "待支付";
        } else if (s.equals("1")) {
            return "支付成功";
        } else if (s.equals("-1")) {
            return "失败";
        } else if (s.equals("-2")) {
            return "超时";
        } else {
            return "未知";
        }
    }
}
