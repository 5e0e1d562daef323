/*
 * Fills a branch's coupon list from Gson-parsed rows, using the shared empty-state layout or
 * ui_wb_yhq_item with views cached in a ViewHolder tag. Each bind writes all five text fields. The
 * two money values are printed with DecimalFormat, so whole amounts lose their zero fraction. The
 * name, the type and the claim deadline are shown as they arrive.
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

/**
 * Coupons a branch (id) offers: amount, "消费满 min_amount 元可用", name, type_name and get_end,
 * the keys the coupon detail screen shows. The host opens each coupon by its p_key.
 */
public class YhqAdapter extends BaseListAdapter<LinkedTreeMap> {

    public YhqAdapter(Context context, List<LinkedTreeMap> dataList, String id) {
        super(context, dataList, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 is the empty-state view, and its holder has only noDataRootLayout, so
            // hasNoData must agree with the view type.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_wb_yhq_item, parent, false);
                holder.money_wf = (TextView) convertView.findViewById(R.id.money_wf);
                holder.content_wf = (TextView) convertView.findViewById(R.id.content_wf);
                holder.title_wf = (TextView) convertView.findViewById(R.id.title_wf);
                holder.lx_wf = (TextView) convertView.findViewById(R.id.lx_wf);
                holder.time_wf = (TextView) convertView.findViewById(R.id.time_wf);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The placeholder spans the full screen width and two thirds of the screen height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Prints numbers with no grouping and no zero fraction; amount and min_amount must be
            // Numbers, or format throws.
            DecimalFormat df = new DecimalFormat("###################.###########");
            // A parsed 20.0 shows as 20, and 12.5 stays 12.5.
            holder.money_wf.setText(df.format(mDataList.get(position).get("amount")));
            // With min_amount 100.0 the text reads 消费满100元可用.
            holder.content_wf.setText("消费满" + df.format(mDataList.get(position).get("min_amount")) + "元可用");
            holder.title_wf.setText("" + mDataList.get(position).get("name"));
            holder.lx_wf.setText("" + mDataList.get(position).get("type_name"));
            // get_end is appended as it arrives; a missing value shows as null.
            holder.time_wf.setText("领取截止日期：" + mDataList.get(position).get("get_end"));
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
        TextView money_wf, content_wf, title_wf, lx_wf, time_wf;
        LinearLayout noDataRootLayout;
    }
}
