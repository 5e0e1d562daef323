/*
 * Shows a list of images, one per Gson-parsed map, using the data list, context and hasNoData flag
 * inherited from BaseListAdapter. Each item row loads its picture with Glide from the base URL
 * HttpAdapter.HEAD_URL followed by the map's "LOGO" value. When hasNoData is set, a single
 * placeholder view sized relative to the screen is used instead. It also carries the same static
 * English-date reformatting helper as the other adapters.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.http.HttpAdapter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoreZdAdapter extends BaseListAdapter<LinkedTreeMap> {


    public MoreZdAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 from the inherited getItemViewType selects the placeholder layout; otherwise
            // the item layout supplies only the ImageView.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_more_zd_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizes the placeholder to the full screen width by two thirds of the screen height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");
            // Glide ties the request to the context's lifecycle and, when a recycled ImageView is
            // reused, replaces any earlier load on it; if the load fails, it shows the home_wk_01
            // mipmap.
            Glide.with(mContext)
                    .load(HttpAdapter.HEAD_URL+mDataList.get(position).get("LOGO"))
                    .error(R.mipmap.home_wk_01)
                    .into(holder.image);
        }
        return convertView;
    }

    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        ImageView image;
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
            // On a parse failure the method returns an empty string.
            return time;
        }
        time += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return time;
    }
}
