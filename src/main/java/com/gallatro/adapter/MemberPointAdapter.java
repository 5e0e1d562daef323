/*
 * Builds the rows of a points-history list from Gson-parsed maps, using the data list, context and
 * hasNoData flag it inherits from BaseListAdapter. getView either sizes a placeholder "no data"
 * view or fills a title, a time and a signed point amount from the "SaleName", "CreateTime" and
 * "Integral" keys. The static helpers are independent of the adapter state: one reformats an
 * English date string, and two map numeric code strings to Chinese labels for point type and
 * payment status.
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

/** 积分列表 */
public class MemberPointAdapter extends BaseListAdapter<LinkedTreeMap> {
    public MemberPointAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row gets a fresh ViewHolder stored as the view's tag, and a recycled row reuses
        // that tag, so only the holder fields filled at inflation time are non-null for that row.
        if (convertView == null) {
            holder = new ViewHolder();
            // View type 0 from the inherited getItemViewType selects the placeholder layout; any
            // other type gets the points item layout and its three TextViews.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_member_point_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.time = (TextView) convertView.findViewById(R.id.time);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is resized to the full screen width and two thirds of the screen height,
        // so a 1080x1920 display gives a 1080x1280 row; this relies on the view having been
        // inflated as the placeholder.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            // With no grouping and up to 11 optional fraction digits, this pattern drops trailing
            // zeros, so 15.0 prints as "15" and 2.5 as "2.5"; df.format needs the map value to be
            // a Number.
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.title.setText("" + mDataList.get(position).get("SaleName"));
            holder.time.setText("" + mDataList.get(position).get("CreateTime"));
            // The sign test runs on the value's string form; DecimalFormat already prints a minus
            // for negatives, so -20.0 shows "-20积分", while 15.0 gets an explicit "+" and shows
            // "+15积分".
            if (("" + mDataList.get(position).get("Integral")).contains("-")) {
                holder.money.setText(df.format(mDataList.get(position).get("Integral")) + "积分");
            } else {
                holder.money.setText("+" + df.format(mDataList.get(position).get("Integral")) + "积分");
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views; noDataRootLayout is only set on placeholder rows and the three
     * TextViews only on item rows.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView title;
        TextView money;
        TextView time;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // 英文日期字符串转为 yyyy-MM-dd HH:mm:ss 格式
    public static String formatDate1(String str) {
        String time = "";
        // hh is the 1-12 hour and aa is AM/PM, so "Jan 05,2020 03:04:05 PM" becomes "2020-01-05
        // 15:04:05".
        DateFormat format = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the method returns the empty string rather than the input.
            return time;
        }
        time += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return time;
    }

    /**
     * Maps "0" to 消耗 and every other value, including "1", to 增加; value must be non-null because
     * equals is called on it.
     */
    public static String POINT_TYPE(String value) {
        String point_type = "";
        if (value.equals("0")) {
            point_type = "消耗";
        } else if (value.equals("1")) {
            point_type = "增加";
        } else {
            point_type = "增加";
        }
        return point_type;
    }

    /**
     * Maps "0", "1", "-1" and "-2" to their status labels and anything else to 未知; a null value
     * throws because equals is called on it.
     */
    public static String STATUS(String value) {
        String status = "";
        if (value.equals("0")) {
            status = "待支付";
        } else if (value.equals("1")) {
            status = "支付成功";
        } else if (value.equals("-1")) {
            status = "失败";
        } else if (value.equals("-2")) {
            status = "超时";
        } else {
            status = "未知";
        }
        return status;
    }
}
