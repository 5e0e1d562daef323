/*
 * Builds the points mall as one tab per goods category for the stored HOTEL_ID. The category list
 * arrives asynchronously, and only a response holding a "data" list creates the pager adapter. The
 * adapter is then attached to the ViewPager and linked to the TabLayout, so the tabs stay empty
 * until then. Each tab page is a PointsMall01Fragment given that category's Id, and the tab title
 * is the category's Name. The top-right text opens the mall record screen.
 */
package com.gallatro.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.fragment.PointsMall01Fragment;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PointsMallActivity extends BaseActivity{
    @BindView(R.id.destination_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.destination_viewpager)
    ViewPager mViewPager;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> fragments;
    private PointsMall01Fragment pointsMall01Fragment;
    private Context context=this;
    /**
     * Category rows that the pager adapter reads for its count, titles and fragment arguments. The
     * list is null until the response arrives, and the adapter is only created after it is set.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMaps;
    /**
     * Formats category ids with no grouping and no trailing zeros, so a numeric Id of 7.0 becomes
     * "7".
     */
    private DecimalFormat df =new DecimalFormat("###################.###########");
    @Override
    protected void initView() {
        getGoodsCategoryList();
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(MallRecordActivity.class);
            }
        });
    }
    private void getGoodsCategoryList(){
        HttpAdapter.getSerives().getGoodsCategoryList(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel data) {
                if(data.getResultCode().equals("0000")){
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) data.getData();
                    if(linkedTreeMap.containsKey("data")) {
                        linkedTreeMaps=new ArrayList<LinkedTreeMap>();
                        linkedTreeMaps = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("data");
                        // The adapter is created after linkedTreeMaps is assigned because getCount
                        // and getPageTitle read that list. setupWithViewPager then builds one tab
                        // per page, titled by getPageTitle.
                        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(adapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                }else  if(data.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_point_shop_detail;
    }
    /**
     * Pages are built on demand by position from linkedTreeMaps. FragmentStatePagerAdapter can
     * destroy off-screen fragments and later rebuild them through getItem while keeping their
     * saved state.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
        public MyFragmentPagerAdapter(FragmentManager fm){
            super(fm);
            init();
        }

        private void init() {
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(PointsMall01Fragment.class,position);
        }
        /**
         * Passes the category Id as the string argument "ID". Fragment.instantiate creates the
         * class by name through its public no-argument constructor and attaches args, so
         * fragmentClass must be a Fragment subclass with such a constructor.
         */
        protected Fragment createFragment(Class fragmentClass, int position) {
            Bundle args = new Bundle();
            args.putString("ID", df.format(linkedTreeMaps.get(position).get("Id")));
            return Fragment.instantiate(context, fragmentClass.getName(), args);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" shows a missing Name as the text "null" rather than throwing.
            return ""+linkedTreeMaps.get(position).get("Name");
        }
        /**
         * 要让菜单重新加载FragmentStatePagerAdapter这个适配器是不行的。
         * 重写getItemPosition，
         * 返回值为POSITION_NONE
         * 其为-2，这个值 调用.notifyDataSetChanged后让viewpage 重绘所有数据。
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            // Tab count equals the number of category rows, so an empty list gives a pager with no
            // tabs.
            return linkedTreeMaps.size();
        }
    }
}
