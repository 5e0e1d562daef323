/*
 * Shows a list of prize pictures, one per map. The image address is built from
 * HttpAdapter.yhqlUrl, a fixed prize-image path and the row's IMG_URL. Rows are recycled through a
 * ViewHolder kept in the view tag, and an empty-state layout replaces the pictures when there is
 * no data. The constructor passes the extra list and type arguments on to the base class
 * unchanged.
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

import java.text.DecimalFormat;
import java.util.List;

public class WordTrueTatterItemAdapter extends BaseListAdapter<LinkedTreeMap> {


    public WordTrueTatterItemAdapter(Context context, List<LinkedTreeMap> dataList, String list, int type) {
        super(context, dataList,list,type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows get the layout matching their view type, and the holder keeps only that
            // layout's view.
            if (getItemViewType(position) == 0) {
                // Needs mContext to be an Activity, or the cast throws ClassCastException.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_cj_item, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The empty-state view fills the width and two thirds of the screen height, e.g. 1920
            // → 1280 pixels.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            DecimalFormat    df   = new DecimalFormat("###################.###########");
            // A missing IMG_URL is appended as the text null. The request then fails and the same
            // swj_holder_bg drawable used as placeholder is shown.
            Glide.with(mContext)
                    .load(HttpAdapter.yhqlUrl+"Images/branch_pic/prize/"+mDataList.get(position).get("IMG_URL"))
                    .placeholder(R.mipmap.swj_holder_bg)
                    .error(R.mipmap.swj_holder_bg)
                    .into(holder.img);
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

    /**
     * Only the field belonging to the inflated layout is filled; the other stays null.
     */
    private static final class ViewHolder {
        ImageView img;
        LinearLayout noDataRootLayout;
    }
}
