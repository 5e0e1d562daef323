/*
 * Binds branch visit records from Gson maps into list rows, with the same empty-list placeholder
 * as the other list adapters. A row shows the branch name twice, a level and the last logon time
 * decoded from a wrapped millisecond stamp. It shows either a remote branch photo loaded with
 * Glide or, when the record has no image key, a block with a background picked at random. The two
 * displays are toggled with opposite visibilities on every bind, so a recycled row never shows
 * both.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FootprintBranchAdapter extends BaseListAdapter<LinkedTreeMap> {

    public FootprintBranchAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    /**
     * Eight backgrounds for rows without a photo. One is chosen again on every bind, so a row can
     * change colour when it scrolls back into view.
     */
    private int[] imgId = {R.mipmap.md_001, R.mipmap.md_002, R.mipmap.md_003, R.mipmap.md_004, R.mipmap.md_005
            , R.mipmap.md_006, R.mipmap.md_007, R.mipmap.md_008};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent,
                        false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_footprint_branch_item, parent,
                        false);
                viewHolder.branchName = (TextView) convertView.findViewById(R.id.branchName);
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                viewHolder.status = (TextView) convertView.findViewById(R.id.status);
                viewHolder.mdName = (TextView) convertView.findViewById(R.id.mdName);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.mdLay = (LinearLayout) convertView.findViewById(R.id.mdLay);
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

            viewHolder.branchName.setText(mDataList.get(position).get("branch_name") + "");
            viewHolder.mdName.setText(mDataList.get(position).get("branch_name") + "");
            // last_time is expected in a form like "/Date(1500000000000)/", which stampToDate
            // strips down to the millisecond count.
            viewHolder.status.setText("最后上机时间：" + stampToDate(mDataList.get(position).get("last_time") + ""));
            viewHolder.money.setText(mDataList.get(position).get("level") + "");

            // Only the key's presence is tested. A null value still builds a URL ending in "null",
            // which falls back to the error image.
            if (mDataList.get(position).containsKey("branch_img")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.mdLay.setVisibility(View.GONE);
                Glide.with(mContext).load("http://branch-images.example/Images/branch_pic/" + mDataList.get(position).get("branch_img")).placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error).into(viewHolder.image);
            } else {
                // Loading an empty path into the recycled ImageView replaces its earlier request,
                // so a photo from another row cannot land here after it is hidden.
                Glide.with(mContext).load("").placeholder(R.mipmap.wbtp_wait)
                        .error(R.mipmap.wbtp_error).into(viewHolder.image);
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.mdLay.setVisibility(View.VISIBLE);
                // Math.random() is in [0,1), so times 8 and truncated it gives 0 to 7 and never
                // overruns the array.
                viewHolder.mdLay.setBackgroundResource(imgId[(int) (Math.random() * (double) imgId.length)]);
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
     * Removes every "/", "Date(" and ")" and parses what is left as epoch milliseconds. Any other
     * text left, such as "null", throws NumberFormatException. The output uses the default time
     * zone and locale.
     */
    public static String stampToDate(String s) {

        String str = s.replace("/", "");
        String str1 = str.replace("Date(", "");
        String str2 = str1.replace(")", "");
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(str2);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    private static final class ViewHolder {
        TextView branchName;
        TextView money;
        ImageView image;
        TextView status;
        TextView mdName;
        LinearLayout mdLay;
        LinearLayout noDataRootLayout;
    }

}
