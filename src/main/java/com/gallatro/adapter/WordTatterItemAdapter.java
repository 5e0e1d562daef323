/*
 * Shows a list of picture rows. Each data row loads the same image model, the inherited id field,
 * with a fixed error drawable and no placeholder. Rows are recycled through a ViewHolder kept in
 * the view tag, and an empty-state layout is used when there is no data. The constructor passes
 * the extra list and type arguments straight to the base class.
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

import java.text.DecimalFormat;
import java.util.List;

public class WordTatterItemAdapter extends BaseListAdapter<LinkedTreeMap> {


    public WordTatterItemAdapter(Context context, List<LinkedTreeMap> dataList, String list, int type) {
        super(context, dataList,list,type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view type picks the layout, and only that layout's view is stored in the holder.
            if (getItemViewType(position) == 0) {
                // The cast requires an Activity context; any other Context throws
                // ClassCastException.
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
            // Width is the full screen and height two thirds of it, e.g. 1920 → 1280 pixels.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            DecimalFormat df   = new DecimalFormat("###################.###########");
            // The model does not depend on position, so every row requests the same id. A failed
            // load shows ui_word_tatter_false.
            Glide.with(mContext)
                    .load(id)
                    .error(R.mipmap.ui_word_tatter_false)
                    .into(holder.img);
        }

        return convertView;
    }


    /**
     * Pixel sizes from the system-level Resources, not from mContext.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Only the field for the inflated layout is set; the other stays null.
     */
    private static final class ViewHolder {
        ImageView img;
        LinearLayout noDataRootLayout;
    }
}
