/*
 * Binds points-mall products, each a Gson LinkedTreeMap, to list rows and also provides a static
 * date-reformatting helper. getView chooses one of two layouts by view type and caches the
 * looked-up child views in a ViewHolder stored as the row's tag. It then fills either a
 * full-screen "no goods" placeholder or the product image, name, exchange count and points price.
 * Row data is read from the inherited mDataList by position on every bind, so the list must hold
 * the product maps in display order.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PointsMallAdapter extends BaseListAdapter<LinkedTreeMap> {
    public PointsMallAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle. View type 0 gets the no-data
        // layout and any other type gets the product layout, and each holder fills only the fields
        // of the layout it was built for. Inflation casts mContext to Activity, so the adapter
        // must be created with an Activity context.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                viewHolder.noData = (TextView) convertView.findViewById(R.id.noData);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_points_mall_item, parent, false);
                viewHolder.image = convertView.findViewById(R.id.image);
                viewHolder.ProdName = convertView.findViewById(R.id.ProdName);
                viewHolder.ExchangeVolume = convertView.findViewById(R.id.ExchangeVolume);
                viewHolder.ProdIntegral = convertView.findViewById(R.id.ProdIntegral);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This branch uses only the no-data holder fields, so it relies on getItemViewType having
        // returned 0 for this position. The placeholder is sized to the full system screen width
        // and height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 1);
            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
            viewHolder.noData.setText("暂无商品");
        } else {
            // The pattern has no grouping and no forced decimals, so 12.0 prints as "12" and 2.5
            // as "2.5".
            DecimalFormat df = new DecimalFormat("###################.###########");
            // Concatenating with "" turns the value into a string whatever its type. Glide shows
            // the wait image while loading and the error image if the load fails.
            Glide.with(mContext).load("" + mDataList.get(position).get("ProdImage")).placeholder(R.mipmap.ls_wait).error(R.mipmap.ls_error).into(viewHolder.image);
            viewHolder.ProdName.setText("" + mDataList.get(position).get("ProdName"));
            viewHolder.ExchangeVolume.setText("已兑换" + df.format(mDataList.get(position).get("ExchangeVolume")) + "件");
            viewHolder.ProdIntegral.setText(df.format(mDataList.get(position).get("ProdIntegral")) + "积分");
        }
        return convertView;
    }

    /**
     * Parses an English "MMM dd,yyyy hh:mm:ss aa" string and rewrites it as "yyyy-MM-dd HH:mm:ss"
     * in the default locale. hh is the 1-12 hour, so 01 with PM comes out as 13.
     */
    public static String formatDate1(String date) {
        String date1 = "";
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date dates = null;
        // A string that does not match the English pattern makes parse throw, and the method then
        // returns the still empty date1.
        try {
            dates = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date1;
        }
        // The output uses the device's default locale and HH, the 0-23 hour.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date1 += formatter.format(dates);
        return date1;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private final static class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView noData;
        ImageView image;
        TextView ProdName;
        TextView ExchangeVolume;
        TextView ProdIntegral;
    }
}
