/*
 * Binds duty records, held as Gson-parsed maps, into list rows, or fills the screen with a
 * placeholder layout when the list is empty. The inherited getItemViewType picks the layout to
 * inflate, while the inherited hasNoData flag picks how to bind, so the two must agree for a given
 * position. Each row shows the date, branch, shift, person, a yuan amount and an HTML status. Each
 * row also has an operate icon that opens a bottom sheet of four actions.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExampleAdapter extends BaseListAdapter<LinkedTreeMap> {

    public ExampleAdapter(Context context, List<LinkedTreeMap> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when no recycled one is offered. A recycled view keeps its
        // holder in the tag, so only the fields for its own view type are set. The cast needs
        // mContext to be an Activity, or it throws ClassCastException.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent,
                        false);
                viewHolder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_example_item, parent,
                        false);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.branchName = (TextView) convertView.findViewById(R.id.branchName);
                viewHolder.dutyTxt = (TextView) convertView.findViewById(R.id.dutyTxt);
                viewHolder.dutyName = (TextView) convertView.findViewById(R.id.dutyName);
                viewHolder.money = (TextView) convertView.findViewById(R.id.money);
                viewHolder.status = (TextView) convertView.findViewById(R.id.status);
                viewHolder.operate = (ImageView) convertView.findViewById(R.id.operate);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If hasNoData is true, the holder must come from the type-0 layout, or noDataRootLayout
        // is null here.
        if (hasNoData) {
            // The placeholder is the full display width and two thirds of its height, so a
            // 1080x1920 display gives 1080x1280.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(),
                    getScreenHeight() * 2 / 3);
            viewHolder.noDataRootLayout.setLayoutParams(params);
        } else {
            // The pattern has no grouping and up to 11 fraction digits, with trailing zeros
            // dropped, so 12.50 shows as 12.5 and 100.0 as 100. The value passed to format must be
            // a Number, or it throws IllegalArgumentException.
            DecimalFormat df = new DecimalFormat("###################.###########");//格式化小数

            // Appending "" turns a missing key into the text "null" instead of throwing.
            viewHolder.time.setText(mDataList.get(position).get("duty_day_str")+"");
            viewHolder.branchName.setText(mDataList.get(position).get("oper_name")+"");
            viewHolder.dutyTxt.setText(mDataList.get(position).get("shifts_name")+"");
            viewHolder.dutyName.setText(mDataList.get(position).get("user_name")+"");
            viewHolder.money.setText("￥" +df.format(mDataList.get(position).get("duty_yjje")));
            // The status string may carry HTML markup, which is rendered instead of shown as raw
            // tags.
            viewHolder.status.setText(Html.fromHtml(mDataList.get(position).get("duty_status_str")+""));

            viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet items carry ids 0 to 3 in display order.
                    List<TieBean> item = new ArrayList<>();
                    item.add(new TieBean("查看", 0));
                    item.add(new TieBean("编辑", 1));
                    item.add(new TieBean("删除", 2));
                    item.add(new TieBean("查看/上传单据", 3));
                    DialogUIUtils.showSheet(mContext, item, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                        }

                        @Override
                        public void onBottomBtnClick() {
                        }
                    }).show();
                }
            });
        }
        return convertView;
    }

    /**
     * System resources give the whole display size in pixels, not the size of this list's window.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static final class ViewHolder {
        TextView time;
        TextView branchName;
        TextView dutyTxt;
        TextView dutyName;
        TextView money;
        TextView status;
        LinearLayout noDataRootLayout;
        ImageView operate;
    }

}
