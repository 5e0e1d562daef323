/*
 * Binds nightly bookable rooms, each a Gson LinkedTreeMap, to list rows, and shows a placeholder
 * row when there are none. getView inflates one of two layouts by view type and caches child views
 * in a ViewHolder tag. It fills the name with the computer count, the remark, a discounted price,
 * a struck-through original price, the remaining count and a room picture. Tapping the picture or
 * the info area opens BookingRoomInfoActivity for that room with IS_HOUR "0". The start and end
 * date strings come from the getSpUtil store of BaseApplication.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.ui.booking.BookingRoomInfoActivity;

import java.text.DecimalFormat;
import java.util.List;

public class RoomAdapter extends BaseListAdapter<LinkedTreeMap> {
    public RoomAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View type 0 gets the no-data layout and every other type gets the room layout; the
        // holder keeps only that layout's views. The cast requires mContext to be an Activity.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                viewHolder.noData = (TextView) convertView.findViewById(R.id.noData);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_booking_room_item, parent, false);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.surplus = convertView.findViewById(R.id.surplus);
                viewHolder.remark = convertView.findViewById(R.id.remark);
                viewHolder.room_rate = convertView.findViewById(R.id.room_rate);
                viewHolder.ydTxt = convertView.findViewById(R.id.ydTxt);
                viewHolder.mfTxt = convertView.findViewById(R.id.mfTxt);
                viewHolder.old_rate = convertView.findViewById(R.id.old_rate);
                viewHolder.mfydTxt = convertView.findViewById(R.id.mfydTxt);
                viewHolder.ljTxt = convertView.findViewById(R.id.ljTxt);
                viewHolder.roomIcon = convertView.findViewById(R.id.roomIcon);
                viewHolder.fjxxLay = convertView.findViewById(R.id.fjxxLay);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses only the no-data holder fields, so it relies on view type 0 for this position. The
        // height is two thirds of the screen, e.g. 1280 px on a 1920 px tall screen.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(),
                    getScreenHeight() * 2 / 3);
            viewHolder.noDataRootLayout.setLayoutParams(layoutParams);
            viewHolder.noData.setText("本店暂无可预订房间");
        } else {
            // df prints numbers without grouping or trailing zeros, e.g. 4.0 as "4". It is final
            // because the click listeners below capture it.
            final DecimalFormat df = new DecimalFormat("###################.###########");
            viewHolder.name.setText(mDataList.get(position).get("name") + "（" + df.format(mDataList.get(position).get("computer_number")) + "台电脑）");
            viewHolder.remark.setText("" + mDataList.get(position).get("remark"));
            viewHolder.ljTxt.setText("立减" + df.format(mDataList.get(position).get("discount_amount")));
            // The discount label and the old price show only when discount_amount formats to
            // something other than "0". Both branches set visibility because a recycled row keeps
            // the previous row's state.
            if(df.format(mDataList.get(position).get("discount_amount")).equals("0")){
                viewHolder.ljTxt.setVisibility(View.GONE);
                viewHolder.old_rate.setVisibility(View.GONE);
            }else{
                viewHolder.ljTxt.setVisibility(View.VISIBLE);
                viewHolder.old_rate.setVisibility(View.VISIBLE);
            }
            // When room_app formats to "0", the price is room_rate minus discount_amount;
            // otherwise it is room_app minus discount_amount. For example, room_rate 100, discount
            // 20 and room_app 0 give 100.0 - 20.0, shown as "80.0" because the double is
            // concatenated without df.
            if(df.format(mDataList.get(position).get("room_app")).equals("0")){
                viewHolder.room_rate.setText(""+ (Double.parseDouble("" + mDataList.get(position).get("room_rate")) - Double.parseDouble(df.format(mDataList.get(position).get("discount_amount")))));
                // room_rate is concatenated as read, not passed through df as room_app is in the
                // other branch.
                viewHolder.old_rate.setText("￥" + mDataList.get(position).get("room_rate"));
            }else{
                viewHolder.room_rate.setText(""+ (Double.parseDouble(df.format(mDataList.get(position).get("room_app"))) - Double.parseDouble(df.format(mDataList.get(position).get("discount_amount")))));
                viewHolder.old_rate.setText("￥" + mDataList.get(position).get("room_app"));
            }
            // OR-ing the flag keeps the paint's other flags, and repeating it on a recycled row
            // changes nothing.
            viewHolder.old_rate.getPaint().setFlags(viewHolder.old_rate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            viewHolder.surplus.setText("仅剩" + df.format(mDataList.get(position).get("surplus")) + "间");
            // With surplus "0", the remaining-count and ydTxt labels are hidden and mfTxt and
            // mfydTxt are shown; otherwise the reverse. Both sides are set so recycled rows are
            // reset.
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
            // The value is cast without a check, so each room map must carry a list of maps under
            // imgArr. Only the first entry's up_path is used, appended to HttpAdapter.hotelUrl.
            List<LinkedTreeMap> imgArr = (List) mDataList.get(position).get("imgArr");
            if (imgArr.size() > 0) {
                Glide.with(mContext).load(HttpAdapter.hotelUrl + imgArr.get(0).get("up_path")).placeholder(R.mipmap.wbtp_wait).error(R.mipmap.wbtp_error).into(viewHolder.roomIcon);
            } else {
                // With no images the error drawable itself is loaded, so the icon never keeps a
                // recycled row's picture.
                Glide.with(mContext).load(R.mipmap.wbtp_error).placeholder(R.mipmap.wbtp_wait).error(R.mipmap.wbtp_error).into(viewHolder.roomIcon);
            }
            // A new listener is set on each bind so a recycled row opens the room at its current
            // position. id and surplus are sent as df strings, and the date strings are read at
            // tap time, not bind time.
            viewHolder.roomIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, BookingRoomInfoActivity.class)
                            .putExtra("id", df.format(mDataList.get(position).get("id")))
                            .putExtra("IS_HOUR", "0")
                            .putExtra("surplus", df.format(mDataList.get(position).get("surplus")))
                            .putExtra("startDateStr", BaseApplication.getInstance().getSpUtil().getString("startDateStr"))
                            .putExtra("endDateStr", BaseApplication.getInstance().getSpUtil().getString("endDateStr"))
                    );
                }
            });
            // Builds the same intent as the picture click, so both areas lead to the same room
            // screen.
            viewHolder.fjxxLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, BookingRoomInfoActivity.class)
                            .putExtra("id", df.format(mDataList.get(position).get("id")))
                            .putExtra("IS_HOUR", "0")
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
        TextView remark;
        TextView room_rate;
        TextView ydTxt;
        TextView surplus;
        ImageView roomIcon;
        TextView mfTxt;
        TextView old_rate;
        TextView mfydTxt;
        TextView ljTxt;
        LinearLayout fjxxLay;
    }
}
