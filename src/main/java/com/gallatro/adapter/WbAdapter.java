/*
 * Binds a list of Gson-parsed maps to list rows, one store per row. Each row is either an
 * empty-state layout or a store row, chosen by the inherited item view type. getView inflates a
 * new row or reuses a recycled one, keeping its child views in a ViewHolder stored as the row's
 * tag. It then either stretches the empty-state view or fills in the name, address, average price,
 * distance, up to three tags and a picture from the map at that position. A row with no image URL
 * gets a randomly chosen local background from imgId instead.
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

public class WbAdapter extends BaseListAdapter<LinkedTreeMap> {

    /**
     * Local backgrounds for rows without IMG_URL_ONE. One is picked at random on every bind, so a
     * row can show a different one after it is rebound.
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
    public WbAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and searched with findViewById. A recycled convertView
        // brings back the holder it was tagged with.
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // The cast needs the adapter to be built with an Activity context; any other
                // Context throws ClassCastException here.
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                // A holder made here has only noDataRootLayout set, and a store-row holder leaves
                // it null. The bind step below therefore relies on hasNoData matching the layout
                // this row was inflated for.
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.home_qltj_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.jl = (TextView) convertView.findViewById(R.id.jl);
                holder.ls = (TextView) convertView.findViewById(R.id.ls);
                holder.ls2 = (TextView) convertView.findViewById(R.id.ls2);
                holder.ls3 = (TextView) convertView.findViewById(R.id.ls3);
                holder.mdName = (TextView) convertView.findViewById(R.id.mdName);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.mdLay = (LinearLayout) convertView.findViewById(R.id.mdLay);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The empty-state view spans the screen width and two thirds of its height. For a
        // 1080×1920 screen that is 1080×1280, with the multiply done before the integer divide.
        if (hasNoData) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {

            // The pattern prints numbers without grouping or trailing zeros, so 25.0 → "25" and
            // 12.5 → "12.5". format accepts only Number values and throws IllegalArgumentException
            // for anything else, including null.
            DecimalFormat    df   = new DecimalFormat("###################.###########");
            // Concatenating with "" turns a missing key or a JSON null into the text null instead
            // of throwing.
            holder.name.setText(""+mDataList.get(position).get("NAME"));
            holder.mdName.setText(""+mDataList.get(position).get("NAME"));
            holder.address.setText(""+mDataList.get(position).get("ADDRESS"));
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the store it showed before.
            if (mDataList.get(position).containsKey("BRANCH_AVG")){
                holder.money.setVisibility(View.VISIBLE);
                holder.money.setText("人均"+df.format(mDataList.get(position).get("BRANCH_AVG"))+"元/小时");
            } else {
                holder.money.setVisibility(View.GONE);
            }

            if (mDataList.get(position).containsKey("DISTANCE")) {
                holder.jl.setVisibility(View.VISIBLE);
                // DISTANCE is in meters, and 1000 or more switch to km with one decimal. For
                // example, 1234 → 12.34 → 12 → ">1.2KM", while 999 → ">999M".
                double distance = Double.parseDouble(df.format(mDataList.get(position).get("DISTANCE")));
                if (distance >= 1000){
                    holder.jl.setText(">" + Math.round(distance / 100. ) / 10. + "KM");
                } else {
                    // Below 1000 the original value is formatted again and keeps any fraction,
                    // e.g. 999.6 → ">999.6M".
                    holder.jl.setText(">" + df.format(mDataList.get(position).get("DISTANCE")) + "M");
                }
            } else {
                holder.jl.setVisibility(View.GONE);
            }
            if (mDataList.get(position).containsKey("TAB")) {
                // At most three entries are shown and extra ones are ignored, so "a,b,c,d" fills
                // ls, ls2 and ls3 with a, b and c. An empty TAB splits into one empty entry, which
                // shows ls with no text.
                String[] tabs = ("" + mDataList.get(position).get("TAB")).split(",");
                if (tabs.length == 1) {
                    holder.ls.setVisibility(View.VISIBLE);
                    holder.ls2.setVisibility(View.GONE);
                    holder.ls3.setVisibility(View.GONE);
                    holder.ls.setText(tabs[0]);
                }
                if (tabs.length == 2) {
                    holder.ls.setVisibility(View.VISIBLE);
                    holder.ls2.setVisibility(View.VISIBLE);
                    holder.ls3.setVisibility(View.GONE);
                    holder.ls.setText(tabs[0]);
                    holder.ls2.setText(tabs[1]);
                }
                if (tabs.length >= 3) {
                    holder.ls.setVisibility(View.VISIBLE);
                    holder.ls2.setVisibility(View.VISIBLE);
                    holder.ls3.setVisibility(View.VISIBLE);
                    holder.ls.setText(tabs[0]);
                    holder.ls2.setText(tabs[1]);
                    holder.ls3.setText(tabs[2]);
                }
            } else {
                // Without a TAB key the first label shows a fixed single-store text and the other
                // two are hidden.
                holder.ls.setVisibility(View.VISIBLE);
                holder.ls.setText("单体门店");
                holder.ls2.setVisibility(View.GONE);
                holder.ls3.setVisibility(View.GONE);
            }

            // A missing key and a null value both stringify to "null" and select the fallback.
            // Otherwise the value is appended to HttpAdapter.HEAD_URL to form the image address.
            if (!(""+mDataList.get(position).get("IMG_URL_ONE")).equals("null")){
                holder.image.setVisibility(View.VISIBLE);
                holder.mdLay.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(HttpAdapter.HEAD_URL+mDataList.get(position).get("IMG_URL_ONE"))
                        .placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error)
                        .into(holder.image);
            } else {
                // A new Glide request replaces whatever request a recycled row left on this
                // ImageView, so an older image cannot land in this row later.
                Glide.with(mContext)
                        .load("")
                        .placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error)
                        .into(holder.image);
                holder.image.setVisibility(View.GONE);
                holder.mdLay.setVisibility(View.VISIBLE);
                // Math.random() is below 1.0, so the index runs from 0 to 7 and never reaches
                // imgId.length.
                holder.mdLay.setBackgroundResource(imgId[(int) (Math.random() * imgId.length)]);
            }
        }

        return convertView;
    }


    /**
     * Sizes are in pixels and come from the system-level Resources, not from mContext.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        TextView name,address,mdName,money,jl;
        TextView ls,ls2,ls3;
        ImageView image;
        LinearLayout noDataRootLayout,mdLay;
    }
}
