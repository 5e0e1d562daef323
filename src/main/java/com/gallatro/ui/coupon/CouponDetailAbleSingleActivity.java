/*
 * Shows one still-valid coupon. initView sets up pull-to-refresh and the buttons, then v2info
 * fetches the coupon by its "id" extra, fills the bound views, draws a QR code and a barcode from
 * the coupon key, and starts validate, which decides whether the synthesis entry is shown and
 * keeps its list. The top-right view asks the server for a share link, then opens a board of
 * platforms that shares the link through JShare and reports the outcome as a toast. Responses
 * write id-dependent state (BRANCH_ID, linkedTreeMapsCd, urlStr) that later clicks read. Each of
 * the three requests has a branch that clears the session and restarts at the login screen.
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
import com.gallatro.http.HttpQcAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultQcModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.ui.branch.BranchDetailActivity;
import com.gallatro.ui.login.LoginActivity;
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
 * 券详情（有效的）
 */
public class CouponDetailAbleSingleActivity extends BaseActivity implements PtrHandler{

    /**
     * Kept as a field so the anonymous listeners and callbacks below can use the activity as a
     * Context, where plain this would mean the inner class.
     */
    private Context context=this;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.text_top_left)
    TextView text_top_left;
    @BindView(R.id.NAME)
    TextView NAME;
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
     * Coupon key from the launching intent, sent with both the detail request and the share-link
     * request; getStringExtra gives null if the extra is absent.
     */
    private String id;
    /**
     * Set only when a detail response contains "branch_id"; before that the branch button passes
     * null as its id extra.
     */
    private String BRANCH_ID;
    /**
     * Filled from the "data" entry of a 200 validate response and handed to the synthesis dialog;
     * stays null until such a response arrives.
     */
    private List<LinkedTreeMap> linkedTreeMapsCd;

    /**
     * Gson gives JSON numbers as Double, and this pattern prints them without grouping or trailing
     * zeros, e.g. 5.0 becomes "5" and 1203.0 becomes "1203", so they can be compared with "5" or
     * "1" or used as ids.
     */
    private DecimalFormat decimalFormat;
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Full share link, HttpAdapter.HEAD_URL followed by the path from the last successful
     * share-link response; read when a platform is tapped.
     */
    private String urlStr;
    /**
     * The board listener shares only when this equals 9; appCouponcreateUrl sets it to 9 again
     * before opening the board.
     */
    private int mAction = 9;
    /**
     * Built on the first showBroadView and reused afterwards, so the platform list is assembled
     * once per activity.
     */
    private ShareBoard mShareBoard;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_coupon_detail_able;
    }

    @Override
    protected void initView() {
        decimalFormat = new DecimalFormat("###################.###########");
        id = getIntent().getStringExtra("id");

        // This activity is the PtrHandler, so a pull calls checkCanDoRefresh and then
        // onRefreshBegin.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        //1.先检查权限
        //检测WRITE_EXTERNAL_STORAGE权限
        int permissionCheck = this.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName());
        // Runtime permission requests exist only from API 23, so on older versions a missing grant
        // is not acted on here.
        boolean permission = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT >= 23 && !permission) {
            //获取权限
            requestPermission();
        }

        // First load of the detail; the pull gesture repeats the same call.
        v2info();

        /// 点击分享
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked again at click time because the startup request may have been refused;
                // without it the share link is not requested and the permission is asked for with
                // code 10.
                int permission_write = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission_write != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(CouponDetailAbleSingleActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                }else {
                    appCouponcreateUrl();//显示分享界面
                }
            }
        });

        //网点详情
        findViewById(R.id.qwmdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the branch id from the last detail response, together with an empty
                // DISTANCE extra.
                startActivity(new Intent(context, BranchDetailActivity.class)
                                     .putExtra("id",BRANCH_ID)//网点id
                                     .putExtra("DISTANCE",""));
            }
        });

        //立即合成
        findViewById(R.id.ljhcLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The list goes through the application singleton instead of the intent; request
                // code 1 routes the dialog's result to onActivityResult.
                BaseApplication.getInstance().setlinkedTreeMapList(linkedTreeMapsCd);
                startActivityForResult(new Intent(context,CouponWordCompaignDialogActivity.class),1);
            }
        });

    }


    //回调得到数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 closes this page, whatever the request code; RESULT_OK (-1) and
        // RESULT_CANCELED (0) both leave it open.
        super.onActivityResult(requestCode, resultCode, data);

        //合成成功
        if (resultCode == 1) {
           finish();
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library's default check lets a pull start only when the content is scrolled to its
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reload the detail, then refreshComplete releases the pull header.
        v2info();
        pfl_root.refreshComplete();
    }


    //获取详情 接口
    private void v2info() {

        // Sends the coupon id, a constant "1" and the stored TOKEN; the response code picks one of
        // three branches below.
        HttpQcAdapter.getSerives().GetCouponDetailByParentKey(id,"1",BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultQcModel>(context) {
            @Override
            protected void onSuccess(ResultQcModel resultModel) {
                if (resultModel.getCode() == 200) {
                    // Each value is turned to text by concatenation with "", so a missing key
                    // shows as the text "null".
                    LinkedTreeMap item = (LinkedTreeMap) resultModel.getData();

                    //优惠券所属商家类别名称
                    text_top_left.setText(item.get("type_name")+"");
                    //名称
                    NAME.setText(item.get("name")+"");
                    // 券号
                    M_KEY.setText(item.get("m_key") + "");
                    //验证券 是否显示 立即合成
                    validate(item.get("m_key") + "");

                    // 二维码
                    try {
                        // The same coupon key feeds both images; a WriterException skips only the
                        // QR image, and the barcode below is still drawn.
                        Bitmap qrCode = QRCodeUtil.createQRCode(item.get("m_key") + "", 710);
                        ewmImg.setImageBitmap(qrCode);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    // 条形码
                    txmImg.setImageBitmap(QRCodeUtil.creatBarcode(getApplicationContext(), item.get("m_key") + "", 100, 30, false));

                    // 金额
                    AMOUNT.setText(item.get("amount") + "");

                    // type is formatted first because it arrives as a Double: 5.0 gives "5", which
                    // hides the minimum-spend text and the swqLay row, while any other type shows
                    // them with min_amount filled in.
                    if(decimalFormat.format(item.get("type")).equals("5")){
                        MIN_AMOUNT.setVisibility(View.GONE);
                        findViewById(R.id.swqLay).setVisibility(View.GONE);
                    }else {
                        MIN_AMOUNT.setVisibility(View.VISIBLE);
                        findViewById(R.id.swqLay).setVisibility(View.VISIBLE);
                        MIN_AMOUNT.setText("消费满"+item.get("min_amount") + "元使用");
                    }

                    DESCRIBES.setRichText(item.get("describe")+"");

                    // 网点
                    BRANCH_NAME.setText(item.get("able_branch") + "");
                    //有效期至
                    USE_BEG.setText("有效期至："+item.get("use_end_date"));


                    // branch_id is optional; when it is absent BRANCH_ID keeps the value from an
                    // earlier response.
                    if(item.containsKey("branch_id")){//网点id 更新
                        BRANCH_ID=decimalFormat.format(item.get("branch_id"));
                    }

                    // Visibility of the share view changes only when is_permit is present: 1 shows
                    // it, any other number hides it, and without the key the current visibility
                    // stays.
                    if(item.containsKey("is_permit")){//is_permit
                        if(decimalFormat.format(item.get("is_permit")).equals("1")){//1：允许转让
                            findViewById(R.id.text_top_right).setVisibility(View.VISIBLE);
                        }else {//0：不允许转让
                            findViewById(R.id.text_top_right).setVisibility(View.GONE);
                        }

                    }


                }
                else if (resultModel.getCode() == 203) {//账号没有登录或在其它地方登录
                    // Session-expired handling: clear the token, set is_auto_login to "2", unbind
                    // the push alias for the stored phone and client id, then start login in a new
                    // task that clears this activity's stack.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");

                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    // Any other code shows the server's message and leaves the views as they were.
                    ToastUtils.toastShort(resultModel.getMsg());
                }
            }
        });
    }

    //验证券 是否显示 立即合成
    private void validate(String couponcode) {
        // Asks whether this coupon key can take part in synthesis; the answer controls the ljhcLay
        // entry and supplies the list its click passes on.
        HttpQcAdapter.getSerives().GetSynthesisValidateFromCoupon(couponcode,BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultQcModel>(context) {
            @Override
            protected void onSuccess(ResultQcModel resultModel) {
                if (resultModel.getCode() == 200) {

                    // On 200 the entry is shown and the response's "data" list is stored for the
                    // ljhcLay click.
                    findViewById(R.id.ljhcLay).setVisibility(View.VISIBLE);
                    linkedTreeMapsCd=new ArrayList<>();
                    LinkedTreeMap item = (LinkedTreeMap) resultModel.getData();
                    linkedTreeMapsCd=(List<LinkedTreeMap>)item.get("data");

                }
                else if (resultModel.getCode() == 203) {//账号没有登录或在其它地方登录
                    // Same session-expired handling as in v2info.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");

                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    // Any other code hides the entry, so a refresh removes it once the coupon no
                    // longer qualifies.
                    findViewById(R.id.ljhcLay).setVisibility(View.GONE);
                }
            }
        });
    }


    //生成分享链接   接口
    private void appCouponcreateUrl() {
        // This service replies with string result codes: "0000" opens the board, "1111" ends the
        // session, and anything else shows the server message.
        HttpAdapter.getSerives().appCouponcreateUrl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),id).enqueue(new OnResponseListener<ResultUrlModel>(context) {
            @Override
            protected void onSuccess(ResultUrlModel resultModel) {
                if (resultModel.getResultCode().equals("0000")) {
                    // The server returns a relative path, which is joined to HttpAdapter.HEAD_URL
                    // to form the link that is shared.
                    urlStr=HttpAdapter.HEAD_URL+resultModel.getUrl();
                    mAction = 9;

                    showBroadView();
                }
                else if (resultModel.getResultCode().equals("1111")) {//账号没有登录或在其它地方登录
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");

                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    ToastUtils.toastShort(resultModel.getResultMsg());
                }
            }
        });
    }


    //显示分享界面
    private void showBroadView() {
        // Lazily built; later calls only show the existing board.
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(CouponDetailAbleSingleActivity.this);

            // Each platform name reported by JShareInterface becomes one board entry, and a null
            // list leaves the board without entries.
            List<String> platformList = JShareInterface.getPlatformList();
            if (null != platformList) {

                for (String pform : platformList) {
                    SnsPlatform snsPlatform = createSnsPlatform(pform);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }

            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    /**
     * Runs when a platform is tapped; it builds the share parameters and passes the platform name
     * to JShareInterface, whose outcome arrives at mShareListener.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {

            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                // Share type 3 is passed to the library together with the title, the text, urlStr
                // and the application's image path.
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
     * Maps a JShare platform name to the title key and platform name given to
     * ShareBoard.createSnsPlatform, with platformname in both of its last two slots and sort
     * always 0. For example, WechatMoments.Name gives "jiguang_socialize_text_weixin_circle_key"
     * and "jiguang_socialize_wxcircle".
     */
    public static SnsPlatform createSnsPlatform(String pform) {
        String platename = pform;
        String platetitle = "";
        String platformname = "";
        int sort = 0;

        if (Wechat.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_weixin_key";
            platformname = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_weixin_circle_key";
            platformname = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_weixin_favorite_key";
            platformname = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_sina_key";
            platformname = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(pform)) {
            // Both Weibo entries share the sina name and differ only in title.
            platetitle = "jiguang_socialize_text_sina_msg_key";
            platformname = "jiguang_socialize_sina";
        } else if (QZone.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_qq_zone_key";
            platformname = "jiguang_socialize_qzone";
        } else if (QQ.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_qq_key";
            platformname = "jiguang_socialize_qq";
        } else if (Facebook.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_facebook_key";
            platformname = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_messenger_key";
            platformname = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(pform)) {
            platetitle = "jiguang_socialize_text_twitter_key";
            platformname = "jiguang_socialize_twitter";
        } else {
            // An unlisted platform uses its own name as title and keeps an empty platformname.
            platetitle = pform;
        }

        return ShareBoard.createSnsPlatform(platetitle, platename, platformname, platformname, sort);
    }


    /**
     * Startup request for storage and phone-state permissions; the share click checks storage
     * again on its own.
     */
    private void requestPermission() {
        //1、动态权限请求
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                REQUEST_PERMISSION);
    }


    /**
     * Created with the activity on its thread's looper, so every toast from mShareListener is
     * shown on that thread, whatever thread the callback runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = (String) msg.obj;
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Each of the three outcomes becomes a toast text in msg.obj; errors are also logged with
     * their code.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(cn.jiguang.share.android.api.Platform platform, int i, HashMap<String, Object> hashMap) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onError(Platform platform, int i, int error, final Throwable throwable) {
            Log.e("zp","error:"+error+",msg:"+throwable);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // Failure text joins the throwable's message and the numeric error code, separated
                // by "---".
                msg.obj = "分享失败:" + throwable.getMessage() + "---" + error;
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

    /**
     * Parses an English month-name date and rewrites it with dots; input that fails to parse has
     * its stack trace printed and yields an empty string.
     */
    public static String formatDate1(String time) {                //"MMM dd,yyyy"
        //Feb 20,2018 => 2018.02.20
        String tms = "";
        DateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        if (date != null) {
            tms += sdf2.format(date);
        }

        return tms;
    }
}
