/*
 * Shows one of the user's own coupons. The amount, note and title come in as intent extras, and
 * the coupon id is drawn as text, as a QR code and as a barcode. On start, permit() asks the
 * server whether to show the top-right action. Tapping that action, once storage permission is
 * held, fetches a share URL, stores it in urlStr and opens a share board built from the JShare
 * platform list. Picking a platform shares that URL, and the SDK's result callbacks reach the user
 * as toasts through a Handler. Both requests treat server codes alike: 0000 is success, while 1111
 * clears the stored token and sends the user to a fresh login task.
 */
package com.gallatro.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.facebook.Facebook;
import cn.jiguang.share.facebook.messenger.FbMessenger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.twitter.Twitter;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class YhqDetailMyActivity extends BaseActivity {
    /**
     * Held so the anonymous listeners and callbacks below can pass the activity as a Context.
     */
    private Context context = this;
    @BindView(R.id.ewmImg)
    ImageView ewmImg;
    @BindView(R.id.txmImg)
    ImageView txmImg;
    @BindView(R.id.qid)
    TextView qid;



    @BindView(R.id.AMOUNT)
    TextView AMOUNTTxt;
    @BindView(R.id.DESCRIBES)
    TextView DESCRIBESTxt;
    @BindView(R.id.ABLE_BRANCH_NAME)
    TextView ABLE_BRANCH_NAMETxt;

    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.text_top_right)
    TextView text_top_right;

    private String id;//优惠券id
    private String AMOUNT;//优惠金额
    private String MIN_AMOUNT;//最小使用额度
    private String ABLE_BRANCH_NAME;//限定使用门店
    private String BRANCH_NAME;//门店名称
    private String NAME;//优惠券名称
    private String DESCRIBES;//优惠券说明
    private String USE_BEG;//使用开始时间
    private String USE_END;//使用结束时间
    private String BRANCH_ID;//门店id
    /**
     * Full share link, HttpAdapter.HEAD_URL plus the path returned by appCouponcreateUrl; null
     * until that request succeeds.
     */
    private String urlStr;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq_my_detail;
    }

    @Override
    protected void initView() {

        // Checks the write-storage grant through PackageManager. The request below happens only on
        // API 23 and up, where runtime permissions exist, and it asks for phone-state access as
        // well.
        PackageManager pm = getPackageManager();
        boolean hasWriteStoragePermission = PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName());
        if(Build.VERSION.SDK_INT>=23) {
            if (!hasWriteStoragePermission) {
                requestPermission();
            }
        }
        // Every extra is read as a String, and any key the caller did not put comes back null.
        id = getIntent().getStringExtra("id");
        AMOUNT = getIntent().getStringExtra("AMOUNT");
        MIN_AMOUNT = getIntent().getStringExtra("MIN_AMOUNT");
        ABLE_BRANCH_NAME = getIntent().getStringExtra("ABLE_BRANCH_NAME");
        NAME = getIntent().getStringExtra("NAME");
        BRANCH_NAME = getIntent().getStringExtra("BRANCH_NAME");
        DESCRIBES = getIntent().getStringExtra("DESCRIBES");
        USE_BEG = getIntent().getStringExtra("USE_BEG");
        USE_END = getIntent().getStringExtra("USE_END");
        BRANCH_ID = getIntent().getStringExtra("BRANCH_ID");
        // A zero amount hides the amount line, though its text is still filled in below. The
        // comparison is on the string "0", so a value such as "0.00" stays visible.
        if (AMOUNT.equals("0")) {
            AMOUNTTxt.setVisibility(View.GONE);
        } else {
            AMOUNTTxt.setVisibility(View.VISIBLE);
        }
        // With AMOUNT 20 and MIN_AMOUNT 100 this reads 优惠金额:20元(消费满100元可用).
        AMOUNTTxt.setText("优惠金额:" + AMOUNT + "元(消费满" + MIN_AMOUNT + "元可用)");
        DESCRIBESTxt.setText("备注:" + DESCRIBES);
        tv_topTitle.setText(NAME);
        qid.setText(id);
        // The id is joined with "", so a null id becomes the text "null". A WriterException is
        // only logged, and the QR image is then not set.
        try {
            Bitmap bitmap = QRCodeUtil.createQRCode(id + "", 510);
            ewmImg.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Barcode from the same id, with size arguments 100 and 30; nothing is caught around this
        // call.
        txmImg.setImageBitmap(QRCodeUtil.creatBarcode(getApplicationContext(), id + "", 100, 30, false));
        // The top-right action needs write-storage access before sharing. Without it, this asks
        // with request code 10 and shows a hint. Nothing here retries after the grant, so the user
        // taps again.
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)      //判断权限状态
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(YhqDetailMyActivity.this,     //请求权限方法
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},//权限名称
                            10);         //自定义标志

                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");                      //无权限就申请
                }else{
                    appCouponcreateUrl();                                                  //有权限就执行原有方法
                }
            }
        });
        // Tapping the branch line opens the detail page with the branch names, validity times and
        // note. That page shows ABLE_BRANCH_NAME unless it is the text "null".
        findViewById(R.id.ABLE_BRANCH_NAME).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YhqDetailMyGaginActivity.class)
                        .putExtra("ABLE_BRANCH_NAME", ABLE_BRANCH_NAME)
                        .putExtra("BRANCH_NAME", BRANCH_NAME)
                        .putExtra("USE_BEG", USE_BEG)
                        .putExtra("USE_END", USE_END)
                        .putExtra("DESCRIBES", DESCRIBES)
                );
            }
        });
        // Server check at start-up; its answer decides whether text_top_right shows.
        permit();
        // Opens the branch page for BRANCH_ID with an empty DISTANCE extra.
        findViewById(R.id.qwmdImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WbDetailActivity.class)
                        .putExtra("id", BRANCH_ID).putExtra("DISTANCE",""));
            }
        });

    }

    /**
     * Request code for the start-up permission request, distinct from the 10 used by the share
     * button.
     */
    private static final int REQUEST_PERMISSION = 0;

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
    }

    /**
     * Asks the server for a share link for this coupon, using the stored token. On 0000 it
     * prefixes HttpAdapter.HEAD_URL to the returned path, sets mAction so the share listener will
     * act, and opens the board. On 1111 it ends the session. Any other code shows the server's
     * message.
     */
    private void appCouponcreateUrl() {
        HttpAdapter.getSerives().appCouponcreateUrl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), id)
                .enqueue(new OnResponseListener<ResultUrlModel>(context) {
                    @Override
                    protected void onSuccess(ResultUrlModel model) {
                        if (model.getResultCode().equals("0000")) {
                            urlStr = HttpAdapter.HEAD_URL + model.getUrl();
                            mAction = 9;
                            showBroadView();
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            // Session ended: clear the token, set is_auto_login to 2 and unbind
                            // the push alias using the stored login_phone and CID. Login then
                            // opens with NEW_TASK|CLEAR_TASK, so back cannot return to this
                            // screen.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(YhqDetailMyActivity.this, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * The share listener shares only while this equals 9. It starts at 9, and appCouponcreateUrl
     * sets it to 9 again.
     */
    private int mAction = 9;

    /**
     * Builds the board once and reuses it on later taps, so platforms are read from
     * JShareInterface only on the first show. A null platform list yields a board with no entries.
     */
    private void showBroadView() {
        if(mShareBoard == null){
            mShareBoard = new ShareBoard(this);
            List<String> platforms = JShareInterface.getPlatformList();
            if (platforms != null) {
                for (String p : platforms) {
                    SnsPlatform snsPlatform = createSnsPlatform(p);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }
    /**
     * Share callbacks post here so the toast is shown on the looper this Handler was built on, the
     * activity's own thread, whatever thread the SDK reports from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String s = (String) msg.obj;
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Builds the share parameters when a platform is picked: a fixed title and text, the link in
     * urlStr and the image at BaseApplication.ImagePath. Results go to mShareListener.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(3);
                shareParams.setTitle("我正在使用全城VIP转赠优惠券，快来领取吧！");
                shareParams.setText("领取优惠券");
                shareParams.setShareType(3);
                shareParams.setUrl(urlStr);
                shareParams.setImagePath(BaseApplication.ImagePath);
                JShareInterface.share(platform, shareParams, mShareListener);
            }

        }
    };
    /**
     * Each outcome becomes a toast message. Failure text carries the throwable's message and the
     * error code, which is also logged.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            Log.e("zp", "error:" + i1 + ",msg:" + throwable);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享失败:" + throwable.getMessage() + "---" + i1;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }

        }
    };
    private ShareBoard mShareBoard;
    /**
     * Maps a JShare platform name to label and icon resource-name keys for the share board. A name
     * that matches no branch keeps the raw name as its label and gets empty icon names. Icon and
     * pressed icon are the same for every platform, and both Weibo entries share one icon.
     */
    public static SnsPlatform createSnsPlatform(String platform) {
        String platformName = platform;
        String iconName = "";
        String clickiconName = "";
        if (Wechat.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_key";
            iconName = "jiguang_socialize_wechat";
            clickiconName = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_circle_key";
            iconName = "jiguang_socialize_wxcircle";
            clickiconName = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_favorite_key";
            iconName = "jiguang_socialize_wxfavorite";
            clickiconName = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_sina_key";
            iconName = "jiguang_socialize_sina";
            clickiconName = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_sina_msg_key";
            iconName = "jiguang_socialize_sina";
            clickiconName = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_qq_key";
            iconName = "jiguang_socialize_qq";
            clickiconName = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_qq_zone_key";
            iconName = "jiguang_socialize_qzone";
            clickiconName = "jiguang_socialize_qzone";
        } else if (Facebook.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_facebook_key";
            iconName = "jiguang_socialize_facebook";
            clickiconName = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_messenger_key";
            iconName = "jiguang_socialize_messenger";
            clickiconName = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_twitter_key";
            iconName = "jiguang_socialize_twitter";
            clickiconName = "jiguang_socialize_twitter";
        }

        return ShareBoard.createSnsPlatform(platformName, platform, clickiconName, iconName, 0);
    }

    /**
     * Asks the server, for this coupon and token, whether to show the top-right share action. 0000
     * shows it, 1111 ends the session as in appCouponcreateUrl, and any other code hides it.
     */
    private void permit() {
        HttpAdapter.getSerives().permit(id,BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")){
                    text_top_right.setVisibility(View.VISIBLE);
                }else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(YhqDetailMyActivity.this, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else{
                    text_top_right.setVisibility(View.GONE);
                }
            }
        });
    }
}
