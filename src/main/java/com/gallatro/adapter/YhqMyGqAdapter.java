/*
 * Binds rows of Gson-parsed maps into list items for a coupon list: each item shows amount,
 * minimum spend, name, type and end date, with its background and visible fields chosen by
 * CATEGORY. Its button either shows a toast or opens YhqDetailMyActivity with the row's fields as
 * extras. getView reuses views through ViewHolder tags. When the inherited hasNoData flag is set,
 * it only sizes the placeholder row. formatDate1 reformats the USE_END text, and
 * appCoupongetDetail sends a request with the stored TOKEN and logs the user out when the result
 * code is 1111.
 */
package com.gallatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

/**
 * Each list item is a LinkedTreeMap keyed by upper-case field names such as AMOUNT, STATUS and
 * CATEGORY; mDataList, mContext and hasNoData come from BaseListAdapter.
 */
public class YhqMyGqAdapter extends BaseListAdapter<LinkedTreeMap> {
    public YhqMyGqAdapter(Context context, List<LinkedTreeMap> dataList) {
        super(context, dataList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // view type 0 is the "no data" placeholder row
            if (getItemViewType(position) == 0) {
                // mContext must be an Activity, because its layout inflater is reached through
                // this cast.
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.layout_has_no_data, parent, false);
                holder.noDataRootLayout = (LinearLayout) convertView
                        .findViewById(R.id.root_layout);

            } else {
                convertView = ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.ui_wb_yhq_gq_item_my, parent, false);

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
                holder.dota = (TextView) convertView
                        .findViewById(R.id.dota);
                holder.ljlq_wf = (Button) convertView
                        .findViewById(R.id.ljlq_wf);
                holder.wfLay = (LinearLayout) convertView
                        .findViewById(R.id.wfLay);
            }
            convertView.setTag(holder);
        } else {
            // The tag is the holder made when this view was inflated, so it only has the fields
            // for the row type it was first built as.
            holder = (ViewHolder) convertView.getTag();

        }

        if (hasNoData) {

            // The placeholder gets the full display width and two thirds of its height. For a
            // 1920-pixel-high display that is 1920 * 2 / 3 = 1280 pixels; multiplying before
            // dividing keeps integer division from truncating early.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.noDataRootLayout.setLayoutParams(layoutParams);
        } else {
            // The pattern has no grouping and up to 11 fraction digits, so trailing zeros vanish:
            // a Double 1.0 prints as "1" and 12.50 as "12.5". The string comparisons with "1", "2"
            // and "3" depend on this. format throws IllegalArgumentException for null or
            // non-numeric values, so fields passed to it directly must be present numbers.
            final DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
            // Positions 0, 1 and 2 show the hot marker and later rows hide it; the else branch
            // restores it on a recycled view.
            if (position >= 3) {
                holder.hot.setVisibility(View.GONE);
            } else {
                holder.hot.setVisibility(View.VISIBLE);
            }
            // STATUS 1 gets the use label and any other number the unavailable label. The click
            // handler below is attached in both cases.
            if (decimalFormat.format(mDataList.get(position).get("STATUS")).equals("1")) {
                holder.ljlq_wf.setText("立即使用");
            } else {
                holder.ljlq_wf.setText("不可用");
            }
            // The listener is replaced on every bind so it captures this row's position rather
            // than the one a recycled view was last bound to.
            holder.ljlq_wf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Category 3 entries only show a toast; every other category opens the detail
                    // screen with M_KEY and the row's fields as string extras.
                    if (mDataList.get(position).get("CATEGORY") != null && decimalFormat.format(mDataList.get(position).get("CATEGORY")).equals("3")) {
                        ToastUtils.toastShort("抽奖次数已过期啦！");
                    } else {
                        // Extras built with "" + value carry the text "null" for a missing key.
                        // AMOUNT, MIN_AMOUNT and BRANCH_ID go through decimalFormat and must be
                        // numbers. If M_KEY is a Double it keeps its decimal point, so 12.0 is
                        // passed as "12.0".
                        mContext.startActivity(new Intent(mContext, YhqDetailMyActivity.class)
                                .putExtra("id", "" + mDataList.get(position).get("M_KEY"))
                                .putExtra("AMOUNT", decimalFormat.format(mDataList.get(position).get("AMOUNT")))
                                .putExtra("MIN_AMOUNT", decimalFormat.format(mDataList.get(position).get("MIN_AMOUNT")))
                                .putExtra("ABLE_BRANCH_NAME", "" + mDataList.get(position).get("ABLE_BRANCH_NAME"))
                                .putExtra("NAME", "" + mDataList.get(position).get("NAME"))
                                .putExtra("BRANCH_NAME", "" + mDataList.get(position).get("BRANCH_NAME"))
                                .putExtra("DESCRIBES", "" + mDataList.get(position).get("DESCRIBES"))
                                .putExtra("USE_BEG", "" + mDataList.get(position).get("USE_BEG"))
                                .putExtra("USE_END", "" + mDataList.get(position).get("USE_END"))
                                .putExtra("BRANCH_ID", decimalFormat.format(mDataList.get(position).get("BRANCH_ID"))));
                    }
                }
            });
            holder.money_wf.setText(decimalFormat.format(mDataList.get(position).get("AMOUNT")));
            holder.content_wf.setText("消费满" + decimalFormat.format(mDataList.get(position).get("MIN_AMOUNT")) + "可用");
            holder.title_wf.setText("" + mDataList.get(position).get("NAME"));
            holder.lx_wf.setText("" + mDataList.get(position).get("TYPE_NAME"));
            // A missing USE_END becomes the text "null". It fails to parse, so formatDate1 returns
            // it unchanged.
            holder.time_wf.setText("使用期限：至" + formatDate1("" + mDataList.get(position).get("USE_END")));
            // A missing CATEGORY becomes "" instead of being formatted, since "" + value gives
            // "null" for an absent key. An empty category takes the default layout.
            String category = ("" + mDataList.get(position).get("CATEGORY")).equals("null") ? "" : decimalFormat.format(mDataList.get(position).get("CATEGORY"));
            // Categories 2 and 3 hide the amount, minimum-spend text and dota on their own
            // backgrounds, and any other value shows all three. Each branch sets all three views
            // so a recycled row never keeps the previous row's visibility.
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
        }

        return convertView;
    }


    /**
     * Placeholder rows only fill noDataRootLayout, so the other fields stay null for views
     * inflated that way.
     */
    private static final class ViewHolder {
        LinearLayout noDataRootLayout, wfLay;
        TextView time_wf, title_wf, lx_wf, content_wf, money_wf, dota;
        Button ljlq_wf;
        ImageView hot;
    }

    private int getScreenWidth() {
        // Resources.getSystem() reports the whole display's metrics, not the size of this
        // Activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Parses text in the English pattern MMM dd,yyyy (month abbreviation, day, comma, year) and
     * returns it as yyyy/MM/dd. Text that fails to parse is returned unchanged after its stack
     * trace is printed.
     */
    public static String formatDate1(String x) {
        //Date:转String
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
            return x;
        }
        return "" + new SimpleDateFormat("yyyy/MM/dd").format(date);

    }

    /**
     * Sends a detail request with an empty first argument, the given key and the TOKEN saved in
     * the app's preferences. Only onSuccess is handled in this listener.
     */
    private void appCoupongetDetail(String st_ty_key) {
        HttpAdapter.getSerives().appCoupongetDetail("",
                st_ty_key,
                BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(mContext) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                // Code 0000 and any unrecognised code both just toast the server's message; only
                // 1111 changes stored state.
                if (response.getResultCode().equals("0000")) {
                    ToastUtils.toastShort(response.getResultMsg());
                } else if (response.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // On 1111 the session is dropped in this order: TOKEN is emptied,
                    // is_auto_login is set to "2", then the push alias is unbound using the stored
                    // login_phone and CID.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(mContext, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears every activity in the task, so the
                    // login screen is left as the only one and Back cannot return to signed-in
                    // screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.toastShort(response.getResultMsg());
                }
            }
        });
    }
}
