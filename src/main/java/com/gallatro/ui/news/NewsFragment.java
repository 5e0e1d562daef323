package com.gallatro.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.NewsAllActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import retrofit2.Call;

public class NewsFragment extends BaseWhiteFragment {

    @BindView(R.id.destination_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.destination_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_leftTitle)
    TextView tv_leftTitle;
    @BindView(R.id.pointXx)
    ImageView pointXx;

    private Context context;

    private News01Fragment News01Fragment;
    private News02Fragment News02Fragment;
    private News03Fragment News03Fragment;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> fragments;

    @Override
    protected int getLayout() {
        return R.layout.ui_news;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        fragments = new ArrayList<>();
        News01Fragment = (News01Fragment) Fragment.instantiate(context, News01Fragment.class.getName());
        fragments.add(News01Fragment);
        News02Fragment = (News02Fragment) Fragment.instantiate(context, News02Fragment.class.getName());
        fragments.add(News02Fragment);
        News03Fragment = (News03Fragment) Fragment.instantiate(context, News03Fragment.class.getName());
        fragments.add(News03Fragment);
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("推荐");
        mTabLayout.getTabAt(1).setText("公告");
        mTabLayout.getTabAt(2).setText("资讯");
        findViewById(R.id.tv_rightImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launch(NewsAllActivity.class);

            }
        });




    }

    @Override
    public void onResume() {
        super.onResume();
        appmbmsgcnt();
    }

    @Override
    public void fetchData() {

    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void appmbmsgcnt() {
        Call<ResultObjectModel>call = HttpAdapter.getSerives().appmbmsgcnt(BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        call.enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel t) {
                if(t.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");

                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) t.getData();
                    String CNT = df.format(linkedTreeMap.get("CNT"));
                    if(CNT.equals("0")){

                        pointXx.setVisibility(View.GONE) ;
                    }else {

                        pointXx.setVisibility(View.VISIBLE) ;
                    }

                }else if(t.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);


                }
            }
        });
    }




}
