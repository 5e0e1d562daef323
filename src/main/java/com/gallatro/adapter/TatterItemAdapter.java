/*
 * Draws one progress icon per list item and lights the first num positions; the list contents are
 * never read. The constructor passes id and num to the base adapter. getView chooses between two
 * image sets by whether id contains "吃鸡", and between the true and false image by comparing the
 * position with num.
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

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.List;

public class TatterItemAdapter extends BaseListAdapter<LinkedTreeMap> {
    public TatterItemAdapter(Context context, List<LinkedTreeMap> list, String id, int num) {
        super(context, list, id, num);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder keeps only the views of the layout it inflates. The cast requires mContext to
        // be an Activity.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_cj_item, parent, false);
                viewHolder.img = convertView.findViewById(R.id.img);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses only noDataRootLayout, so it relies on view type 0 for this position. The height is
        // two thirds of the screen height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 2 / 3);

            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            final DecimalFormat df = new DecimalFormat("###################.###########");
            // When id contains "吃鸡" the cj images are used; otherwise the sj images are used.
            if (id.contains("吃鸡")) {
                // A position below num gets the true image, so num 3 lights positions 0, 1 and 2.
                // Zero or a negative num lights none. Every bind sets the image, so recycled rows
                // never keep an old state.
                if (position < num) {
                    viewHolder.img.setImageResource(R.mipmap.tatter_cj_true);
                } else {
                    viewHolder.img.setImageResource(R.mipmap.tatter_cj_false);
                }
            } else {
                if (position < num) {
                    viewHolder.img.setImageResource(R.mipmap.tatter_sj_true);
                } else {
                    viewHolder.img.setImageResource(R.mipmap.tatter_sj_false);
                }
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

    private final static class ViewHolder {
        LinearLayout noDataRootLayout;
        ImageView img;
    }
}
