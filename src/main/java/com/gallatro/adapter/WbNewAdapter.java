/*
 * Binds store maps to list rows in the same way as WbAdapter, with three differences. It tests
 * each optional field by its string form rather than by key presence, and it keeps the price and
 * distance views visible. A missing average shows the label with no number, a missing distance
 * clears the text, and TAB chooses between two fixed labels instead of listing tags. Rows are
 * recycled through a ViewHolder kept in the row's tag. Rows without an image get a random local
 * background.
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
import com.gallatro.http.HttpAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class WbNewAdapter extends BaseListAdapter<LinkedTreeMap> {

    /**
     * Local fallback backgrounds. A fresh random pick is made each time a row without IMG_URL_ONE
     * is bound.
     */
    private int[] imgId = new int[]{
            R.mipmap.md_001,
            R.mipmap.md_002,
            R.mipmap.md_003,
            R.mipmap.md_004,
            R.mipmap.md_005,
            R.mipmap.md_006,
            R.mipmap.md_007,
            R.mipmap.md_008
    };
    public WbNewAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // Requires an Activity context, since the inflater is taken from the cast
                // mContext.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.home_qltj_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.jl = (TextView) convertView.findViewById(R.id.jl);
                holder.ls = (TextView) convertView.findViewById(R.id.ls);
                holder.mdName = (TextView) convertView.findViewById(R.id.mdName);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.mdLay = (LinearLayout) convertView.findViewById(R.id.mdLay);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fills the screen width and two thirds of the height, e.g. a 1920-pixel-high screen gives
        // 1280.
        if (hasNoData) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {

            // Numbers print with no trailing zeros, so 30.0 → "30". Non-Number values make format
            // throw IllegalArgumentException.
            DecimalFormat    df   = new DecimalFormat("###################.###########");
            holder.name.setText(""+mDataList.get(position).get("NAME"));
            holder.mdName.setText(""+mDataList.get(position).get("NAME"));
            holder.address.setText(""+mDataList.get(position).get("ADDRESS"));
            // A missing key and a JSON null both stringify to "null", and either case falls to the
            // bare 人均元/小时 label with no number.
            if (!(""+mDataList.get(position).get("BRANCH_AVG")).equals("null")){
                holder.money.setText("人均"+df.format(mDataList.get(position).get("BRANCH_AVG"))+"元/小时");
            } else {
                holder.money.setText("人均元/小时");
            }
            if (!(""+mDataList.get(position).get("DISTANCE")).equals("null")){
                // Distance is read in meters; 1000 or more are shown in km to one
                // decimal, e.g. 2561 → ">2.6KM" and 350 → ">350M".
                double distance = Double.parseDouble(df.format(mDataList.get(position).get("DISTANCE")));
                if (distance >= 1000){
                    holder.jl.setText(">" + Math.round(distance / 100. ) / 10. + "KM");
                } else {
                    holder.jl.setText(">" + df.format(mDataList.get(position).get("DISTANCE")) + "M");
                }
            } else {
                // The text is cleared rather than the view hidden, so a recycled row never keeps
                // the previous store's distance.
                holder.jl.setText("");
            }


            if (!(""+mDataList.get(position).get("BRANCH_AVG")).equals("null")){
                holder.money.setText("人均"+df.format(mDataList.get(position).get("BRANCH_AVG"))+"元/小时");
            }

            // Only a TAB whose text is exactly 1 gets the single-store label. Any other value, or
            // none, gets the chain label.
            if (!(""+mDataList.get(position).get("TAB")).equals("null")){
                if ((""+mDataList.get(position).get("TAB")).equals("1")) {
                    holder.ls.setText("单体网咖");
                } else {
                    holder.ls.setText("连锁网咖");
                }
            } else {
                holder.ls.setText("连锁网咖");
            }

            // Shows the remote picture and hides the fallback layout. Both visibilities are reset
            // because the row may be recycled.
            if (!(""+mDataList.get(position).get("IMG_URL_ONE")).equals("null")){
                holder.image.setVisibility(View.VISIBLE);
                holder.mdLay.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(HttpAdapter.HEAD_URL+mDataList.get(position).get("IMG_URL_ONE"))
                        .placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error)
                        .into(holder.image);
            } else {
                // Issuing a request here replaces any request still attached to the recycled
                // ImageView before the view is hidden.
                Glide.with(mContext)
                        .load("")
                        .placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error)
                        .into(holder.image);
                holder.image.setVisibility(View.GONE);
                holder.mdLay.setVisibility(View.VISIBLE);
                // The index is 0 to 7, because Math.random() never returns 1.0.
                holder.mdLay.setBackgroundResource(imgId[(int) (Math.random() * imgId.length)]);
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

    /**
     * Only the fields belonging to the inflated layout are filled; the rest stay null.
     */
    private static final class ViewHolder {
        TextView money,jl;
        TextView ls;
        TextView name,address,mdName;
        ImageView image;
        LinearLayout noDataRootLayout,mdLay;
    }
}
