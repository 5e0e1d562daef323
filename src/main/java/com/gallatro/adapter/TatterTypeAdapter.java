/*
 * Lists rule types by rule_title and highlights the one whose index matches id. The constructor
 * hands id to the base adapter. getView compares id with each position as a string: the matching
 * row gets the true background and colorTatter text, and every other row gets the false background
 * and colorTatterC.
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

public class TatterTypeAdapter extends BaseListAdapter<LinkedTreeMap> {
    public TatterTypeAdapter(Context context, List<LinkedTreeMap> list, String id) {
        super(context, list, id);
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
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_tatter_type_item, parent, false);
                viewHolder.typeBg = convertView.findViewById(R.id.typeBg);
                viewHolder.title = convertView.findViewById(R.id.title);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses only noDataRootLayout, so it relies on view type 0 for this position. The
        // placeholder takes full width and two thirds of the screen height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 2 / 3);
            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            final DecimalFormat df = new DecimalFormat("###################.###########");
            // Concatenation makes a missing rule_title print as "null" instead of throwing.
            viewHolder.title.setText(""+mDataList.get(position).get("rule_title"));
            // The match is by text, so id "2" highlights the third row while "02" highlights none.
            // Both branches reset the background and colour because rows are recycled.
            if(id.equals(position+"")){
                viewHolder.typeBg.setBackgroundResource(R.mipmap.tatter_type_true);
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.colorTatter));
            }else{
                viewHolder.typeBg.setBackgroundResource(R.mipmap.tatter_type_false);
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.colorTatterC));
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
        LinearLayout typeBg;
        TextView title;
    }
}
