/*
 * Shows a list of logo images, one per Gson LinkedTreeMap record, loaded with Glide from a path
 * under HttpAdapter.HEAD_URL. When the inherited hasNoData flag is set, it shows one placeholder
 * row as tall as the screen instead. getView inflates the row layout once per recycled view and
 * keeps the ImageView in a ViewHolder on the view's tag. formatDate1 is a static helper that
 * rewrites English date text into a numeric 24-hour form.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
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

public class ZdAdapter extends BaseListAdapter<LinkedTreeMap> {

    public ZdAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                // The cast requires the context to be an Activity. Only this path sets
                // noDataRootLayout, which the hasNoData branch uses.
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_zd_item, parent, false);

                holder.image = (ImageView) convertView.findViewById(R.id.image);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The placeholder here spans the full display height, so a 1080x1920 screen gives a
            // 1080 by 1920 pixel row.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 1);

            holder.noDataRootLayout.setLayoutParams(param);
            return convertView;
        }


        final DecimalFormat df = new DecimalFormat("###################.###########");


        // LOGO is appended to HEAD_URL by string concatenation. The wait image shows while the
        // image loads and the error image shows if the load fails. Glide's into replaces any
        // earlier request on this recycled ImageView, so a late image from a previous row does not
        // land here.
        Glide.with(mContext).load(HttpAdapter.HEAD_URL + mDataList.get(position).get("LOGO")).placeholder(R.mipmap.ls_wait).error(R.mipmap.ls_error).into(holder.image);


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
        ImageView image;
    }

    /**
     * A date such as "Mar 05,2019 03:07:09 PM" becomes "2019-03-05 15:07:09" in the default time
     * zone; text that fails to parse is returned as given.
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


}
