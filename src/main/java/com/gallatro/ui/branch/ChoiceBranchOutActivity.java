/*
 * Shows the branches returned by rocordgroupa for the branch id from the "id" extra, optionally
 * filtered by a typed keyword. It returns the tapped row's union_type, branch_id and branch_name
 * with result code 3. The list is not paged: the first load, each search and each pull-to-refresh
 * send the same request and, on result code "0000", build a new adapter from the response.
 * Load-more only closes its indicator, and other result codes leave the list as it was.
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
import com.gallatro.adapter.ChoiceBranchOutAdapter;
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

public class ChoiceBranchOutActivity extends BaseActivity {
    @BindView(R.id.demo_listview)
    PullListView demo_listview;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;
    @BindView(R.id.text_top_right)
    TextView text_top_right;
    @BindView(R.id.search_edit)
    EditText editSearch;
    ChoiceBranchOutAdapter choiceBranchAdapter;
    private Context context = ChoiceBranchOutActivity.this;
    private String branchId;
    /**
     * Null until a search is submitted and never reset, so a refresh repeats the last search.
     */
    private String KEYWORD;

    @Override
    protected void initView() {
        text_top_right.setText("请选择转出门店");
        branchId = getIntent().getStringExtra("id");
        rocordgroupa();
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KEYWORD = editSearch.getText().toString();
                    rocordgroupa();
                    return true;
                }
                return false;
            }
        });
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Numeric ids come from Gson as Double; this pattern drops the fraction and
                // exponent, so 3.0 becomes "3".
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Taps are ignored while the adapter reports hasNoData.
                if (!choiceBranchAdapter.hasNoData) {
                    Intent intent = new Intent();
                    // union_type is returned along with the id and name, which
                    // ChoiceBranchActivity does not return.
                    intent.putExtra("union_type", df.format(((LinkedTreeMap) choiceBranchAdapter.getItem(position)).get("union_type")) + "");
                    intent.putExtra("branch_id", df.format(((LinkedTreeMap) choiceBranchAdapter.getItem(position)).get("branch_id")) + "");
                    intent.putExtra("branch_name", ((LinkedTreeMap) choiceBranchAdapter.getItem(position)).get("branch_name") + "");
                    // Result code 3 here differs from the 4 that ChoiceBranchActivity sets.
                    setResult(3, intent);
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
                        // Reloads after a one-second delay; refreshFinish and the toast follow
                        // immediately, before the response arrives.
                        rocordgroupa();
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // rocordgroupa takes no page, so there is nothing further to request and only the
                // indicator is closed.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });
    }

    private void rocordgroupa() {
        HttpAdapter.getSerives().rocordgroupa(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), branchId, KEYWORD).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if (data.getResultCode().equals("0000")) {
                    // The rows sit two levels down, at data.branch.data, unlike the flat data.data
                    // of the paged list.
                    List<LinkedTreeMap> list = (List<LinkedTreeMap>) ((LinkedTreeMap) ((LinkedTreeMap) data.getData()).get("branch")).get("data");
                    choiceBranchAdapter = new ChoiceBranchOutAdapter(context, list);
                    demo_listview.setAdapter(choiceBranchAdapter);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // Same layout as ChoiceBranchActivity, so both bind the same four ids.
        return R.layout.ui_choice_branch;
    }
}
