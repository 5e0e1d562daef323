/*
 * Shows campaign prizes as list rows, each drawn as one of two sub-layouts inside the same row
 * view, or one placeholder a third of the screen tall when the list is empty. getView picks yhqLay
 * or swqLay from the type and prize_amount fields and fills the widgets of both, so switching
 * visibility is all a recycled row needs. appCoupongetDetail sends a request with a given id, the
 * adapter's constructor id and the stored TOKEN, then shows the server message or, on code 1111,
 * clears the login state and returns to the login screen.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.List;

public class CampaignYhqAdapter extends BaseListAdapter<LinkedTreeMap> {

    /**
     * The id is kept in BaseListAdapter's id field and later sent as the second argument of the
     * prize request.
     */
    public CampaignYhqAdapter(Context context, List<LinkedTreeMap> dataList, String id) {
        super(context, dataList, id);
    }

    /**
     * Layout choice follows getItemViewType and binding follows hasNoData; both read the same
     * flag, so a holder matches its layout.
     */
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
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_campaign_yhq_item, arg2, false);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
                holder.min_amount = (TextView) convertView.findViewById(R.id.min_amount);
                holder.branch_name = (TextView) convertView.findViewById(R.id.branch_name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.typeSwq = (TextView) convertView.findViewById(R.id.typeSwq);
                holder.nameSwq = (TextView) convertView.findViewById(R.id.nameSwq);
                holder.timeSwq = (TextView) convertView.findViewById(R.id.timeSwq);
                holder.send_number = (TextView) convertView.findViewById(R.id.send_number);
                holder.hot = (ImageView) convertView.findViewById(R.id.hot);

                holder.yhqLay = (LinearLayout) convertView.findViewById(R.id.yhqLay);
                holder.swqLay = (LinearLayout) convertView.findViewById(R.id.swqLay);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根据不同类型控件赋值
        if (hasNoData) {
            // 如果是无数据类型，动态设置布局高度为屏幕高度的1/3, 防止只占一行高度
            AbsListView.LayoutParams layoutParams = new
                    AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() *
                    1 / 3);
            // A third of the screen height, for example 640 pixels on a 1920-pixel screen.
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            DecimalFormat df = new DecimalFormat("###################.###########");

            // type must be present, as equals is called on the stored value. Example: type no with
            // prize_amount 20.0 formats to 20 and shows yhqLay; type no with 0.0 formats to 0 and
            // shows swqLay; any other type shows swqLay.
            if (mDataList.get(position).get("type").equals("no")) {
                if (df.format(mDataList.get(position).get("prize_amount")).equals("0")) {
                    // Both layouts get an explicit visibility in each branch, since a recycled row
                    // may arrive with the other one shown.
                    holder.yhqLay.setVisibility(View.GONE);
                    holder.swqLay.setVisibility(View.VISIBLE);
                } else {
                    holder.yhqLay.setVisibility(View.VISIBLE);
                    holder.swqLay.setVisibility(View.GONE);
                }
            } else {
                holder.yhqLay.setVisibility(View.GONE);
                holder.swqLay.setVisibility(View.VISIBLE);
            }
            holder.type_name.setText(mDataList.get(position).get("prize_type") + "");
            holder.typeSwq.setText(mDataList.get(position).get("prize_type") + "");
            // prize_amount, send_number and prize_min_amount go through df, so each must be a
            // Number; 3.0 prints as 3.
            holder.amount.setText(df.format(mDataList.get(position).get("prize_amount")));
            holder.send_number.setText("x" + df.format(mDataList.get(position).get("send_number")));
            holder.nameSwq.setText(mDataList.get(position).get("prize_name") + "");
            holder.min_amount.setText("消费满" + df.format(mDataList.get(position).get("prize_min_amount")) + "元可用");
            // prize_name fills both nameSwq and branch_name, so either sub-layout shows it.
            holder.branch_name.setText(mDataList.get(position).get("prize_name") + "");
            holder.time.setText("领取截止日期:" + mDataList.get(position).get("prize_get_end") + "");
            holder.timeSwq.setText("领取截止日期:" + mDataList.get(position).get("prize_get_end") + "");

        }
        return convertView;
    }

    /**
     * Each holder belongs to one inflated view; the two LinearLayouts are the switchable prize
     * sub-layouts inside a data row.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout;
        TextView amount;
        TextView type_name;
        TextView min_amount;
        TextView branch_name;
        TextView time;
        TextView typeSwq;
        TextView nameSwq;
        TextView timeSwq;
        TextView send_number;
        ImageView ljlqImg;
        ImageView hot;

        LinearLayout yhqLay;
        LinearLayout swqLay;

    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void appCoupongetDetail(String id) {
        // Sends the argument id, the adapter's id and the stored TOKEN through
        // getcouponbyactivity; enqueue queues the call and onSuccess receives the parsed
        // ResultObjectModel.
        HttpAdapter.getSerives().getcouponbyactivity(id, this.id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(mContext) {
            @Override
            protected void onSuccess(ResultObjectModel result) { //1111账号没有登录或在其它地方登录
                // 0000 shows the server's message in a dialog that ignores outside touches; both
                // its buttons just dismiss it.
                if (result.getResultCode().equals("0000")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, result.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }

                    });
                } else if (result.getResultCode().equals("1111")) {
                    // The token is cleared and is_auto_login set to 2 first, then the push alias
                    // for the stored login_phone and CID is unbound, so the login screen starts
                    // from a signed-out state.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(mContext,  BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops the
                    // current task so back cannot return to screens that used the old token.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    // Any other code shows its message in the same kind of dialog as the success
                    // case.
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, result.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }

                    });
                }
            }

        });
    }
}
