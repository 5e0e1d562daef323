/*
 * Builds rows of a roaming transfer history from Gson-parsed maps, using the data list, context
 * and hasNoData flag inherited from BaseListAdapter. Each row shows the outgoing and incoming
 * branch names, a remark, a yuan amount, a status, a roaming type and a transfer time. Numeric
 * codes are first passed through DecimalFormat, so a double such as 1.0 becomes "1" before it is
 * compared with the code strings. The static stampToDate helper turns a "/Date(ms)/" value into a
 * formatted local time for the time column.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NetfreeRoamingHistoryAdapter extends BaseListAdapter<LinkedTreeMap> {

    public NetfreeRoamingHistoryAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 from the inherited getItemViewType selects the placeholder; any other type
            // gets the roaming item layout.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_netfree_roaming_item, parent, false);
                holder.outName = (TextView) convertView.findViewById(R.id.outName);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.inName = (TextView) convertView.findViewById(R.id.inName);
                holder.remrak = (TextView) convertView.findViewById(R.id.remrak);
                holder.myfs = (TextView) convertView.findViewById(R.id.myfs);
                holder.time = (TextView) convertView.findViewById(R.id.time);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizes the placeholder to the full screen width by two thirds of the screen height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            // No grouping and up to 11 optional decimals, so 100.0 formats as "100" and 12.5 as
            // "12.5".
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.outName.setText(""+mDataList.get(position).get("out_branch_name"));
            holder.inName.setText(""+mDataList.get(position).get("in_branch_name"));
            // A missing key or a null value both fall back to "暂无描述".
            if (mDataList.get(position).get("out_remark") != null){
                holder.remrak.setText("描述："+mDataList.get(position).get("out_remark"));
            }else{
                holder.remrak.setText("暂无描述");
            }
            // The amount is prefixed with the yuan sign, so 88.0 shows as "￥88"; the value must be
            // a Number for df.format.
            holder.money.setText("￥"+df.format(mDataList.get(position).get("transfer_amount")));


            // Formatting first turns the parsed double 0.0 into "0", so the string comparison
            // matches; 0 shows 漫游失败, and 1 or any other value shows 漫游成功.
            if (df.format(mDataList.get(position).get("transfer_status")).equals("0")){
                holder.status.setText("漫游失败");
            }else if(df.format(mDataList.get(position).get("transfer_status")).equals("1")){
                holder.status.setText("漫游成功");
            }else{
                holder.status.setText("漫游成功");
            }
            // The "" + concatenation turns the raw "/Date(...)/" value into a string for
            // stampToDate.
            holder.time.setText(stampToDate(""+mDataList.get(position).get("transfer_date")));
            // Codes 0, 1 and 9 each set a label; any other code leaves the TextView's current text
            // unchanged.
            if (df.format(mDataList.get(position).get("union_type")).equals("0")){
                holder.myfs.setText("本金漫游");
            }else if(df.format(mDataList.get(position).get("union_type")).equals("1")){
                holder.myfs.setText("余额漫游");
            }else if(df.format(mDataList.get(position).get("union_type")).equals("9")){
                holder.myfs.setText("当前门店没有参与漫游联盟");
            }
        }
        return convertView;
    }

    /**
     * Holds the placeholder root and the seven TextViews of an item row; only the group that
     * matches the inflated layout is non-null.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView outName;
        TextView money;
        TextView status;
        TextView inName;
        TextView remrak;
        TextView myfs;
        TextView time;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // "/Date(毫秒)/" 形式的时间戳转为 yyyy-MM-dd HH:mm:ss
    public static String stampToDate(String s){
        String res;
        // Removes every "/", "Date(" and ")", so "/Date(1000)/" becomes "1000".
        String time=s.replace("/","").replace("Date(","").replace(")","");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses the remaining text as a millisecond count; any leftover non-digit character makes
        // this throw NumberFormatException. The result is formatted in the device's default time
        // zone.
        Long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
