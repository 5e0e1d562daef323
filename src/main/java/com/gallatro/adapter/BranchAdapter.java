/*
 * Lists branches as one button per row labeled with branch_name, or a placeholder row two-thirds
 * of the screen tall when the list is empty. The view type from BaseListAdapter chooses the
 * layout, a ViewHolder stored in the view's tag caches the button, and binding reads the map at
 * the row's position.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.List;

public class BranchAdapter extends BaseListAdapter<LinkedTreeMap> {
    public BranchAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // 如果是无数据类型，inflate无数据布局, 并获取布局中控件
                convertView = ((Activity) mContext).getLayoutInflater().
                        inflate(R.layout.layout_has_no_data, arg2, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_choice_item, arg2, false);
                // The looked-up view is cast to Button, so the layout's ui_sign_item_txt1 must be
                // a Button or a subclass.
                holder.ui_sign_item_txt1 = (Button) convertView.findViewById(R.id.ui_sign_item_txt1);


            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根据不同类型控件赋值
        if (hasNoData) {
            // 如果是无数据类型，动态设置布局高度为屏幕高度的2/3, 防止只占一行高度
            AbsListView.LayoutParams layoutParams = new
                    AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() *
                    2 / 3);
            // The placeholder height is recomputed on every bind from screen metrics, for example
            // 1280 pixels on a 1920-pixel screen.
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");
            // branch_name is concatenated with an empty string, so a missing key shows the text
            // null instead of throwing.
            holder.ui_sign_item_txt1.setText(mDataList.get(position).get("branch_name") + "");
        }
        return convertView;
    }

    /**
     * The Button field stays null on placeholder views.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        Button ui_sign_item_txt1;

    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

}
