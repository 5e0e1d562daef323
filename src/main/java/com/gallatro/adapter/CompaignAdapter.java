/*
 * Fills a campaign list from Gson-parsed rows. For each position it inflates either the shared
 * empty-state layout or ui_compaign_item, and it caches the views in a ViewHolder tag. Pictures
 * load through Glide from the row's image value with no base address added. CompaignMoreAdapter
 * draws its rows through this same getView.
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

import java.util.List;

/**
 * A branch's campaigns: image (a full URL), title and "beg_time ~ end_time". The hosts open the
 * campaign by the row's cloud_id.
 */
public class CompaignAdapter extends BaseListAdapter<LinkedTreeMap> {

    /**
     * The list is taken untyped, because one host hands over its rows as
     * ArrayList<Map<String, String>>; Gson fills it with LinkedTreeMap rows all the same.
     */
    public CompaignAdapter(Context context, List dataList) {
        // At run time every element must be a LinkedTreeMap, because getView reads the rows
        // through that type whatever the list was declared as.
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 is the empty-state view, and its holder has only noDataRootLayout, so
            // hasNoData must agree with this type.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_compaign_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // Sizes the placeholder to the full screen width and two thirds of the screen height,
            // for example 1280 pixels out of 1920.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Glide shows detail_wait while the picture loads and detail_error if the load fails.
            Glide.with(mContext)
                    .load(mDataList.get(position).get("image") + "")
                    .placeholder(R.mipmap.detail_wait)
                    .error(R.mipmap.detail_error)
                    .into(holder.image);
            holder.title.setText("" + mDataList.get(position).get("title"));
            // Both times are shown as they arrive, joined by a tilde; a missing one appears as the
            // text null.
            holder.time.setText(mDataList.get(position).get("beg_time") + " ~ " + mDataList.get(position).get("end_time"));
        }

        return convertView;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        ImageView image;
        TextView title, time;
        LinearLayout noDataRootLayout;
    }
}
