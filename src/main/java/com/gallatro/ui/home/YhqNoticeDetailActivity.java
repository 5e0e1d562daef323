/*
 * initView reads the coupon id and state from the intent, picks one of two layout blocks and draws
 * the id as QR code and barcode at once, then asks v2info for the coupon's details and, for a
 * usable coupon only, asks permit whether sharing is allowed. Sharing runs share button,
 * storage-permission check, appCouponcreateUrl, showBroadView, board click, then the share
 * library, with urlStr and mAction passed along in fields. Every request goes to logout on code
 * "1111".
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：优惠券通知详情。The coupon named by the "id" extra (M_KEY) is loaded from the server. Without
 * a "zt" extra the coupon is usable: the first block shows its QR code and barcode, and the share
 * button hands it on when the server permits. With "zt" (已使用 / 已过期) the second block shows the
 * codes with that status.
 */
public class YhqNoticeDetailActivity extends BaseActivity {
    private Context context = this;
    ImageView ewmImg;
    ImageView txmImg;
    TextView qid;
    TextView AMOUNTTxt;
    TextView DESCRIBESTxt;
    TextView ABLE_BRANCH_NAMETxt;
    TextView tv_topTitle;
    TextView text_top_right;
    ImageView ewmImgHui;
    ImageView txmImgHui;
    TextView qidHui;
    TextView STATUSStr;
    TextView AMOUNTTxtHui;
    TextView ABLE_BRANCH_NAMETxtHui;
    LinearLayout ui_yhq_notice_detail_01;
    LinearLayout ui_yhq_notice_detail_02;

