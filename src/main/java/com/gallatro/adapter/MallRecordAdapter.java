/*
 * Binds points-mall exchange records from Gson maps into list rows, with the shared full-screen
 * placeholder when the list is empty. Each row shows the product name, the points spent, the
 * exchange time and a product image loaded with Glide. Static helpers map numeric type and
 * payment-status codes to Chinese labels and reformat English 12-hour timestamps.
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

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MallRecordAdapter extends BaseListAdapter<LinkedTreeMap> {

    public MallRecordAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_mall_record_01, parent, false);
                viewHolder.ProdName = (TextView) convertView.findViewById(R.id.ProdName);
                viewHolder.UseIntegral = (TextView) convertView.findViewById(R.id.UseIntegral);
                viewHolder.ExchangeTime = (TextView) convertView.findViewById(R.id.ExchangeTime);

                viewHolder.ProdImage = (ImageView) convertView.findViewById(R.id.ProdImage);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (hasNoData) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(),
                    getScreenHeight() * 2 / 3);
            viewHolder.noDataRootLayout.setLayoutParams(params);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");//格式化小数

            // ProdName and ExchangeTime are concatenated as they are, so a missing key shows
            // "null" in the text.
            viewHolder.ProdName.setText("成功兑换了" + mDataList.get(position).get("ProdName"));
            // UseIntegral must be a Number for df.format. For example, 200.0 shows as "消耗200积分".
            viewHolder.UseIntegral.setText("消耗" + df.format(mDataList.get(position).get("UseIntegral")) + "积分");
            viewHolder.ExchangeTime.setText("兑换日期：" + mDataList.get(position).get("ExchangeTime"));

            // A missing ProdImage becomes the path "null", which ends on the ls_error image.
            Glide.with(mContext).load(mDataList.get(position).get("ProdImage") + "").placeholder(R.mipmap.ls_wait)
                    .error(R.mipmap.ls_error).into(viewHolder.ProdImage);
        }
        return convertView;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Same conversion as in HdcjAdapter. On a ParseException the trace is printed and the input is
     * returned as it is.
     */
    public static String formatDate1(String time_string) {
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date d = null;
        try {
            d = dateFormat.parse(time_string);
        } catch (ParseException e) {
            e.printStackTrace();
            return time_string;
        }
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String string_format = mSimpleDateFormat.format(d);
        return string_format + "";
    }

    /**
     * Only "0" maps to "消耗". "1" and every other code give the default "增加", and a null code
     * throws NullPointerException.
     */
    public static String POINT_TYPE(String Type) {
        String TypeStr = "增加";
        if (Type.equals("0")) {
            TypeStr = "消耗";
        } else if (Type.equals("1")) {
            TypeStr = "增加";
        }
        return TypeStr;
    }

    /**
     * Four codes are recognised: "0", "1", "-1" and "-2". Any other string gives "未知", and null
     * throws NullPointerException.
     */
    public static String STATUS(String STATUS) {
        String TypeStr = "未知";
        if (STATUS.equals("0")) {
            TypeStr = "待支付";
        } else if (STATUS.equals("1")) {
            TypeStr = "支付成功";
        } else if (STATUS.equals("-1")) {
            TypeStr = "失败";
        } else if (STATUS.equals("-2")) {
            TypeStr = "超时";
        }
        return TypeStr;
    }

    private static final class ViewHolder {
        TextView ProdName;
        TextView UseIntegral;
        TextView ExchangeTime;
        ImageView ProdImage;
        LinearLayout noDataRootLayout;
    }

}
