/*
 * Binds SxModel entries to list rows, each showing a title and a mark image that is visible only
 * for chosen entries. getView inflates the no-data layout for view type 0 and the item layout
 * otherwise, caching views in a ViewHolder tag. The no-data row is only resized and gets no text.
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

import com.gallatro.R;
import com.gallatro.model.SxModel;

import java.text.DecimalFormat;
import java.util.List;

public class SxAdapter extends BaseListAdapter<SxModel> {
    public SxAdapter(Context context, List<SxModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder fills only the fields of the layout it inflates. The cast requires mContext
        // to be an Activity.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_sx_item, parent, false);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.image = convertView.findViewById(R.id.image);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses only noDataRootLayout, so it relies on view type 0 for this position. The height is
        // two thirds of the screen, e.g. 1280 px on a 1920 px tall screen.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 2 / 3);

            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            final DecimalFormat df = new DecimalFormat("###################.###########");
            viewHolder.title.setText(mDataList.get(position).getTitle());
            // Only the exact string "1" shows the mark, and any other value hides it. Both
            // branches set visibility because recycled rows keep the earlier state.
            if(mDataList.get(position).getIsChoice().equals("1")){
                viewHolder.image.setVisibility(View.VISIBLE);
            }else{
                viewHolder.image.setVisibility(View.GONE);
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
        TextView title;
        ImageView image;
    }
}
