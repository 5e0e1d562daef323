/*
 * Fills the points record from Gson-parsed rows, using the shared empty-state layout or
 * ui_point_item with views cached in a ViewHolder tag. Each bind shows the remark, the date as
 * formatted by YqhyAdapter.formatDate1, and the amount. The amount's sign comes from POINT_TYPE,
 * and its number is printed with no zero fraction.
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
 * My points record: REMARK, CREATE_TIME and POINT, signed by POINT_TYPE (0 spent, else added).
 */
public class PointAdapter extends BaseListAdapter<LinkedTreeMap> {

    public PointAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 is the empty-state layout, whose holder has only noDataRootLayout; hasNoData
            // must match the type.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_point_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.time = (TextView) convertView.findViewById(R.id.time);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The placeholder is as wide as the screen and two thirds of its height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Drops grouping and zero fractions. Both POINT_TYPE and POINT must be Numbers, or
            // format throws IllegalArgumentException.
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.title.setText("" + mDataList.get(position).get("REMARK"));
            // CREATE_TIME comes as "Mar 05,2019 3:07:09 PM".
            holder.time.setText(YqhyAdapter.formatDate1("" + mDataList.get(position).get("CREATE_TIME")));
            // Only a POINT_TYPE of exactly 0 gives a minus sign; any other value, such as 1 or 2,
            // gives a plus.
            String sign = df.format(mDataList.get(position).get("POINT_TYPE")).equals("0") ? "-" : "+";
            // With POINT_TYPE 0.0 and POINT 50.0 this shows -50积分; with POINT_TYPE 1.0 it shows
            // +50积分.
            holder.money.setText(sign + df.format(mDataList.get(position).get("POINT")) + "积分");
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
        TextView title, money, time;
        LinearLayout noDataRootLayout;
    }
}
