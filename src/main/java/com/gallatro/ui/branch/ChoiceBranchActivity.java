/*
 * Shows a searchable, paged list of branches fetched with rocordgroupb for the branch id from the
 * "id" extra, and returns the tapped row's branch_id and branch_name with result code 4. Pages
 * hold 10 rows. The first load, a search and a pull-to-refresh all request page 1, while load-more
 * asks for loadedPage + 1 until loadedPage * 10 reaches total. Each request is numbered by
 * requestSeq so only the newest response is applied. A page-1 response replaces the adapter, and
 * any other page is appended to it.
 */
package com.gallatro.ui.branch;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.adapter.ChoiceBranchAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.DecimalFormat;
import java.util.List;

public class ChoiceBranchActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView demo_listview;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;
    @BindView(R.id.text_top_right)
    TextView text_top_right;
    @BindView(R.id.search_edit)
    EditText editSearch;
    ChoiceBranchAdapter choiceBranchAdapter;
    private Context context = ChoiceBranchActivity.this;
    private String branchId;
    /**
     * Row count reported by the server in the last applied response.
     */
    private int total;
    private int page = 1;
    /**
     * Last page whose response was applied. Load-more counts from this, so a request that failed
     * or was dropped does not move paging forward.
     */
    private int loadedPage;
    /**
     * Incremented on every request; a response whose captured number no longer matches is
     * discarded.
     */
    private int requestSeq;
    /**
     * Null until a search is submitted, and passed to the request as is; it is not reset, so a
     * refresh repeats the last search.
     */
    private String KEYWORD;

    @Override
    protected void initView() {
        text_top_right.setText("请选择转入门店");
        branchId = getIntent().getStringExtra("id");
        rocordgroupb();
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, hence the check before reading its key
                // code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KEYWORD = editSearch.getText().toString();
                    page = 1;
                    rocordgroupb();
                    return true;
                }
                return false;
            }
        });
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gson stores JSON numbers in LinkedTreeMap as Double. This pattern prints them
                // without the ".0", grouping or exponent, e.g. 12.0 becomes "12".
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Taps are ignored while the adapter reports hasNoData.
                if (!choiceBranchAdapter.hasNoData) {
                    Intent intent = new Intent();
                    intent.putExtra("branch_id", df.format(((LinkedTreeMap) choiceBranchAdapter.getItem(position)).get("branch_id")) + "");
                    intent.putExtra("branch_name", ((LinkedTreeMap) choiceBranchAdapter.getItem(position)).get("branch_name") + "");
                    setResult(4, intent);
                    finish();
                }

            }
        });
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Back to page 1 so the reload replaces the list instead of appending to
                        // it. refreshFinish below runs as soon as the request is sent, not when it
                        // answers.
                        page = 1;
                        rocordgroupb();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With total 25: after page 1, 10 < 25 loads page 2; after page 2, 20 < 25 loads
                // page 3; after page 3, 30 is not below 25, so the toast shows.
                if (loadedPage * 10 < total) {
                    page = loadedPage + 1;
                    rocordgroupb();
                } else {
                    ToastUtils.toastShort("已无更多");
                }
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    private void rocordgroupb() {
        // Captured so the response records the page it asked for, even if page changes while the
        // call is in flight.
        final int requestPage = page;
        final int seq = ++requestSeq;
        HttpAdapter.getSerives().rocordgroupb(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), branchId, KEYWORD, requestPage + "", "10").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if (seq != requestSeq) {
                    return;
                }
                if (data.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    List<LinkedTreeMap> list = (List<LinkedTreeMap>) ((LinkedTreeMap) data.getData()).get("data");
                    // total arrives as a Double; formatting it first turns 25.0 into "25" so
                    // parseInt accepts it.
                    total = Integer.parseInt(df.format(((LinkedTreeMap) data.getData()).get("total")));
                    loadedPage = requestPage;
                    if (requestPage == 1) {
                        choiceBranchAdapter = new ChoiceBranchAdapter(context, list);
                        demo_listview.setAdapter(choiceBranchAdapter);
                    } else {
                        choiceBranchAdapter.loadMoreListView(list);
                        choiceBranchAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toastShort(data.getResultMsg());
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_choice_branch;
    }
}
