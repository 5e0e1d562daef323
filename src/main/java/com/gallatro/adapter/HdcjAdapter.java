/*
 * Binds prize rows from Gson maps into a list, with the shared empty-list placeholder. The prize
 * type is written into three labels, one inside each of three alternative layouts. One layout is
 * made visible and the other two gone, chosen from the record's type and its prize type text. The
 * row also shows a count and the prize name, with the amount in yuan added when it is non-zero. A
 * static helper reformats English 12-hour timestamps.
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

public class HdcjAdapter extends BaseListAdapter<LinkedTreeMap> {

    public HdcjAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent,
                        false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                // All eight lookups happen once per inflated view, and later binds reuse them
                // through the holder.
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_hdjp_item, parent,
                        false);
                viewHolder.prize_type = (TextView) convertView.findViewById(R.id.prize_type);
                viewHolder.prize_name = (TextView) convertView.findViewById(R.id.prize_name);
                viewHolder.send_number = (TextView) convertView.findViewById(R.id.send_number);
                viewHolder.prize_type_sb= (TextView) convertView.findViewById(R.id.prize_type_sb);
                viewHolder.prize_type_sw= (TextView) convertView.findViewById(R.id.prize_type_sw);

                viewHolder.wfLay= (LinearLayout) convertView.findViewById(R.id.wfLay);
                viewHolder.sbLay= (LinearLayout) convertView.findViewById(R.id.sbLay);
                viewHolder.swLay= (LinearLayout) convertView.findViewById(R.id.swLay);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (hasNoData) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(),
                    getScreenHeight() * 2 / 3);
            viewHolder.noDataRootLayout.setLayoutParams(params);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");//格式化小数

            // The same text goes into all three labels, so whichever layout is shown below already
            // holds it.
            viewHolder.prize_type.setText(mDataList.get(position).get("prize_type") + "");
            viewHolder.prize_type_sb.setText(mDataList.get(position).get("prize_type") + "");
            viewHolder.prize_type_sw.setText(mDataList.get(position).get("prize_type") + "");

            // For example, a send_number of 3.0 formats as "x3". The value must be a Number.
            viewHolder.send_number.setText("x" + df.format(mDataList.get(position).get("send_number")));
            // The type value must not be null, or equals throws NullPointerException. Only "no"
            // looks at the prize type text. Any other type falls to the third layout, as does a
            // prize type that contains neither keyword.
            if(mDataList.get(position).get("type").equals("no")){
                if ((mDataList.get(position).get("prize_type") + "").contains("网费")) {
                    // All three visibilities are set in every branch, because a recycled row may
                    // still show the layout chosen for an earlier record.
                    viewHolder.wfLay.setVisibility(View.VISIBLE);
                    viewHolder.sbLay.setVisibility(View.GONE);
                    viewHolder.swLay.setVisibility(View.GONE);
                } else if ((mDataList.get(position).get("prize_type") + "").contains("水吧")) {
                    viewHolder.wfLay.setVisibility(View.GONE);
                    viewHolder.sbLay.setVisibility(View.VISIBLE);
                    viewHolder.swLay.setVisibility(View.GONE);
                } else {
                    viewHolder.wfLay.setVisibility(View.GONE);
                    viewHolder.sbLay.setVisibility(View.GONE);
                    viewHolder.swLay.setVisibility(View.VISIBLE);
                }
            }else {
                viewHolder.wfLay.setVisibility(View.GONE);
                viewHolder.sbLay.setVisibility(View.GONE);
                viewHolder.swLay.setVisibility(View.VISIBLE);
            }


            // The test compares formatted text, so 0.0 gives "0" and shows the name alone, while
            // 5.5 shows as "name(5.5元)".
            if (df.format(mDataList.get(position).get("prize_amount")).equals("0")) {
                viewHolder.prize_name.setText(mDataList.get(position).get("prize_name") + "");
            } else {
                viewHolder.prize_name.setText(mDataList.get(position).get("prize_name") + "(" + df.format(mDataList.get(position).get("prize_amount")) + "元)");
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


    /**
     * Converts an English 12-hour timestamp in "MMM dd,yyyy hh:mm:ss aa" form to 24-hour
     * yyyy-MM-dd HH:mm:ss. hh is hour 1–12, so 03 PM becomes 15. Month names are read as English
     * regardless of the device locale.
     */
    public static String formatDate1(String time_string) {
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date d = null;
        try {
            // The text has no zone, so parsing uses the default time zone. Formatting below uses
            // that same zone, so the wall-clock time is kept.
            d = dateFormat.parse(time_string);
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the caller gets the original string back rather than null.
            return time_string;
        }
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String string_format = mSimpleDateFormat.format(d);
        return  string_format+"";
    }

    private static final class ViewHolder {
        TextView prize_type;
        TextView prize_name;
        TextView send_number;

        TextView prize_type_sb;
        TextView prize_type_sw;

        LinearLayout wfLay;
        LinearLayout sbLay;
        LinearLayout swLay;

        LinearLayout noDataRootLayout;
    }

}
