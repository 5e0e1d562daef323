/*
 * Lists top-up records from Gson LinkedTreeMaps. Each row shows the payment channel plus "充值", the
 * payment status, the creation time and the amount with a yuan sign. When the inherited hasNoData
 * flag is set, it shows one placeholder row sized to two thirds of the screen instead. getView
 * builds each row once, keeps its views in a ViewHolder on the tag and refills them on every bind.
 * PAY_WAY and STATUS turn df-formatted numeric codes into labels, and formatDate1 rewrites the
 * date text.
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

public class YueAdapter extends BaseListAdapter<LinkedTreeMap> {

    public YueAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_ye_item, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.title);

                holder.money = (TextView) convertView.findViewById(R.id.money);

                holder.time = (TextView) convertView.findViewById(R.id.time);

                holder.status = (TextView) convertView.findViewById(R.id.status);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The size comes from the whole display, so 1080x1920 gives a 1080 by 1280 pixel row.
            // noDataRootLayout is set only when the placeholder layout was inflated.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);

            holder.noDataRootLayout.setLayoutParams(param);
            return convertView;
        }


        // df drops trailing zeros, so a Gson Double 1.0 becomes "1" and -2.0 becomes "-2", which
        // is the form PAY_WAY and STATUS compare against. A null or non-numeric PAY_WAY, STATUS or
        // AMOUNT makes format throw IllegalArgumentException.
        final DecimalFormat df = new DecimalFormat("###################.###########");


        holder.title.setText(PAY_WAY(df.format(mDataList.get(position).get("PAY_WAY"))) + "充值");


        holder.status.setText(STATUS(df.format(mDataList.get(position).get("STATUS"))));

        holder.time.setText(formatDate1("" + mDataList.get(position).get("CREATE_TIME")));

        // AMOUNT 25.5 shows as "￥25.5", and 30.0 as "￥30".
        holder.money.setText("￥" + df.format(mDataList.get(position).get("AMOUNT")));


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
        TextView status;

    }

    /**
     * Parses English text such as "Mar 05,2019 03:07:09 PM" and returns "2019-03-05 15:07:09" in
     * the default time zone; text that does not match is returned unchanged.
     */
    public static String formatDate1(String timeString) {
        DateFormat sdformat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date d1 = null;
        try {
            d1 = sdformat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeString;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return "" + sdf.format(d1);
    }


    /**
     * Codes "1" and "2" select one of two payment-channel labels; anything else, such as "3",
     * gives "未知". A null code throws NullPointerException on equals.
     */
    public static String PAY_WAY(String status) {

        if (status.equals("1")) {
            return "支付宝";

        } else if (status.equals("2")) {
            return "微信";
        }
        return "未知";
    }

    /**
     * "0" gives pending, "1" paid, "-1" failed and "-2" timed out; any other code gives "未知".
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
