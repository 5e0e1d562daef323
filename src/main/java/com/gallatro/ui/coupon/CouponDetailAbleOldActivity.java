/*
 * Shows one usable coupon: server details, a QR code and a barcode of the coupon id, a share
 * action and a link to the coupon's branch. initView starts two independent requests. v2info fills
 * the text views and stores BRANCH_ID. permit decides whether the top-right share button is shown.
 * Tapping that button, once storage permission is granted, asks the server for a share URL, stores
 * it in urlStr and opens a share board; the board callback shares through JShare, and results come
 * back as toasts via handler. A result code of "1111" from any of the three requests clears the
 * saved token and restarts the app at the login screen.
 */
package com.gallatro.ui.coupon;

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

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.ui.branch.BranchDetailActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class CouponDetailAbleOldActivity extends BaseActivity implements PtrHandler {
    /**
     * The layout must contain every view bound below plus text_top_right and qwmdBtn, which
     * initView looks up directly with findViewById.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_coupon_detail_able;
    }

    /**
     * The activity itself, used to start activities, show toasts and build the response listeners.
     */
    private Context context = this;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.text_top_left)
    TextView text_top_left;

    @BindView(R.id.AMOUNT)
    TextView AMOUNT;
    @BindView(R.id.MIN_AMOUNT)
    TextView MIN_AMOUNT;
    @BindView(R.id.M_KEY)
    TextView M_KEY;
    @BindView(R.id.USE_BEG)
    TextView USE_BEG;
    @BindView(R.id.BRANCH_NAME)
    TextView BRANCH_NAME;
    @BindView(R.id.DESCRIBES)
    RichTextView DESCRIBES;
    @BindView(R.id.ewmImg)
    ImageView ewmImg;
    @BindView(R.id.txmImg)
    ImageView txmImg;


    /**
     * The pattern has only optional '#' digits, so numbers print without grouping or trailing
     * zeros: 50.0 gives "50", 12.5 gives "12.5", 0.0 gives "0".
     */
    private DecimalFormat decimalFormat;
    /**
     * Coupon id from the intent extra "id"; it is sent in all three requests and encoded in both
     * codes.
     */
    private String id;
    /**
     * Full share link, set when the share URL request succeeds and read when the user picks a
     * platform.
     */
    private String urlStr;
    /**
     * Selects what the share callback does; only the value 9 is handled there.
     */
    private int mAction = 9;

    @Override
    protected void initView() {
        decimalFormat = new DecimalFormat("###################.###########");
        // If the extra is absent, id is null and the expressions id + "" below encode the text
        // "null".
        id = getIntent().getStringExtra("id");
        // Pull-to-refresh is wired up, but onRefreshBegin finishes at once, so pulling reloads
        // nothing.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        //动态权限检查
        boolean permissionFlag;
        PackageManager pm = getPackageManager();
        // permissionFlag only mirrors permission1; it decides whether to ask for permission at
        // startup.
        boolean permission1 = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()));
        if (permission1) {
            permissionFlag = true;
        } else {
            permissionFlag = false;
        }
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= 23 && !permissionFlag) {
            requestPermission();
        }
        // Both requests run in parallel and touch different views, so their responses can arrive
        // in either order.
        v2info();
        permit();
        //    二维码
        try {
            // 将内容转换为bitmap格式
            Bitmap mBitmap = QRCodeUtil.createQRCode(id + "", 510);
            // 加载到imageview中
            ewmImg.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //  条形码
        txmImg.setImageBitmap(QRCodeUtil.creatBarcode(
                getApplicationContext(), id + "",
                100, 30, false));


        // Storage permission is checked again at click time because the startup request may have
        // been denied. After requesting it, the click returns without sharing, so the user must
        // tap again once permission is granted.
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(CouponDetailAbleOldActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                    return;
                }
                appCouponcreateUrl();

            }
        });


        // Opens the branch screen with BRANCH_ID, which is null until v2info has succeeded.
        findViewById(R.id.qwmdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BranchDetailActivity.class)
                        .putExtra("id", BRANCH_ID)
                        .putExtra("DISTANCE", "")
                );
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Completing right away dismisses the header without fetching new data.
        pfl_root.refreshComplete();
    }


    /**
     * Loads the coupon details with the saved token and fills the views. On "0000" the data is
     * read as a map of JSON fields.
     */
    private void v2info() {
        Call<ResultObjectModel> call = HttpAdapter.getSerives().v2info(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
                         @Override
                         protected void onSuccess(ResultObjectModel result) {
                             if (result.getResultCode().equals("0000")) {
                                 // Gson turns a JSON object into a LinkedTreeMap; any other shape
                                 // of data fails this cast.
                                 LinkedTreeMap<Object, Object> map = (LinkedTreeMap<Object, Object>) result.getData();
                                 // A missing key yields null, and null + "" shows the text "null".
                                 text_top_left.setText(map.get("TYPE_NAME") + "");
                                 // The view named AMOUNT gets the coupon NAME, while the numeric
                                 // AMOUNT is shown in MIN_AMOUNT below.
                                 AMOUNT.setText(map.get("NAME") + "");
                                 M_KEY.setText(id);
                                 if (map.containsKey("AMOUNT")) {
                                     // Gson reads JSON numbers as Double, so 0.0 formats to "0"
                                     // and hides the row. Otherwise AMOUNT 20.0 and MIN_AMOUNT
                                     // 100.0 give "20元（消费满100元使用）". Without an AMOUNT key, the row
                                     // keeps its layout visibility.
                                     if (decimalFormat.format(map.get("AMOUNT")).equals("0")) {
                                         MIN_AMOUNT.setVisibility(View.GONE);
                                     } else {
                                         MIN_AMOUNT.setVisibility(View.VISIBLE);
                                         MIN_AMOUNT.setText(decimalFormat.format(map.get("AMOUNT")) + "元（消费满" + decimalFormat.format(map.get("MIN_AMOUNT")) + "元使用）");
                                     }
                                 }
                                 if (map.containsKey("DESCRIBES")) {
                                     DESCRIBES.setRichText(map.get("DESCRIBES") + "");
                                 }

                                 // ABLE_BRANCH_NAME takes precedence; BRANCH_NAME is used only
                                 // when it is absent.
                                 if (map.containsKey("ABLE_BRANCH_NAME")) {
                                     BRANCH_NAME.setText(map.get("ABLE_BRANCH_NAME") + "");
                                     BRANCH_NAME.setText(map.get("ABLE_BRANCH_NAME") + "");
                                 } else {
                                     BRANCH_NAME.setText(map.get("BRANCH_NAME") + "");
                                 }


                                 // Each end of the validity range goes through formatDate1, so a
                                 // value that does not parse, including "null", is shown
                                 // unchanged.
                                 USE_BEG.setText(formatDate1(map.get("USE_BEG") + "") + " 至 " + formatDate1(map.get("USE_END") + ""));
                                 // BRANCH_ID must be numeric here: DecimalFormat.format throws
                                 // IllegalArgumentException for null or non-number values. A
                                 // Double such as 12.0 becomes "12".
                                 BRANCH_ID = decimalFormat.format(map.get("BRANCH_ID"));
                             } else if (result.getResultCode().equals("1111")) {
                                 ToastUtils.toastShort("账号没有登录或在其它地方登录");
                                 BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                                 BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                                 PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                                 Intent intent = new Intent(context, LoginActivity.class);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                 startActivity(intent);
                             } else {
                                 // Any other code shows the server's message and leaves the views
                                 // as they are.
                                 ToastUtils.toastShort(result.getResultMsg());
                             }
                         }
                     }
        );
    }

    /**
     * Asks whether this coupon may be shared. The answer only affects the top-right share button.
     */
    private void permit() {
        Call<ResultObjectModel> call = HttpAdapter.getSerives().permit(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
                         @Override
                         protected void onSuccess(ResultObjectModel result) {
                             if (result.getResultCode().equals("0000")) {
                                 // The button appears only on "0000"; other non-"1111" codes hide
                                 // it. Only onSuccess is handled here, so otherwise the button
                                 // keeps its layout visibility.
                                 findViewById(R.id.text_top_right).setVisibility(View.VISIBLE);
                             } else if (result.getResultCode().equals("1111")) {
                                 ToastUtils.toastShort("账号没有登录或在其它地方登录");
                                 BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                                 BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                                 PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                                 Intent intent = new Intent(context, LoginActivity.class);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                 startActivity(intent);
                             } else {
                                 findViewById(R.id.text_top_right).setVisibility(View.GONE);
                             }
                         }
                     }
        );
    }

    /**
     * Requests a share URL for the coupon. The token comes first here, while v2info and permit
     * pass the id first.
     */
    private void appCouponcreateUrl() {
        Call<ResultUrlModel> call = HttpAdapter.getSerives().appCouponcreateUrl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), id);
        call.enqueue(new OnResponseListener<ResultUrlModel>(context) {
                         @Override
                         protected void onSuccess(ResultUrlModel result) {
                             if (result.getResultCode().equals("0000")) {
                                 // The server returns a path that is joined onto HEAD_URL to form
                                 // the full link.
                                 urlStr = HttpAdapter.HEAD_URL + result.getUrl();

                                 // mAction is set before showing the board so the platform
                                 // callback takes the webpage-share branch.
                                 mAction = 9;
                                 showBroadView();
                             } else if (result.getResultCode().equals("1111")) {
                                 ToastUtils.toastShort("账号没有登录或在其它地方登录");
                                 BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                                 BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                                 PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                                 Intent intent = new Intent(context, LoginActivity.class);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                 startActivity(intent);
                             } else {
                                 ToastUtils.toastShort(result.getResultMsg());
                             }
                         }
                     }
        );
    }

    private ShareBoard mShareBoard;

    /**
     * The board is built once and reused. Its platforms come from JShare's list at the first show,
     * and a null list gives an empty board.
     */
    private void showBroadView() {
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);
            List<String> platformList = JShareInterface.getPlatformList();
            if (null != platformList) {
                for (String pp : platformList) {
                    SnsPlatform snsPlatform = createSnsPlatform(pp);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    /**
     * Maps a JShare platform name to the label key and icon names the share board displays; the
     * gray icon always equals the normal icon. An unrecognised name becomes its own label with
     * empty icon names.
     */
    public static SnsPlatform createSnsPlatform(String platFormName) {
        String mIcon;
        String mGrayIcon;
        String mKeyword;

        if (Wechat.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_weixin_key";
            mIcon = "jiguang_socialize_wechat";
            mGrayIcon = mIcon;
        } else if (WechatMoments.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_weixin_circle_key";
            mIcon = "jiguang_socialize_wxcircle";
            mGrayIcon = mIcon;
        } else if (WechatFavorite.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_weixin_favorite_key";
            mIcon = "jiguang_socialize_wxfavorite";
            mGrayIcon = mIcon;
        } else if (SinaWeibo.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_sina_key";
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = mIcon;
        } else if (SinaWeiboMessage.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_sina_msg_key";
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = mIcon;
        } else if (QQ.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_qq_key";
            mIcon = "jiguang_socialize_qq";
            mGrayIcon = mIcon;
        } else if (QZone.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_qq_zone_key";
            mIcon = "jiguang_socialize_qzone";
            mGrayIcon = mIcon;
        } else if (Facebook.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_facebook_key";
            mIcon = "jiguang_socialize_facebook";
            mGrayIcon = mIcon;
        } else if (FbMessenger.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_messenger_key";
            mIcon = "jiguang_socialize_messenger";
            mGrayIcon = mIcon;
        } else if (Twitter.Name.equals(platFormName)) {
            mKeyword = "jiguang_socialize_text_twitter_key";
            mIcon = "jiguang_socialize_twitter";
            mGrayIcon = mIcon;
        } else {
            mIcon = "";
            mGrayIcon = "";
            mKeyword = platFormName;
        }

        SnsPlatform sp = ShareBoard.createSnsPlatform(mKeyword, platFormName, mIcon, mGrayIcon, 0);

        return sp;
    }

    /**
     * Shares urlStr as a webpage with a fixed title, text and BaseApplication.ImagePath as the
     * image. Any mAction other than 9 makes a tap do nothing.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {

            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle("我正在使用全城VIP转赠优惠券，快来领取吧！");
                shareParams.setText("领取优惠券");
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(urlStr);
                shareParams.setImagePath(BaseApplication.ImagePath);
                JShareInterface.share(platform, shareParams, mShareListener);
            }
        }
    };

    /**
     * Branch id text taken from the details response and passed to the branch screen.
     */
    private String BRANCH_ID;
    /**
     * Each share outcome (success, error or cancel) is turned into a message and posted to
     * handler, which shows it as a toast on the handler's thread.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {


        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (null != handler) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // The log and the toast include the JShare error code; the toast also reads
            // error.getMessage().
            Log.e("zp", "error:" + errorCode + ",msg:" + error);
            if (null != handler) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (null != handler) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Created during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity. Each message carries the toast text in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = (String) msg.obj;
            Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Request code for the startup permission request; the share button's request uses 10.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Asks for storage and phone-state access together in one system dialog.
     */
    private void requestPermission() {
        // 申请WRITE_EXTERNAL_STORAGE权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                REQUEST_PERMISSION);
    }

    /**
     * Converts a server date written as an abbreviated English month, day, comma and four-digit
     * year into year.month.day form, using two-digit month and day. Text that does not parse is
     * returned as it came in.
     */
    public static String formatDate1(String time) {
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy",
                Locale.ENGLISH);
        Date date = null;
        try {
            // DateFormat.parse reads only a leading match, so any text after the year is ignored
            // rather than rejected.
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        // 最后转换成指定格式
        DateFormat dateFormat2 = new SimpleDateFormat(
                "yyyy.MM.dd");
        return dateFormat2.format(date) + "";
    }

}
