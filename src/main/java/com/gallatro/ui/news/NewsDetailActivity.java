package com.gallatro.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import retrofit2.Call;

public class NewsDetailActivity extends BaseActivity {

    private String id;
    private Context context=this;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.HITS)
    TextView HITS;
    @BindView(R.id.image)
    ImageView image;


    @Override
    protected void initView() {

        id = getIntent().getStringExtra("id");

        details();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_news_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (content != null) {
            content.setVisibility(View.GONE);
            content.removeAllViews();
            content.destroy();
            releaseAllWebViewCallback();
        }
    }

    public void releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }




    private void details() {
        Call<ResultObjectModel> call = HttpAdapter.getSerives().details(

               id
        );
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel t) {
                if (t.getResultCode().equals("0000")) {
                      DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap itemlist= (LinkedTreeMap) t.getData();



                    title.setText(""+itemlist.get("TITLE"));
                    content.loadDataWithBaseURL(null, ""+itemlist.get("CONTENT"), "text/html", "utf-8", null);
                    time.setText(formatDate1(""+itemlist.get("CREATE_TIME")));
                    HITS.setText(""+df.format(itemlist.get("HITS")));
                    Glide.with(context).load(HttpAdapter.HEAD_URL+itemlist.get("URL")).into(image);


                }else if(t.getResultCode().equals("1111")){
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"),false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ToastUtils.toastShort(t.getResultMsg());
                }

            }
        });
    }

    public static String formatDate1(String oldstring) {

        SimpleDateFormat olddateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = olddateFormat.parse(oldstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return oldstring;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datastr = dateFormat.format(date);
        return datastr + "";

    }


}
