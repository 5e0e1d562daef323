/*
 * Shows a list of rules, putting each map's rule_title and rule_intro into two text views. As in
 * the other adapters here, rows are recycled through a ViewHolder kept in the view tag, and a
 * dedicated layout is shown when there is no data.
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

import java.text.DecimalFormat;
import java.util.List;

public class WordCompaignAdapter extends BaseListAdapter<LinkedTreeMap> {

    public WordCompaignAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view type decides which layout a new row gets. The holder only gets the fields
            // of that layout, so binding relies on hasNoData agreeing with it.
            if (getItemViewType(position) == 0) {
                // Requires mContext to be an Activity, or the cast throws ClassCastException.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_word_compaign_dialog_item, parent, false);
                holder.roomNum = (TextView) convertView.findViewById(R.id.roomNum);
                holder.roomContent = (TextView) convertView.findViewById(R.id.roomContent);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The empty-state view takes the full screen width and two thirds of the height, e.g.
            // 1080×1920 → 1080×1280.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            DecimalFormat    df   = new DecimalFormat("###################.###########");
            // A missing title or intro is shown as the literal text null, because concatenation
            // stringifies null values.
            holder.roomNum.setText(""+mDataList.get(position).get("rule_title"));
            holder.roomContent.setText(""+mDataList.get(position).get("rule_intro"));
        }

        return convertView;
    }


    /**
     * Pixel sizes from the system-level Resources, independent of mContext.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        TextView roomNum, roomContent;
        LinearLayout noDataRootLayout;
    }
}