    private String id;//优惠券id
    private String zt;//状态
    private String ABLE_BRANCH_NAME;//限定使用门店
    private String BRANCH_NAME;//门店名称
    private String DESCRIBES;//优惠券说明
    private String USE_BEG;//使用开始时间
    private String USE_END;//使用结束时间
    private String urlStr;
    /**
     * The board listener shares only when this is 9; appCouponcreateUrl sets it to 9 right before
     * opening the board.
     */
    private int mAction = 9;
    /**
     * Built on the first showBroadView and reused afterwards, so the platform list is read once.
     */
    private ShareBoard mShareBoard;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_yhq_notice_detail;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        zt = getIntent().getStringExtra("zt");
        // A null or empty zt means usable: no zt picks the first block, while e.g. zt "已使用" picks
        // the second.
        boolean able = zt == null || zt.length() == 0;
        ui_yhq_notice_detail_01.setVisibility(able ? View.VISIBLE : View.GONE);
        ui_yhq_notice_detail_02.setVisibility(able ? View.GONE : View.VISIBLE);
        // The share button starts hidden; only a "0000" reply from permit shows it.
        text_top_right.setVisibility(View.GONE);
        // ewm and txm point at the images of whichever block is visible, so the two draw calls
        // below serve both states.
        ImageView ewm = able ? ewmImg : ewmImgHui;
        ImageView txm = able ? txmImg : txmImgHui;
        (able ? qid : qidHui).setText(id);
        // Set for both states; with a usable coupon zt is null or empty and the status text sits
        // in the hidden block.
        STATUSStr.setText(zt);
        try {
            // The QR code is made from the id alone, with size argument 510; if encoding fails
            // only the stack trace is printed and no image is set.
            ewm.setImageBitmap(QRCodeUtil.createQRCode(id + "", 510));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The barcode encodes the same id and is drawn without waiting for v2info.
        txm.setImageBitmap(QRCodeUtil.creatBarcode(getApplicationContext(), id + "", 100, 30, false));

        View.OnClickListener branchClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are filled by v2info, so a tap before it answers does nothing.
                if (USE_BEG != null) {
                    startActivity(new Intent(context, YhqDetailMyGaginActivity.class)
                            .putExtra("ABLE_BRANCH_NAME", ABLE_BRANCH_NAME)
                            .putExtra("BRANCH_NAME", BRANCH_NAME)
                            .putExtra("USE_BEG", USE_BEG)
                            .putExtra("USE_END", USE_END)
                            .putExtra("DESCRIBES", DESCRIBES));
                }
            }
        };
        // Both blocks' branch texts share one listener, which opens YhqDetailMyGaginActivity with
        // the branch, date and note values saved by v2info.
        ABLE_BRANCH_NAMETxt.setOnClickListener(branchClick);
        ABLE_BRANCH_NAMETxtHui.setOnClickListener(branchClick);
        text_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs WRITE_EXTERNAL_STORAGE. Without it the permission is requested
                // with request code 10 and a toast is shown; the share link is only requested by a
                // tap made while the permission is granted.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(YhqNoticeDetailActivity.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                } else {
                    appCouponcreateUrl();
                }
            }
        });
        // v2info runs in both states, permit only for a usable coupon, so a used or expired coupon
        // never shows the share button.
        v2info();
        if (able) {
            permit();
        }
    }

    /**
     * Sends the coupon id with the stored token; a "0000" reply fills the title, amounts, note and
     * branch texts of both blocks.
     */
    private void v2info() {
        HttpAdapter.getSerives().v2info(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) model.getData();
                    // AMOUNT and MIN_AMOUNT arrive as Double and are formatted without a zero
                    // fraction, so 5.0 becomes "5" and 0.0 becomes "0", which the gift-coupon test
                    // below matches.
                    String AMOUNT = df.format(map.get("AMOUNT"));
                    String MIN_AMOUNT = df.format(map.get("MIN_AMOUNT"));
                    // Adding "" turns a missing key into the text "null"; the branch fallback
                    // below checks for exactly that.
                    ABLE_BRANCH_NAME = map.get("ABLE_BRANCH_NAME") + "";
                    BRANCH_NAME = map.get("BRANCH_NAME") + "";
                    DESCRIBES = map.get("DESCRIBES") + "";
                    // After a "0000" reply USE_BEG is never null, even if the key is missing, so
                    // from here on branch taps open the detail page.
                    USE_BEG = map.get("USE_BEG") + "";
                    USE_END = map.get("USE_END") + "";
                    tv_topTitle.setText(map.get("NAME") + "");
                    // A coupon whose ABLE_BRANCH_NAME is missing shows BRANCH_NAME instead; both
                    // blocks get the same text.
                    String branch = ABLE_BRANCH_NAME.equals("null") ? BRANCH_NAME : ABLE_BRANCH_NAME;
                    // An amount of 0 is a gift coupon: the first block hides the amount line and
                    // the second shows the coupon name instead.
                    AMOUNTTxt.setVisibility(AMOUNT.equals("0") ? View.GONE : View.VISIBLE);
                    // For AMOUNT 5 and MIN_AMOUNT 50 this reads 优惠金额:5元(消费满50元可用); the text is set
                    // even when the line is hidden.
                    AMOUNTTxt.setText("优惠金额:" + AMOUNT + "元(消费满" + MIN_AMOUNT + "元可用)");
                    AMOUNTTxtHui.setText(AMOUNT.equals("0") ? map.get("NAME") + "" : "优惠金额:" + AMOUNT + "元(消费满" + MIN_AMOUNT + "元可用)");
                    DESCRIBESTxt.setText("备注:" + DESCRIBES);
                    ABLE_BRANCH_NAMETxt.setText(branch);
                    ABLE_BRANCH_NAMETxtHui.setText(branch);
                } else if (model.getResultCode().equals("1111")) {
                    logout();
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * "0000" shows the share button, any other code except "1111" keeps it hidden.
     */
    private void permit() {
        // Asks whether this coupon may be passed on; a "1111" reply logs out instead of changing
        // the button.
        HttpAdapter.getSerives().permit(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    text_top_right.setVisibility(View.VISIBLE);
                } else if (model.getResultCode().equals("1111")) {
                    logout();
                } else {
                    text_top_right.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests a share link for the coupon; on "0000" the returned path is appended to
     * HttpAdapter.HEAD_URL and the share board is opened.
     */
    private void appCouponcreateUrl() {
        HttpAdapter.getSerives().appCouponcreateUrl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), id)
                .enqueue(new OnResponseListener<ResultUrlModel>(context) {
                    @Override
                    protected void onSuccess(ResultUrlModel model) {
                        if (model.getResultCode().equals("0000")) {
                            // urlStr holds the full link that the board listener puts into the
                            // share parameters.
                            urlStr = HttpAdapter.HEAD_URL + model.getUrl();
                            mAction = 9;
                            showBroadView();
                        } else if (model.getResultCode().equals("1111")) {
                            logout();
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Clears TOKEN, sets is_auto_login to "2", unbinds the push alias stored for login_phone with
     * the stored CID, and restarts the task at LoginActivity.
     */
    private void logout() {
        ToastUtils.toastShort("账号没有登录或在其它地方登录");
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
        BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
        PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showBroadView() {
        // Platforms come from the share library's configured list; a null list gives an empty
        // board.
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);
            List<String> platforms = JShareInterface.getPlatformList();
            if (platforms != null) {
                for (String p : platforms) {
                    mShareBoard.addPlatform(createSnsPlatform(p));
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        // The board is shown on every call, whether just built or reused.
        mShareBoard.show();
    }

    /**
     * Created with no Looper argument while the activity is being built, so it posts to that
     * thread's looper; share callbacks send their toast text through it instead of showing toasts
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    };

    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            // Builds a web-page share of urlStr with a fixed title, text and the image at
            // BaseApplication.ImagePath, and sends it to the platform tapped on the board.
            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle("我正在使用全城VIP转赠优惠券，快来领取吧！");
                shareParams.setText("领取优惠券");
                shareParams.setUrl(urlStr);
                shareParams.setImagePath(BaseApplication.ImagePath);
                JShareInterface.share(platform, shareParams, mShareListener);
            }
        }
    };

    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Each callback only posts a toast message; nothing else in this screen changes after
            // a share.
            Message msg = handler.obtainMessage();
            msg.obj = "分享成功";
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            // The error code i1 and the throwable go to the log and into the toast text.
            Log.e("zp", "error:" + i1 + ",msg:" + throwable);
            Message msg = handler.obtainMessage();
            msg.obj = "分享失败:" + throwable.getMessage() + "---" + i1;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message msg = handler.obtainMessage();
            msg.obj = "分享取消";
            handler.sendMessage(msg);
        }
    };

    /**
     * Maps a share-library platform name to the resource key names used for its label and icon. A
     * known name, e.g. Wechat.Name, gets its jiguang_socialize_ keys; an unknown name keeps the
     * platform name as label key and an empty icon name. The icon name is passed twice, with 0 as
     * the last argument.
     */
    public static SnsPlatform createSnsPlatform(String platform) {
        String platformName = platform;
        String iconName = "";
        if (Wechat.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_key";
            iconName = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_circle_key";
            iconName = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_weixin_favorite_key";
            iconName = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_sina_key";
            iconName = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(platform)) {
            // Reuses the same icon name as SinaWeibo above, with its own label key.
            platformName = "jiguang_socialize_text_sina_msg_key";
            iconName = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_qq_key";
            iconName = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_qq_zone_key";
            iconName = "jiguang_socialize_qzone";
        } else if (Facebook.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_facebook_key";
            iconName = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_messenger_key";
            iconName = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(platform)) {
            platformName = "jiguang_socialize_text_twitter_key";
            iconName = "jiguang_socialize_twitter";
        }
        return ShareBoard.createSnsPlatform(platformName, platform, iconName, iconName, 0);
    }
}
