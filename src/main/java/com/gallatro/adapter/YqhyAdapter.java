/*
 * Shows points records, each a Gson LinkedTreeMap, as rows with the invitee's phone, the creation
 * time and the points earned. When the inherited hasNoData flag is set, it shows one placeholder
 * row sized to two thirds of the screen instead. getView inflates a layout once per recycled view
 * and keeps its views in a ViewHolder on the tag. formatDate1 rewrites the server's date text, and
 * POINT_TYPE and STATUS turn code strings into display labels.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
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

public class YqhyAdapter extends BaseListAdapter<LinkedTreeMap> {

    public YqhyAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                // The holder gets noDataRootLayout only on this path, and the hasNoData branch
                // below depends on it.
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data_yqhy, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_point_item, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.title);

                holder.money = (TextView) convertView.findViewById(R.id.money);

                holder.time = (TextView) convertView.findViewById(R.id.time);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The size comes from the whole display, so 1080x1920 gives a row of 1080 by 1280
            // pixels.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);

            holder.noDataRootLayout.setLayoutParams(param);
            return convertView;
        }


        final DecimalFormat df = new DecimalFormat("###################.###########");

        // Values are read with "" + value, so a missing key shows as "null" rather than throwing.
        holder.title.setText("" + mDataList.get(position).get("INVITEE_USER_PHONE"));


        holder.time.setText(formatDate1("" + mDataList.get(position).get("CREATE_TIME")));

        // POINT is appended through string concatenation rather than df, so the row shows its
        // toString between "+" and "积分".
        holder.money.setText("+" + mDataList.get(position).get("POINT") + "积分");


        return convertView;

    }


    private int getScreenWidth() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }


    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView money;
        TextView title;
        TextView time;

    }

    /**
     * Parses "Mar 05,2019 3:07:09 PM" (English, hh is the 1-12 hour) into "2019-03-05 15:07:09" on
     * the 24-hour clock, in the default time zone.
     */
    public static String formatDate1(String timeString) {
        DateFormat sdformat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date d1 = null;
        try {
            d1 = sdformat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that does not parse is returned unchanged, so the row still shows the raw
            // server text.
            return timeString;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return "" + sdf.format(d1);
    }


    /**
     * Only "0" yields the consumption label "消耗"; "1" and every other value fall through to "增加".
     * A null status throws NullPointerException on equals.
     */
    public static String POINT_TYPE(String status) {
        if (status.equals("0")) {
            return "消耗";
        } else if (status.equals("1")) {

        }
        return "增加";
    }

    /**
     * Maps "0", "1", "-1" and "-2" to the pending, paid, failed and timed-out labels, and any
     * other code to "未知" (unknown).
     */
    public static String STATUS(String status) {

        if (status.equals("0")) {
            return "待支付";
        } else if (status.equals("1")) {
            return "支付成功";
        } else if (status.equals("-1")) {
            return "失败";
        } else if (status.equals("-2")) {
            return "超时";
        }

        return "未知";
    }


}
