/*
 * Shows one coupon, identified by the "id" intent extra, and lets the user share it, go to its
 * store, or open a follow-up dialog. initView sets up the pull-to-refresh frame and draws a QR
 * code and a barcode of the id. It then starts three independent requests: v2info fills the detail
 * views and then starts queryBranch, permit shows or hides the top-right share button, and
 * validate shows or hides ljhcLay and keeps the list that entry opens. A pull-down repeats the
 * same three requests. All five requests handle a "1111" result the same way: they clear the
 * session and hand over to LoginActivity. Sharing first asks the server for a URL, then opens a
 * share board that is built once, and reports each outcome as a toast through a Handler.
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
import android.text.TextUtils;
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
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.ui.word_compaign.CouponWordCompaignDialogActivity;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements PtrHandler so the frame in pfl_root asks this activity whether a pull may start and
 * what to run when it does.
 */
public class CouponDetailAbleActivity extends BaseActivity implements PtrHandler {

    /**
     * Kept as a field so the anonymous listeners and callbacks below can pass the activity as a
     * Context without qualifying this.
     */
    private Context context = this;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;

    @BindView(R.id.text_top_left)
    TextView text_top_left;

    @BindView(R.id.NAME)
    TextView NAME;

    @BindView(R.id.AMOUNT)
    TextView AMOUNT;

    @BindView(R.id.DESCRIBES)
    RichTextView DESCRIBES;

    @BindView(R.id.MIN_AMOUNT)
    TextView MIN_AMOUNT;

    @BindView(R.id.M_KEY)
    TextView M_KEY;

    @BindView(R.id.BRANCH_NAME)
    TextView BRANCH_NAME;

    @BindView(R.id.USE_BEG)
    TextView USE_BEG;

    @BindView(R.id.txmImg)
    ImageView txmImg;

    @BindView(R.id.ewmImg)
    ImageView ewmImg;

    /**
     * Set by queryBranch and read by the qwmdBtn handler: "0" opens StoreCofeActivity, "1" opens
     * BookingActivity, and any other non-empty value opens StoreHotelActivity. While it is still
     * null or empty, the handler falls back to StoreCofeActivity.
     */
    private String BRANCH_ATTRIBUTE;

    private String id;
    /**
     * Entries from validate's "data" field. The value is null until validate succeeds, and it
     * reaches the dialog through the BaseApplication singleton rather than through the Intent.
     */
    private List<LinkedTreeMap> linkedTreeMapsCd;

