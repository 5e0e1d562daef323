/*
 * Shows the branches the user has visited and opens a store page for the tapped one. The list is
 * fetched with the stored TOKEN. initView sets the title, hides the search bar, requests the list,
 * and wires the tap and pull listeners. Each successful response replaces the adapter with a new
 * one. A tap stores the branch id and name in shared preferences under HOTEL_ID and HOTEL_NAME
 * before starting the next screen. The view fields are assigned by
 * FootprintBranchActivity_ViewBinding.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.FootprintBranchAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 足迹门店
 */
public class FootprintBranchActivity extends BaseActivity {
    /**
     * Package-private rather than private so the binding class in the same package can assign it;
     * it is null again after unbind.
     */
    PullListView demo_listview;
    PullToRefreshLayout myPullToRefreshLayout;
    TextView text_top_right;
    private Context context = this;
    private String branchId;
    /**
     * Replaced by a new instance on each successful list response rather than updated in place.
     */
    FootprintBranchAdapter choiceBranchAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_choice_branch;
    }

    @Override
    protected void initView() {
        //标题
        text_top_right.setText("我的足迹");
        // Hides the search bar of the shared layout; nothing on this screen reads it.
        findViewById(R.id.searchLay).setVisibility(View.GONE);


        //门店列表
        upbranchlist();
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gson stores JSON numbers as Double, so an id of 1024 arrives as 1024.0. This
                // pattern prints it as "1024", with no exponent and no trailing ".0".
                DecimalFormat df = new DecimalFormat("###################.###########");
                if (choiceBranchAdapter.hasNoData) {
                } else {
                    // Formatting a value that is not a Number, including a missing key, makes
                    // DecimalFormat.format throw IllegalArgumentException.
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", df.format(choiceBranchAdapter.getItem(position).get("branch_id")));
                    // Appending "" turns a missing name into the text "null" rather than a null
                    // preference.
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", choiceBranchAdapter.getItem(position).get("branch_name") + "");
                    // branch_attributes 0.0 ("0") opens StoreCofeActivity and 1.0 ("1") opens
                    // BookingActivity. Any other number, such as 2.0 ("2"), opens
                    // StoreHotelActivity. A row without the key also opens StoreCofeActivity.
                    if (choiceBranchAdapter.getItem(position).containsKey("branch_attributes")) {
                        if (df.format(choiceBranchAdapter.getItem(position).get("branch_attributes")).equals("0")) {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        } else if (df.format(choiceBranchAdapter.getItem(position).get("branch_attributes")).equals("1")) {
                            startActivity(new Intent(context, BookingActivity.class));
                        } else {
                            startActivity(new Intent(context, StoreHotelActivity.class));
                        }
                    } else {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    }
                }
            }
        });
        // Pull-down reloads after a one second delay; pull-up has no paging and closes at once.
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        upbranchlist();
                        // upbranchlist only enqueues the request, so the header closes and the
                        // toast appears before the response arrives, whatever its outcome.
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    /**
     * Only result code "0000" rebuilds the list, from the array under data.data. Any other code
     * leaves the current adapter on screen, and this callback does nothing.
     */
    private void upbranchlist() {
        HttpAdapter.getSerives().upbranchlist(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {

                             @Override
                             protected void onSuccess(ResultObjectModel model) {
                                 if (model.getResultCode().equals("0000")) {
                                     DecimalFormat df = new DecimalFormat("###################.###########");
                                     List list = (List) ((LinkedTreeMap) model.getData()).get("data");
                                     choiceBranchAdapter = new FootprintBranchAdapter(context, list);
                                     demo_listview.setAdapter(choiceBranchAdapter);


                                 }
                             }
                         }
                );
    }
}
