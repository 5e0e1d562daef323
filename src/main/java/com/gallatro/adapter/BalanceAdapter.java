/*
 * Renders balance records from Gson LinkedTreeMap maps as rows showing type, creation time and
 * recharge amount, or one placeholder row two-thirds of the screen tall when the list is empty. It
 * uses the same view-type split and ViewHolder tag caching as the other BaseListAdapter
 * subclasses. Its static helpers are the same date, payment and status conversions as in
 * AllOrderAdapter.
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BalanceAdapter extends BaseListAdapter<LinkedTreeMap> {
    public BalanceAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    /**
     * The inflated layout is picked by getItemViewType while binding branches on hasNoData; both
     * read the same flag, so a holder matches its layout.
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
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_ye_item, arg2, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
            }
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
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.title.setText(mDataList.get(position).get("type") + "");
            // The status view is hidden on every data row, so a recycled data view keeps it
            // hidden.
            holder.status.setVisibility(View.GONE);
            holder.time.setText(mDataList.get(position).get("create_datetime") + "");
            // recharge_amount must be a Number for df; a Double of 50.0 shows as 50 and 12.5 as
            // 12.5, with no currency sign or grouping.
            holder.money.setText(df.format(mDataList.get(position).get("recharge_amount")) + "");

        }
        return convertView;
    }

    /**
     * One holder per inflated view; data rows leave noDataRootLayout null and the placeholder
     * leaves the text views null.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView title;
        TextView money;
        TextView time;
        TextView status;
    }

    /**
     * Whole-screen width from system metrics, used for the placeholder row width.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Same conversion as AllOrderAdapter.formatDate1: hh is the hour 1-12, and aa adds PM, so 02
     * PM becomes 14.
     */
    public static String formatDate1(String str) {
        String date = str;
        DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date DF1 = null;
        try {
            DF1 = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable input is returned unchanged after the stack trace is printed.
            return date;
        }
        // 现在格式化成你想要的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateAfter = sdf2.format(DF1);
        return dateAfter + "";
    }

    /**
     * Same code-to-label mapping as AllOrderAdapter.PAY_WAY; a null s throws NullPointerException.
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
     * Same mapping as AllOrderAdapter.STATUS: 0, 1, -1 and -2 have labels and all other strings
     * fall back.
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
