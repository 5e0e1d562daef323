/*
 * Fills a news list from Gson-parsed rows, using either the shared empty-state layout or
 * ui_news_item with a cached ViewHolder. Each bind loads the picture through Glide, formats the
 * date with YqhyAdapter.formatDate1 and prints the hit count without a fraction. The picture
 * address is built from HttpAdapter.HEAD_URL at bind time, so it follows any backend address that
 * BaseApplication sets at start-up.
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

/**
 * News rows (recommends, notices, infos): picture HEAD_URL+URL, TITLE, CREATE_TIME and HITS,
 * the keys the news detail screen shows. The hosts open the detail by the row's ID.
 */
public class NewsAdapter extends BaseListAdapter<LinkedTreeMap> {

    public NewsAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 is the empty-state view, whose holder has only noDataRootLayout; hasNoData
            // must match it, or the branch below meets null fields.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext)
                        .getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_news_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.HITS = (TextView) convertView.findViewById(R.id.HITS);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasNoData) {
            // The placeholder takes the full screen width and two thirds of the screen height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(params);
        } else {
            // Drops grouping and zero fractions, so a parsed 35.0 prints as 35.
            DecimalFormat df = new DecimalFormat("###################.###########");
            // HEAD_URL is read on every bind, and the row's URL is appended to it as is. wbtp_wait
            // shows while loading and wbtp_error if the load fails.
            Glide.with(mContext)
                    .load(HttpAdapter.HEAD_URL + mDataList.get(position).get("URL"))
                    .placeholder(R.mipmap.wbtp_wait)
                    .error(R.mipmap.wbtp_error)
                    .into(holder.image);
            holder.title.setText("" + mDataList.get(position).get("TITLE"));
            // CREATE_TIME comes as "Mar 05,2019 3:07:09 PM", as in the detail screen.
            holder.time.setText(YqhyAdapter.formatDate1("" + mDataList.get(position).get("CREATE_TIME")));
            // HITS must be a Number, or format throws; a parsed 35.0 shows as 浏览 35.
            holder.HITS.setText("浏览 " + df.format(mDataList.get(position).get("HITS")));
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
        ImageView image;
        TextView title, time, HITS;
        LinearLayout noDataRootLayout;
    }
}
