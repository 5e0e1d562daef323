/*
 * Shows a list of prize results, one map per row. Each row shows an expiry text, an amount, a
 * minimum-spend condition, a count, a name and a type label. Every row also starts loading the
 * prize_img picture. The numeric type field decides whether that picture or an alternative layout
 * is visible. Rows are recycled through a ViewHolder kept in the view tag, and an empty-state
 * layout replaces them when there is no data.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.List;

public class WordResultAdapter extends BaseListAdapter<LinkedTreeMap> {

    public WordResultAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows get either the empty-state layout or the result layout, and the holder
            // receives only that layout's views.
            if (getItemViewType(position) == 0) {
                // The cast needs an Activity context; any other Context throws ClassCastException.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_word_compaign_result_dialog_item, parent, false);
                holder.use_end = (TextView) convertView.findViewById(R.id.use_end);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                holder.min_amount= (TextView) convertView.findViewById(R.id.min_amount);
                holder.count= (TextView) convertView.findViewById(R.id.count);
                holder.name= (TextView) convertView.findViewById(R.id.name);
                holder.swjImg = (ImageView) convertView.findViewById(R.id.swjImg);
                holder.swjLay = (LinearLayout) convertView.findViewById(R.id.swjLay);
                // type_name is a Button in this layout, although here it only receives text.
                holder.type_name= (Button) convertView.findViewById(R.id.type_name);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // Sized to the screen width and two thirds of the height, e.g. a height of 1920 gives
            // 1280.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Prints numbers without trailing zeros or grouping. The amount, min_amount, count and
            // type values must be Numbers, or format throws IllegalArgumentException.
            DecimalFormat    df   = new DecimalFormat("###################.###########");
            holder.use_end.setText(""+mDataList.get(position).get("use_end"));
            // Examples: amount 12.5 → "12.5", min_amount 50.0 → "消费满50元可用", count 2.0 → "X2".
            holder.amount.setText(df.format(mDataList.get(position).get("amount")));
            holder.min_amount.setText("消费满"+df.format(mDataList.get(position).get("min_amount"))+"元可用");
            holder.count.setText("X"+df.format(mDataList.get(position).get("count")));
            holder.name.setText(""+mDataList.get(position).get("name"));
            holder.type_name.setText(""+mDataList.get(position).get("type_name"));

            // The picture is requested for every row whatever its type. A missing prize_img
            // becomes the text null, and the error drawable is shown.
            Glide.with(mContext)
                    .load(mDataList.get(position).get("prize_img")+"")
                    .placeholder(R.mipmap.swj_holder_bg)
                    .error(R.mipmap.swj_holder_bg)
                    .into(holder.swjImg);

            // type is compared in its formatted form, so 5.0 → "5" shows the picture, while 3.0 →
            // "3" hides it and shows swjLay.
            if (df.format(mDataList.get(position).get("type")).equals("5")){
                holder.swjImg.setVisibility(View.VISIBLE);
                holder.swjLay.setVisibility(View.GONE);
            } else {
                holder.swjImg.setVisibility(View.GONE);
                holder.swjLay.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }


    /**
     * Screen pixel sizes taken from the system-level Resources.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        TextView use_end, amount,min_amount,count,name;
        Button type_name;
        LinearLayout noDataRootLayout;
        ImageView swjImg;
        LinearLayout swjLay;
    }
}
