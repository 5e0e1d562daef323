/*
 * Lets the user type a search term or pick one from a grid of past terms, then opens
 * SearchResultActivity with the chosen term in the "key" extra. Past terms are kept as one
 * comma-joined string under "search_history" in the app's preference store. initView splits that
 * string into stringList, which backs MyAdapter. Every add or clear updates the string, the store
 * and the list together. initView uses the three view fields directly, so they must already be
 * filled by SearchActivity_ViewBinding.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.adapter.LGRecycleViewAdapter;
import com.gallatro.adapter.LGViewHolder;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.utils.SpacesItemDecoration;
import com.gallatro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    EditText search_edit;
    ImageView qingkong;
    RecyclerView search_list;

    private Context context = this;
    private List<String> stringList;
    private MyAdapter myAdapter;
    /**
     * Persisted history with the newest term first and terms separated by ",". It is kept in step
     * with stringList and the stored "search_history" value.
     */
    private String search_hostory ;
    private String COORDSX, COORDSY, searchText;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_search;
    }

    @Override
    protected void initView() {
        stringList = new ArrayList<>();
        search_hostory = BaseApplication.getInstance().getSpUtil().getString("search_history");
        if (search_hostory != null && !search_hostory.isEmpty()) {
            String[] s = search_hostory.split(",");
            // Only the first 10 stored terms are shown. For example, a stored "e,d,c,b,a" gives
            // five cells, while twelve stored terms give the ten newest.
            for (int i = 0; i < (s.length > 10 ? 10 : s.length); i++) {
                stringList.add(s[i]);
            }
        }

        setGridLayout(search_list, SearchActivity.this, 4);
        myAdapter = new MyAdapter(stringList);
        search_list.setAdapter(myAdapter);
        search_list.addItemDecoration(new SpacesItemDecoration(15));
        search_edit.setOnKeyListener(new View.OnKeyListener() { //输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press runs it once rather
                // than on both key-down and key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                        searchText = search_edit.getText()+"";
                        // Duplicates are checked against stringList, which holds only the loaded
                        // terms (at most 10) plus the terms added in this session.
                        if (!stringList.contains(searchText))
                        {
                            //如果之前没有添加过这条搜索记录,则直接添加,用","区分开历史记录
                            if (!search_hostory.isEmpty())
                                search_hostory ="," + search_hostory;
                            // Prepends the new term: with history "a,b" and term "c", the string
                            // becomes "c,a,b". With an empty history it is just "c", with no
                            // trailing comma.
                            search_hostory = searchText + search_hostory;
                            //重新存入sp中
                            BaseApplication.getInstance().getSpUtil().putString("search_history", search_hostory);
                            // Inserting at index 0 keeps the grid in the same newest-first order
                            // as the stored string.
                            stringList.add(0, searchText);
                            myAdapter.refreshDate(stringList);
                            myAdapter.notifyDataSetChanged();
                        }
                        // The results screen opens for new and repeated terms alike.
                        startActivity(new Intent(context, SearchResultActivity.class).putExtra("key", searchText));
                    } else {
                        ToastUtils.toastShort("请输入关键字！");
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as usual.
                return false;
            }
        });
        // Clears the stored string, the field and the list together, so the next search starts a
        // fresh history.
        qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().getSpUtil().putString("search_history", "");
                search_hostory = "";
                stringList.clear();
                myAdapter.refreshDate(stringList);
                myAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Grid adapter over stringList. Each cell shows one term, and tapping it runs that search
     * again.
     */
    public class MyAdapter extends LGRecycleViewAdapter<String> {
        public MyAdapter(List<String> mDatas) {
            super(mDatas);
        }
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_list;
        }

        @Override
        public void convert(LGViewHolder holder, final String s, int position) {
            ((TextView) holder.getView(R.id.text_view)).setText(s);
            holder.getView(R.id.type_linear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A term equal to "清空记录" acts as a clear-history cell. It does the same reset
                    // as the qingkong button instead of searching.
                    if (s.equals("清空记录")) {
                        BaseApplication.getInstance().getSpUtil().putString("search_history", "");
                        search_hostory = "";
                        stringList.clear();
                        myAdapter.refreshDate(stringList);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        startActivity(new Intent(context, SearchResultActivity.class).putExtra("key", s));
                    }
                }
            });
        }
    }
    /**
     * 设置网格形式，模仿GridView
     */
    public void setGridLayout(RecyclerView recyclerView, Context mContext, int num) {
        // num is the column count (4 from initView). Vertical orientation fills each row left to
        // right and scrolls downward.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, num);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Wired to the gbLay view by SearchActivity_ViewBinding; tapping it closes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gbLay:
                finish();
                break;
        }
    }
}
