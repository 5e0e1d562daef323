/*
 * Binds coupon records, each a Gson LinkedTreeMap keyed by upper-case field names, to list rows.
 * When the inherited hasNoData flag is set, it shows one screen-sized placeholder row instead.
 * getView inflates one of two layouts the first time a row is built and caches the found views in
 * a ViewHolder on the row's tag. It then fills in the amount, minimum spend, name, type and use
 * time, and restyles the row by CATEGORY. Tapping the row's button either shows a toast or opens
 * YhqDetailMyActivity with the record's fields as string extras, and formatDate1 rewrites the
 * server's date text for the time line.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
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
import com.gallatro.ui.home.YhqDetailMyActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YhqMyYsyAdapter extends BaseListAdapter<LinkedTreeMap> {

    public YhqMyYsyAdapter(Context context, List<LinkedTreeMap> list) {
        super(context, list);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // findViewById runs only when convertView is null; every later step must set each property
        // both ways, so a reused row does not keep a previous record's state.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                // The context must be an Activity, because the cast supplies the inflater and
                // fails with ClassCastException otherwise. Passing parent with false lets the row
                // take layout params from the list without being attached to it.
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_wb_yhq_ysy_item_my, parent, false);

                holder.money_wf = (TextView) convertView.findViewById(R.id.money_wf);

                holder.content_wf = (TextView) convertView.findViewById(R.id.content_wf);

                holder.lx_wf = (TextView) convertView.findViewById(R.id.lx_wf);

                holder.hot = (ImageView) convertView.findViewById(R.id.hot);

                holder.title_wf = (TextView) convertView.findViewById(R.id.title_wf);

                holder.time_wf = (TextView) convertView.findViewById(R.id.time_wf);

                holder.dota = (TextView) convertView.findViewById(R.id.dota);

                holder.ljlq_wf = (Button) convertView.findViewById(R.id.ljlq_wf);

                holder.wfLay = (LinearLayout) convertView.findViewById(R.id.wfLay);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the placeholder layout fills noDataRootLayout, so this branch expects a view of
        // type 0. The size comes from the whole display, not the list: a 1080x1920 screen gives
        // 1080 by 1920*2/3 = 1280 pixels.
        if (hasNoData) {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);

            holder.noDataRootLayout.setLayoutParams(param);
            return convertView;
        }


        // Prints numbers with no grouping and no trailing zeros, so a Gson Double 50.0 becomes
        // "50" and 12.5 stays "12.5"; the string comparisons below rely on this form.
        // DecimalFormat.format throws IllegalArgumentException for null or non-numeric values, so
        // STATUS, AMOUNT, MIN_AMOUNT and BRANCH_ID must be numbers.
        final DecimalFormat df = new DecimalFormat("###################.###########");

        // Rows from the fourth on hide the hot badge; both states are set because rows are recycled.
        if (position >= 3) {
            holder.hot.setVisibility(View.GONE);
        } else {
            holder.hot.setVisibility(View.VISIBLE);
        }

        // STATUS 1.0 formats to "1" and labels the button "立即使用" (use now); any other number gives
        // "不可用" (unavailable). Only the label changes, and the click handler below is attached
        // either way.
        if (df.format(mDataList.get(position).get("STATUS")).equals("1")) {
            holder.ljlq_wf.setText("立即使用");
        } else {

            holder.ljlq_wf.setText("不可用");
        }


        // The listener reads mDataList at click time with the captured position, so it acts on
        // whatever record sits at that index when tapped. Each bind replaces the previous listener
        // on a recycled button.
        holder.ljlq_wf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The null check comes first because df.format cannot take null. CATEGORY 3.0
                // formats to "3" and only shows a toast instead of opening the detail screen.
                if (mDataList.get(position).get("CATEGORY") != null && df.format(mDataList.get(position).get("CATEGORY")).equals("3")) {
                    ToastUtils.toastShort("抽奖次数已用完啦！");

                } else {
                    // Text extras use "" + value, which turns a missing key into the string
                    // "null"; AMOUNT, MIN_AMOUNT and BRANCH_ID go through df instead and must be
                    // numbers.
                    mContext.startActivity(new Intent(mContext, YhqDetailMyActivity.class).putExtra("id", "" + mDataList.get(position).get("M_KEY"))
                            .putExtra("AMOUNT", df.format(mDataList.get(position).get("AMOUNT")))
                            .putExtra("MIN_AMOUNT", df.format(mDataList.get(position).get("MIN_AMOUNT")))
                            .putExtra("ABLE_BRANCH_NAME", "" + mDataList.get(position).get("ABLE_BRANCH_NAME"))
                            .putExtra("NAME", "" + mDataList.get(position).get("NAME"))
                            .putExtra("BRANCH_NAME", "" + mDataList.get(position).get("BRANCH_NAME"))
                            .putExtra("DESCRIBES", "" + mDataList.get(position).get("DESCRIBES"))
                            .putExtra("USE_BEG", "" + mDataList.get(position).get("USE_BEG"))
                            .putExtra("USE_END", "" + mDataList.get(position).get("USE_END"))
                            .putExtra("BRANCH_ID", df.format(mDataList.get(position).get("BRANCH_ID"))));
                }

            }
        });


        holder.money_wf.setText(df.format(mDataList.get(position).get("AMOUNT")));
        // With MIN_AMOUNT 100.0 this reads "消费满100可用".
        holder.content_wf.setText("消费满" + df.format(mDataList.get(position).get("MIN_AMOUNT")) + "可用");
        holder.title_wf.setText("" + mDataList.get(position).get("NAME"));
        holder.lx_wf.setText("" + mDataList.get(position).get("TYPE_NAME"));


        // The use time is shown only when the row carries LAST_UPDATE_TIME; otherwise it is cleared,
        // so a recycled row does not keep another coupon's time.
        if (mDataList.get(position).containsKey("LAST_UPDATE_TIME")) {
            holder.time_wf.setText("使用时间：" + formatDate1("" + mDataList.get(position).get("LAST_UPDATE_TIME")));
        } else {
            holder.time_wf.setText("");
        }


        // A missing CATEGORY concatenates to "null" and maps to an empty string, which keeps null
        // away from df.format; a numeric 2.0 becomes "2".
        String category = ("" + mDataList.get(position).get("CATEGORY")).equals("null") ? "" : df.format(mDataList.get(position).get("CATEGORY"));
        // Categories 2 and 3 each get their own background and hide the amount, minimum-spend and
        // dota views. Every other value, including a missing one, restores the default background
        // and shows those views, so each path resets all three visibilities on a recycled row.
        if (category.equals("2")) {
            holder.wfLay.setBackgroundResource(R.mipmap.swj_gq_bg);
            holder.money_wf.setVisibility(View.GONE);
            holder.content_wf.setVisibility(View.GONE);
            holder.dota.setVisibility(View.GONE);
        } else if (category.equals("3")) {
            holder.wfLay.setBackgroundResource(R.mipmap.cj_hui_icon);
            holder.money_wf.setVisibility(View.GONE);
            holder.content_wf.setVisibility(View.GONE);
            holder.dota.setVisibility(View.GONE);

        } else {
            holder.wfLay.setBackgroundResource(R.mipmap.yhq_wf_hui);
            holder.money_wf.setVisibility(View.VISIBLE);
            holder.content_wf.setVisibility(View.VISIBLE);
            holder.dota.setVisibility(View.VISIBLE);
        }
        return convertView;

    }


    /**
     * Reads the system display metrics, which describe the whole screen rather than this list or
     * its window.
     */
    private int getScreenWidth() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * Holds the views found at inflation time so rebinding skips findViewById; only the fields of
     * the inflated layout are set, and the rest stay null.
     */
    private static final class ViewHolder {

        LinearLayout noDataRootLayout;
        TextView money_wf;
        TextView content_wf;
        TextView lx_wf;
        ImageView hot;
        TextView title_wf;
        TextView time_wf;
        TextView dota;
        Button ljlq_wf;
        LinearLayout wfLay;

    }

    /**
     * Parses an English date string such as "Mar 05,2019 3:07:09 PM" into "2019/03/05 15:07:09" in
     * the default time zone (24-hour clock).
     */
    public static String formatDate1(String timeString) {
        // The single-letter h, m and s accept one- or two-digit values, so "3:7:9 PM" parses as
        // well as "03:07:09 PM". On a parse failure an empty string is returned, so the time line
        // shows only its label.
        DateFormat sdformat = new SimpleDateFormat("MMM dd,yyyy h:m:s a", Locale.ENGLISH);
        Date d1 = null;
        try {
            d1 = sdformat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // No locale is given here, so the output uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        return "" + sdf.format(d1);
    }


    /**
     * Enqueues an asynchronous detail request for coupon no with the stored TOKEN. The result
     * arrives in onSuccess, where every code except 1111 just toasts the server message.
     */
    private void appCoupongetDetail(String no) {

        String token = BaseApplication.getInstance().getSpUtil().getString("TOKEN");

        HttpAdapter.getSerives().appCoupongetDetail("", no, token).enqueue(new OnResponseListener<ResultObjectModel>(mContext) {
            @Override
            protected void onSuccess(ResultObjectModel model) {

                if (model.getResultCode().equals("0000")) {

                    ToastUtils.toastShort(model.getResultMsg());

                } else if (model.getResultCode().equals("1111")) {

                    // Code 1111 logs the user out locally: the token is blanked, is_auto_login is
                    // set to "2", the push alias bound to the stored login_phone and CID is
                    // removed, and the login screen is opened.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");

                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");

                    PushManager.getInstance().unBindAlias(mContext, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // 注意本行的FLAG设置
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK
                    // finishes the activities already in the task, so Back cannot return to the
                    // logged-out screens.
                    mContext.startActivity(intent);


                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }

            }

        });


    }


}
