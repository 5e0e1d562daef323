/*
 * Binds hourly bookable rooms, each a Gson LinkedTreeMap, to list rows, with a placeholder row
 * when there are none. getView inflates one of two layouts by view type and caches child views in
 * a ViewHolder tag. It fills the name with the computer count, the hourly price and the remaining
 * count, swapping labels when none remain. There is no picture or discount. Tapping the info area
 * opens BookingRoomInfoActivity with IS_HOUR "1" and the date strings from the getSpUtil store.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.booking.BookingRoomInfoActivity;

import java.text.DecimalFormat;
import java.util.List;

public class RoomHourAdapter extends BaseListAdapter<LinkedTreeMap> {
    public RoomHourAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View type 0 gets the no-data layout and every other type gets the hourly room layout.
        // The cast requires mContext to be an Activity.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                viewHolder.noData = (TextView) convertView.findViewById(R.id.noData);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_booking_room_hour_item, parent, false);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.surplus = convertView.findViewById(R.id.surplus);
                viewHolder.hour_price = convertView.findViewById(R.id.hour_price);
                viewHolder.ydTxt = convertView.findViewById(R.id.ydTxt);
                viewHolder.mfTxt = convertView.findViewById(R.id.mfTxt);
                viewHolder.mfydTxt = convertView.findViewById(R.id.mfydTxt);
                viewHolder.fjxxLay = convertView.findViewById(R.id.fjxxLay);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Relies on view type 0 for this position, since only the no-data holder fields are set.
        // The placeholder takes full width and two thirds of the screen height.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 2 / 3);

            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
            viewHolder.noData.setText("本店暂无可预订房间");
        } else {
            // df drops grouping and trailing zeros, e.g. 6.0 as "6". It is final because the click
            // listener captures it.
            final DecimalFormat df = new DecimalFormat("###################.###########");
            viewHolder.name.setText(mDataList.get(position).get("name") + "（" + df.format(mDataList.get(position).get("computer_number")) + "台电脑）");
            // hour_price is shown as read, not through df, so a Double keeps its Double.toString
            // form, e.g. 30.0 rather than 30.
            viewHolder.hour_price.setText("" + mDataList.get(position).get("hour_price"));
            viewHolder.surplus.setText("仅剩" + df.format(mDataList.get(position).get("surplus")) + "间");
            // A surplus of "0" hides the remaining-count and ydTxt labels and shows mfTxt and
            // mfydTxt; any other count does the reverse. Both sides are set because rows are
            // recycled.
            if(df.format(mDataList.get(position).get("surplus")).equals("0")){
                viewHolder.mfTxt.setVisibility(View.VISIBLE);
                viewHolder.mfydTxt.setVisibility(View.VISIBLE);
                viewHolder.ydTxt.setVisibility(View.GONE);
                viewHolder.surplus.setVisibility(View.GONE);
            }else{
                viewHolder.mfTxt.setVisibility(View.GONE);
                viewHolder.mfydTxt.setVisibility(View.GONE);
                viewHolder.ydTxt.setVisibility(View.VISIBLE);
                viewHolder.surplus.setVisibility(View.VISIBLE);
            }
            // Reset on each bind so the tap uses this row's position. The date strings are read
            // when tapped.
            viewHolder.fjxxLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, BookingRoomInfoActivity.class)
                            .putExtra("id", df.format(mDataList.get(position).get("id")))
                            .putExtra("IS_HOUR", "1")
                            .putExtra("surplus", df.format(mDataList.get(position).get("surplus")))
                            .putExtra("startDateStr", BaseApplication.getInstance().getSpUtil().getString("startDateStr"))
                            .putExtra("endDateStr", BaseApplication.getInstance().getSpUtil().getString("endDateStr"))
                    );
                }
            });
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
        TextView noData;
        TextView name;
        TextView hour_price;
        TextView ydTxt;
        TextView surplus;
        TextView mfTxt;
        TextView mfydTxt;
        LinearLayout fjxxLay;
    }
}
