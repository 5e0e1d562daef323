/*
 * Builds message-board rows from Gson-parsed maps, using the data list, context and hasNoData flag
 * inherited from BaseListAdapter. Each item row shows the poster's name, content and date, plus up
 * to three replies taken from the item's nested "book_reply" list. Names that are null or empty
 * show as 匿名. When hasNoData is set, the row is instead a placeholder sized relative to the
 * screen. A static helper converts an English-style date string to "yyyy-MM-dd HH:mm:ss".
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseListAdapter<LinkedTreeMap> {
    public MessageAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder is created once per inflated view and kept in its tag, so recycled rows skip
        // the findViewById calls below.
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 0 from the inherited getItemViewType inflates the placeholder; other types
            // inflate the message item with its three reply slots.
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_message_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.nameHf01 = (TextView) convertView.findViewById(R.id.nameHf01);
                holder.contentHf01 = (TextView) convertView.findViewById(R.id.contentHf01);
                holder.nameHf02 = (TextView) convertView.findViewById(R.id.nameHf02);
                holder.contentHf02 = (TextView) convertView.findViewById(R.id.contentHf02);
                holder.nameHf03 = (TextView) convertView.findViewById(R.id.nameHf03);
                holder.contentHf03 = (TextView) convertView.findViewById(R.id.contentHf03);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.hfLay = (LinearLayout) convertView.findViewById(R.id.hfLay);
                holder.hf01 = (LinearLayout) convertView.findViewById(R.id.hf01);
                holder.hf02 = (LinearLayout) convertView.findViewById(R.id.hf02);
                holder.hf03 = (LinearLayout) convertView.findViewById(R.id.hf03);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizes the placeholder to screen width by two thirds of screen height, for example
        // 720x1280 becomes 720x853 after integer division.
        if (hasNoData) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.content.setText("" + mDataList.get(position).get("book_content"));
            holder.time.setText("" + mDataList.get(position).get("book_date"));
            // The replies are read as a list of nested LinkedTreeMap objects, matching how Gson
            // represents JSON arrays of objects under an Object-typed map value.
            List<LinkedTreeMap> messages = (List<LinkedTreeMap>) mDataList.get(position).get("book_reply");
            // The "" + concatenation turns a null name into the text "null", so a null name is
            // checked separately and 匿名 appears when the name is null or an empty string.
            if (mDataList.get(position).get("user_name") == null || TextUtils.isEmpty(""+mDataList.get(position).get("user_name"))){
                holder.name.setText("匿名");
            }else{
                holder.name.setText(""+mDataList.get(position).get("user_name"));
            }
            // Every branch sets the visibility of each reply slot it uses, because a recycled row
            // may still show slots from a previous message with more replies.
            if (messages.size() == 0) {
                holder.hfLay.setVisibility(View.GONE);
            } else if (messages.size() == 1) {
                holder.hfLay.setVisibility(View.VISIBLE);
                holder.hf01.setVisibility(View.VISIBLE);
                holder.hf02.setVisibility(View.GONE);
                holder.hf03.setVisibility(View.GONE);
                holder.contentHf01.setText(""+messages.get(0).get("book_content"));
                if (messages.get(0).get("user_name") == null || TextUtils.isEmpty(""+messages.get(0).get("user_name"))){
                    holder.nameHf01.setText("匿名:");
                }else{
                    holder.nameHf01.setText(messages.get(0).get("user_name")+":");
                }

            } else if (messages.size() == 2) {
                holder.hfLay.setVisibility(View.VISIBLE);
                holder.hf01.setVisibility(View.VISIBLE);
                holder.hf02.setVisibility(View.VISIBLE);
                holder.hf03.setVisibility(View.GONE);
                if (messages.get(0).get("user_name") == null || TextUtils.isEmpty(""+messages.get(0).get("user_name"))){
                    holder.nameHf01.setText("匿名:");
                }else{
                    holder.nameHf01.setText(messages.get(0).get("user_name")+":");
                }
                holder.contentHf01.setText(""+messages.get(0).get("book_content"));
                if (messages.get(1).get("user_name") == null || TextUtils.isEmpty(""+messages.get(1).get("user_name"))){
                    holder.nameHf02.setText("匿名:");
                }else{
                    holder.nameHf02.setText(messages.get(1).get("user_name")+":");
                }
                holder.contentHf02.setText(""+messages.get(1).get("book_content"));
            } else if (messages.size() >= 3) {
                holder.hfLay.setVisibility(View.VISIBLE);
                holder.hf01.setVisibility(View.VISIBLE);
                holder.hf02.setVisibility(View.VISIBLE);
                holder.hf03.setVisibility(View.VISIBLE);
                if (messages.get(0).get("user_name") == null || TextUtils.isEmpty(""+messages.get(0).get("user_name"))){
                    holder.nameHf01.setText("匿名:");
                }else{
                    holder.nameHf01.setText(messages.get(0).get("user_name")+":");
                }
                holder.contentHf01.setText(""+messages.get(0).get("book_content"));
                if (messages.get(1).get("user_name") == null || TextUtils.isEmpty(""+messages.get(1).get("user_name"))){
                    holder.nameHf02.setText("匿名:");
                }else{
                    holder.nameHf02.setText(messages.get(1).get("user_name")+":");
                }
                holder.contentHf02.setText(""+messages.get(1).get("book_content"));
                if (messages.get(2).get("user_name") == null || TextUtils.isEmpty(""+messages.get(2).get("user_name"))){
                    holder.nameHf03.setText("匿名:");
                }else{
                    holder.nameHf03.setText(messages.get(2).get("user_name")+":");
                }
                holder.contentHf03.setText(""+messages.get(2).get("book_content"));
            }
        }
        return convertView;
    }

    /**
     * Holds the row views: the placeholder root for empty rows, the main name, content and time,
     * and a name and content pair for each of the three reply slots.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView name;
        TextView content;
        TextView time;
        TextView nameHf01;
        TextView contentHf01;
        TextView nameHf02;
        TextView contentHf02;
        TextView nameHf03;
        TextView contentHf03;
        ImageView image;
        LinearLayout hfLay;
        LinearLayout hf01;
        LinearLayout hf02;
        LinearLayout hf03;
    }

    /**
     * Reads the whole-screen size from the system Resources rather than from the adapter's
     * context.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // 英文日期字符串转为 yyyy-MM-dd HH:mm:ss 格式
    public static String formatDate1(String str) {
        String time = "";
        // hh is the 1-12 hour and aa is AM/PM, so "Jan 05,2020 03:04:05 PM" becomes "2020-01-05
        // 15:04:05".
        DateFormat format = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unlike the same helper in the points adapter, a parse failure here returns the
            // original input string unchanged.
            return str;
        }
        time += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return time;
    }
}