    /**
     * Prints numbers without grouping and with only the fraction digits needed, so the Doubles
     * that Gson produces look like integers when whole: 50.0 becomes "50" and 12.5 stays "12.5".
     */
    private DecimalFormat decimalFormat;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_coupon_detail_able;
    }

    @Override
    protected void initView() {

        decimalFormat = new DecimalFormat("###################.###########");

        // Sent with every request and encoded in both images below.
        id = getIntent().getStringExtra("id");

        // Registers this activity as the PtrHandler, so checkCanDoRefresh and onRefreshBegin below
        // control the pull-down.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        // Runtime permission prompts exist only from API 23, so older devices skip the request
        // even when the check fails.
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED ==
                getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()));
        if (Build.VERSION.SDK_INT >= 23 && !hasPermission) {
            requestPermission();
        }
        // The three requests run at the same time and may finish in any order. Each one updates
        // only its own views, and only v2info starts a follow-up request (queryBranch).
        v2info();

        permit();

        validate();

        try {
            // id + "" turns a null id into the text "null" instead of failing. A WriterException
            // only leaves the QR image empty.
            Bitmap bm = QRCodeUtil.createQRCode(id + "", 710);
            ewmImg.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = QRCodeUtil.creatBarcode(getApplicationContext(), id + "", 100, 30, false);
        txmImg.setImageBitmap(bitmap);

        // Share button, made visible only when permit succeeds. Storage access is checked again
        // here because the start-up prompt may have been refused. If it is still missing, a prompt
        // with request code 10 and a toast take the place of the share flow, and the user must tap
        // again after granting access.
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(CouponDetailAbleActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");

                } else {
                    appCouponcreateUrl();
                }
            }
        });

        // Saves the branch id and name for the store screens to read, then picks a screen by
        // BRANCH_ATTRIBUTE. These values come from v2info and queryBranch, so a tap before those
        // responses arrive stores whatever the fields hold at that moment.
        findViewById(R.id.qwmdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", BRANCH_ID);
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", branchName);

                if (!TextUtils.isEmpty(BRANCH_ATTRIBUTE)) {

                    if (BRANCH_ATTRIBUTE.equals("0")) {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    } else if (BRANCH_ATTRIBUTE.equals("1")) {
                        startActivity(new Intent(context, BookingActivity.class));
                    } else {
                        startActivity(new Intent(context, StoreHotelActivity.class));

                    }
                } else {
                    startActivity(new Intent(context, StoreCofeActivity.class));
                }


            }
        });

        // The list travels through the BaseApplication singleton. A result code of 1 from the
        // dialog also closes this activity (see onActivityResult).
        findViewById(R.id.ljhcLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().setlinkedTreeMapList(linkedTreeMapsCd);
                startActivityForResult(new Intent(context, CouponWordCompaignDialogActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here: a result code of 1 finishes this screen, and any other
        // code leaves it open.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content is scrolled to its top, using the library's default
        // test.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        v2info();

        permit();

        validate();

        // The requests above are only enqueued, so refreshComplete runs at once and the header
        // retracts before any response arrives. The views change later, as each callback lands.
        pfl_root.refreshComplete();
    }

    /**
     * Loads the coupon details into the views. On "0000" the data map supplies the texts, on
     * "1111" the session is reset, and any other code shows the server's message as a toast.
     */
    private void v2info() {
        HttpAdapter.getSerives().v2info(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            // Numbers in this map are Doubles, so numeric fields go through
                            // decimalFormat before display. Text fields are joined with "", so a
                            // missing key shows as "null".
                            LinkedTreeMap data = (LinkedTreeMap) resultModel.getData();

                            text_top_left.setText(data.get("TYPE_NAME") + "");
                            NAME.setText(data.get("NAME") + "");
                            M_KEY.setText(id);
                            if (data.containsKey("AMOUNT")) {
                                AMOUNT.setText(decimalFormat.format(data.get("AMOUNT")) + "");
                                // A zero amount hides both MIN_AMOUNT and swqLay. Otherwise
                                // MIN_AMOUNT shows the formatted minimum, for example 100.0
                                // printed as "100". With no AMOUNT key, none of these views
                                // change.
                                if (decimalFormat.format(data.get("AMOUNT")).equals("0")) {
                                    MIN_AMOUNT.setVisibility(View.GONE);
                                    findViewById(R.id.swqLay).setVisibility(View.GONE);
                                } else {
                                    MIN_AMOUNT.setVisibility(View.VISIBLE);
                                    findViewById(R.id.swqLay).setVisibility(View.VISIBLE);
                                    MIN_AMOUNT.setText("消费满" + decimalFormat.format(data.get("MIN_AMOUNT")) + "" + "元使用");

                                }
                            }

                            if (data.containsKey("DESCRIBES")) {
                                DESCRIBES.setRichText(data.get("DESCRIBES") + "");
                            }
                            // ABLE_BRANCH_NAME takes priority over BRANCH_NAME when both are
                            // present.
                            if (data.containsKey("ABLE_BRANCH_NAME")) {
                                BRANCH_NAME.setText(data.get("ABLE_BRANCH_NAME") + "");
                                BRANCH_NAME.setText(data.get("ABLE_BRANCH_NAME") + "");
                            } else {
                                BRANCH_NAME.setText(data.get("BRANCH_NAME") + "");
                            }
                            // Both ends of the validity range go through formatDate1, so any value
                            // it cannot parse is shown unchanged.
                            USE_BEG.setText("有效期：" + formatDate1(data.get("USE_BEG") + "") + " 至 " + formatDate1(data.get("USE_END") + ""));
                            /**查询门店详情**/
                            BRANCH_ID = decimalFormat.format(data.get("BRANCH_ID"));
                            // queryBranch sends BRANCH_ID, so BRANCH_ID must be assigned before
                            // this call. decimalFormat turns a value such as 12.0 into "12" for
                            // the request.
                            queryBranch();
                        } else if (resultModel.getResultCode().equals("1111")) {
                            // Session reset used by every request: clear TOKEN, set is_auto_login
                            // to "2", and unbind the push alias stored under login_phone and CID.
                            // LoginActivity then starts with NEW_TASK and CLEAR_TASK, so this
                            // screen leaves the back stack.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }


    /**
     * BRANCH_ID is set by v2info and sent by queryBranch. branchName is set by queryBranch from
     * the store's NAME. The qwmdBtn tap writes both to shared preferences.
     */
    private String BRANCH_ID, branchName;

    /**
     * Shows text_top_right only on "0000". "1111" resets the session, and any other code hides the
     * button.
     */
    private void permit() {
        HttpAdapter.getSerives().permit(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            findViewById(R.id.text_top_right).setVisibility(View.VISIBLE);

                        } else if (resultModel.getResultCode().equals("1111")) {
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
                });
    }

    /**
     * On "0000", shows ljhcLay and keeps the response's "data" list for the dialog. "1111" resets
     * the session, and any other code hides ljhcLay.
     */
    private void validate() {
        HttpAdapter.getSerives().validate(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            findViewById(R.id.ljhcLay).setVisibility(View.VISIBLE);
                            linkedTreeMapsCd = new ArrayList<>();
                            LinkedTreeMap data = (LinkedTreeMap) resultModel.getData();
                            // Unchecked cast: the "data" entry must be a list of maps, and the
                            // value is null if the key is absent.
                            linkedTreeMapsCd = (List<LinkedTreeMap>) data.get("data");


                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            findViewById(R.id.ljhcLay).setVisibility(View.GONE);

                        }
                    }
                });
    }

    /**
     * Fetches the store named by BRANCH_ID to get its NAME and BRANCH_ATTRIBUTE. It uses
     * OnNoResponseListener, and it ignores any code other than "0000" or "1111", which leaves the
     * earlier values in place.
     */
    private void queryBranch() {
        HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
                            LinkedTreeMap data = (LinkedTreeMap) resultModel.getData();
                            if (data.containsKey("BRANCH_ATTRIBUTE")) {
                                // BRANCH_ATTRIBUTE arrives as a Double, so 1.0 is formatted to "1"
                                // and matches the string checks in the qwmdBtn handler. Without
                                // the key, the previous value stays.
                                BRANCH_ATTRIBUTE = decimalFormat.format(data.get("BRANCH_ATTRIBUTE"));
                            }

                            branchName = data.get("NAME") + "";


                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Checked by the share-board listener. appCouponcreateUrl sets it to 9, the only value that
     * leads to a share.
     */
    private int mAction = 9;
    /**
     * Absolute link to share: HttpAdapter.HEAD_URL followed by the path returned by
     * appCouponcreateUrl.
     */
    private String urlStr;

    /**
     * Gets the share URL for this coupon, then opens the share board. When the request fails, the
     * only result is a toast or the session reset.
     */
    private void appCouponcreateUrl() {
        HttpAdapter.getSerives().appCouponcreateUrl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), id)
                .enqueue(new OnResponseListener<ResultUrlModel>(context) {
                    @Override
                    protected void onSuccess(ResultUrlModel resultModel) {
                        if (resultModel.getResultCode().equals("0000")) {
                            urlStr = HttpAdapter.HEAD_URL + resultModel.getUrl();
                            mAction = 9;
                            showBroadView();
                        } else if (resultModel.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(resultModel.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Built on first use and then reused, so platform entries are added only once.
     */
    private ShareBoard mShareBoard;


    private void showBroadView() {

        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(CouponDetailAbleActivity.this);
            // Platforms are read from JShareInterface when the board is built. A null list leaves
            // the board with no entries.
            List<String> list = JShareInterface.getPlatformList();
            if (list != null) {
                for (String platform : list) {
                    SnsPlatform mPlatform = createSnsPlatform(platform);
                    mShareBoard.addPlatform(mPlatform);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }


    /**
     * Builds ShareParams with share type 3, a fixed title and text, urlStr and the image at
     * BaseApplication.ImagePath. It then sends them to the chosen platform, and mShareListener
     * receives the result.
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
     * Request code for the start-up prompt. The share button uses 10 for its own prompt.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Asks for storage and phone-state access together, called at start-up on API 23 and above.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE

        }, REQUEST_PERMISSION);
    }

    /**
     * Maps a JShare platform name to the resource names of its label and icon for the share board.
     * Both icon names are always equal. An unknown name is kept as its own label key and gets
     * empty icon names. SinaWeibo and SinaWeiboMessage share one icon.
     */
    public static SnsPlatform createSnsPlatform(String platform) {
        String mKeyword = platform;
        String mIcon = "";
        String mGrayIcon = "";
        if (Wechat.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_weixin_key";
            mIcon = "jiguang_socialize_wechat";
            mGrayIcon = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_weixin_circle_key";
            mIcon = "jiguang_socialize_wxcircle";
            mGrayIcon = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_weixin_favorite_key";
            mIcon = "jiguang_socialize_wxfavorite";
            mGrayIcon = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_sina_key";
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_sina_msg_key";
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_qq_key";
            mIcon = "jiguang_socialize_qq";
            mGrayIcon = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_qq_zone_key";
            mIcon = "jiguang_socialize_qzone";
            mGrayIcon = "jiguang_socialize_qzone";
        } else if (Facebook.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_facebook_key";
            mIcon = "jiguang_socialize_facebook";
            mGrayIcon = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_messenger_key";
            mIcon = "jiguang_socialize_messenger";
            mGrayIcon = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(platform)) {
            mKeyword = "jiguang_socialize_text_twitter_key";
            mIcon = "jiguang_socialize_twitter";
            mGrayIcon = "jiguang_socialize_twitter";
        }
        return ShareBoard.createSnsPlatform(mKeyword, platform, mGrayIcon, mIcon, 0);
    }

    /**
     * Turns each outcome into a message for handler, so the toast is shown on the handler's thread
     * rather than on whatever thread JShare calls back on.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // Logs the code and error under the tag "zp", and puts both into the toast text.
            Log.e("zp", "error:" + errorCode + ",msg:" + error);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Created along with the activity on the main thread, so handleMessage shows every share toast
     * there. Each message's obj is the toast text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tips = (String) msg.obj;
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Converts a date written as "MMM dd,yyyy" with English month abbreviations into "yyyy.MM.dd".
     * Text that fails to parse, including "null" from a missing field, is returned as it came in
     * after the stack trace is printed.
     */
    public static String formatDate1(String string) {
        // Locale.ENGLISH fixes the month names, so parsing does not depend on the device language.
        DateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            return string;
        }
        return "" + new SimpleDateFormat("yyyy.MM.dd").format(date);
    }
}
