/*
 * Binds Gson-parsed map rows into list items for a coupon list showing amount, minimum spend,
 * name, type, end date and usable branch. Backgrounds, label colours and an optional prize image
 * are chosen by CATEGORY. getView reuses views through ViewHolder tags, and when the inherited
 * hasNoData flag is set it only sizes the placeholder row. The action label is text only, with no
 * click handler attached here. formatDate1 reformats USE_END, and appCoupongetDetail sends a
 * request with the stored TOKEN and logs the user out on result code 1111.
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

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows are LinkedTreeMaps keyed by field names such as AMOUNT, CATEGORY and IMG_URL; mDataList,
 * mContext and hasNoData come from BaseListAdapter.
 */
public class YhqMyNewAdapter extends BaseListAdapter<LinkedTreeMap> {
    public YhqMyNewAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // view type 0 is the "no data" placeholder row
            if (getItemViewType(position) == 0) {
                // mContext must be an Activity for this cast to its layout inflater to succeed.
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView
                        .findViewById(R.id.root_layout);

            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_wb_yhq_item_my, parent, false);
                holder.money_wf = (TextView) convertView
                        .findViewById(R.id.money_wf);
                holder.content_wf = (TextView) convertView
                        .findViewById(R.id.content_wf);
                holder.lx_wf = (TextView) convertView
                        .findViewById(R.id.lx_wf);
                holder.hot = (ImageView) convertView
                        .findViewById(R.id.hot);
                holder.title_wf = (TextView) convertView
                        .findViewById(R.id.title_wf);
                holder.time_wf = (TextView) convertView
                        .findViewById(R.id.time_wf);
                holder.COUNT = (TextView) convertView
                        .findViewById(R.id.COUNT);
                holder.ABLE_BRANCH_NAME = (TextView) convertView
                        .findViewById(R.id.ABLE_BRANCH_NAME);
                holder.dota = (TextView) convertView
                        .findViewById(R.id.dota);
                holder.swjImg = (ImageView) convertView
                        .findViewById(R.id.swjImg);
                holder.swjLay = (LinearLayout) convertView
                        .findViewById(R.id.swjLay);
                holder.ljlq_wf = (TextView) convertView
                        .findViewById(R.id.ljlq_wf);
                holder.wfLay = (LinearLayout) convertView
                        .findViewById(R.id.wfLay);
            }
            convertView.setTag(holder);
        } else {
            // A recycled view's holder only has the fields of the layout it was first inflated
            // with.
            holder = (ViewHolder) convertView.getTag();

        }

        if (hasNoData) {

            // The placeholder spans the display width and two thirds of its height, for example
            // 1080 wide and 1920 * 2 / 3 = 1280 high.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            // With no grouping and at most 11 fraction digits, numbers lose trailing zeros: 1.0
            // prints "1" and 20.50 prints "20.5". That is the form the "1", "2" and "3" checks
            // expect. Values given to format must be non-null numbers, otherwise it throws
            // IllegalArgumentException.
            final DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
            // Only the first three positions, 0 to 2, show the hot marker; the else branch
            // restores it on reused views.
            if (position >= 3) {
                holder.hot.setVisibility(View.GONE);
            } else {
                holder.hot.setVisibility(View.VISIBLE);
            }
            // STATUS 1 shows the use label and any other number the unavailable label. ljlq_wf is
            // a TextView here, so the label is the only effect.
            if (decimalFormat.format(mDataList.get(position).get("STATUS")).equals("1")) {
                holder.ljlq_wf.setText("立即使用");
            } else {
                holder.ljlq_wf.setText("不可用");
            }
            holder.money_wf.setText(decimalFormat.format(mDataList.get(position).get("AMOUNT")));
            holder.content_wf.setText("消费满" + decimalFormat.format(mDataList.get(position).get("MIN_AMOUNT")) + "可用");
            holder.title_wf.setText("" + mDataList.get(position).get("NAME"));
            holder.lx_wf.setText("" + mDataList.get(position).get("TYPE_NAME"));
            // COUNT is cleared on every bind, so a reused view never shows stale text.
            holder.COUNT.setText("");
            // If USE_END does not parse, formatDate1 returns "", leaving only the label prefix.
            holder.time_wf.setText("使用截止日期：" + formatDate1("" + mDataList.get(position).get("USE_END")));
            // A missing or null ABLE_BRANCH_NAME turns into the text "null", which selects
            // BRANCH_NAME instead. For example, a row without ABLE_BRANCH_NAME but with
            // BRANCH_NAME "A" shows branch A.
            if (("" + mDataList.get(position).get("ABLE_BRANCH_NAME")).equals("null")) {
                holder.ABLE_BRANCH_NAME.setText("可用门店: " + mDataList.get(position).get("BRANCH_NAME"));
            } else {
                holder.ABLE_BRANCH_NAME.setText("可用门店: " + mDataList.get(position).get("ABLE_BRANCH_NAME"));
            }
            // A missing CATEGORY becomes "" without calling format, which would reject null. An
            // empty category takes the default styling.
            String category = ("" + mDataList.get(position).get("CATEGORY")).equals("null") ? "" : decimalFormat.format(mDataList.get(position).get("CATEGORY"));
            // Category 2 loads the prize image from HttpAdapter.yhqlUrl +
            // "Images/branch_pic/prize/" + IMG_URL. The same background serves as placeholder and
            // error image, and swjLay is hidden in favour of swjImg. A missing IMG_URL appends the
            // text "null" to the path.
            if (category.equals("2")) {
                holder.wfLay.setBackgroundResource(R.mipmap.swj_bg);
                Glide.with(mContext).load(HttpAdapter.yhqlUrl + "Images/branch_pic/prize/" + mDataList.get(position).get("IMG_URL")).placeholder(R.mipmap.swj_bg).error(R.mipmap.swj_bg).into(holder.swjImg);
                holder.lx_wf.setBackgroundResource(R.drawable.shape_swj_radius);
                holder.ljlq_wf.setBackgroundResource(R.drawable.shape_swj_k_radius);
                holder.ljlq_wf.setTextColor(mContext.getResources().getColor(R.color.swj_k));
                holder.money_wf.setVisibility(View.GONE);
                holder.content_wf.setVisibility(View.GONE);
                holder.dota.setVisibility(View.GONE);
                holder.swjImg.setVisibility(View.VISIBLE);
                holder.swjLay.setVisibility(View.GONE);
            } else if (category.equals("3")) {
                holder.wfLay.setBackgroundResource(R.mipmap.cj_icon);
                holder.lx_wf.setBackgroundResource(R.drawable.shape_cj_radius);
                holder.ljlq_wf.setBackgroundResource(R.drawable.shape_cj_k_radius);
                holder.ljlq_wf.setTextColor(mContext.getResources().getColor(R.color.cj_k));
                holder.money_wf.setVisibility(View.GONE);
                holder.content_wf.setVisibility(View.GONE);
                holder.dota.setVisibility(View.GONE);
                holder.swjImg.setVisibility(View.GONE);
                holder.swjLay.setVisibility(View.VISIBLE);
            } else {
                holder.wfLay.setBackgroundResource(R.mipmap.yhq_wf);
                holder.lx_wf.setBackgroundResource(R.drawable.shape_login_radius);
                holder.ljlq_wf.setBackgroundResource(R.drawable.shape_wf_radius);
                holder.ljlq_wf.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.money_wf.setVisibility(View.VISIBLE);
                holder.content_wf.setVisibility(View.VISIBLE);
                holder.dota.setVisibility(View.VISIBLE);
                holder.swjImg.setVisibility(View.GONE);
                holder.swjLay.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    private static final class ViewHolder {
        /**
         * Placeholder rows only set noDataRootLayout, so the other fields stay null in holders
         * built for that layout.
         */
        LinearLayout noDataRootLayout, wfLay,swjLay;
        ImageView hot,swjImg;
        TextView time_wf, title_wf, lx_wf, content_wf, money_wf, dota, COUNT, ABLE_BRANCH_NAME, ljlq_wf;
    }

    private int getScreenWidth() {
        // Resources.getSystem() gives the whole display's metrics, independent of this Activity's
        // window size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Turns text in the English pattern MMM dd,yyyy into yyyy/MM/dd. On a parse failure it prints
     * the stack trace and returns "".
     */
    public static String formatDate1(String x) {
        //Date:转String
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return "" + new SimpleDateFormat("yyyy/MM/dd").format(date);

    }

    /**
     * Sends a detail request with an empty first argument, the given key and the saved TOKEN. Only
     * onSuccess is handled here.
     */
    private void appCoupongetDetail(String st_ty_key) {
        HttpAdapter.getSerives().appCoupongetDetail("",
                st_ty_key,
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(mContext) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                // Code 0000 and any unrecognised code just toast the server's message; only 1111
                // changes state.
                if (response.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(response.getResultMsg());
                } else if (response.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // For 1111 the stored TOKEN is cleared and is_auto_login set to "2". The push
                    // alias is then unbound with the saved login_phone and CID before the login
                    // screen opens.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(mContext, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task, so the login screen is
                    // left alone and Back cannot reach the signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.toastShort(response.getResultMsg());
                }
            }
        });
    }
}
