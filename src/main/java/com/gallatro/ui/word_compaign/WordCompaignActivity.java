/*
 * Shows the detail screen for one campaign, identified by the "id" intent extra, and lets the user
 * claim its coupons, open its rules and share it. initView wires the buttons and calls
 * appbranchactivityinfo. That request fills the header, the branch grid and the coupon list,
 * stores cloud_id, bid and the share title, and then chains act_rule, which uses bid to load the
 * list that login_btn hands on. The share button leads to createshareurl, then showBroadView, then
 * mShareBoardlistener and JShareInterface. mShareListener reports the result through handler as a
 * toast, and pull-to-refresh reruns appbranchactivityinfo.
 */
package com.gallatro.ui.word_compaign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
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

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.BranchAdapter;
import com.gallatro.adapter.CampaignYhqAdapter;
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
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.MyGridView;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordCompaignActivity extends BaseActivity implements PtrHandler{
    /**
     * Kept as a field so the anonymous listeners and callbacks below can pass the activity as a
     * Context without qualifying it.
     */
    private Context context = this;

    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.mdName)
    TextView mdName;

    private BranchAdapter branchAdapter;
    @BindView(R.id.branchGridView)MyGridView branchGridView;
    @BindView(R.id.richTextView)
    RichTextView richTextView;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.yhqList) ListViewForScrollView yhqList;
    @BindView(R.id.srcollView) ScrollView srcollView;
    @BindView(R.id.pfl_root) PtrClassicFrameLayout pfl_root;
    @BindView(R.id.down) ImageView down;

    /**
     * True while the branch grid is collapsed; the down arrow flips it, so the first tap shows the
     * grid.
     */
    private boolean isXs = true;
    private CampaignYhqAdapter campaignYhqAdapter;
    private ShareBoard mShareBoard;
    /**
     * Share action selector checked by mShareBoardlistener; createshareurl sets it to 9 before
     * opening the board, and 9 is the only value that triggers a share.
     */
    private int mAction = 9;
    /**
     * id comes from the launching intent and keys the detail, coupon and adapter calls; bid is
     * only known after appbranchactivityinfo succeeds and is what act_rule sends.
     */
    private String id,bid;


    @Override
    protected int getLayoutResId() {
        return R.layout.ui_word_campaign_detail;
    }

    @Override
    protected void initView() {
        // Starts the content at the top, since the pull-to-refresh check only allows a pull when
        // the content can be pulled down from its top.
        srcollView.scrollTo(0, 0);
        // Configures the pull-to-refresh container with this activity as its PtrHandler, so
        // checkCanDoRefresh and onRefreshBegin below drive it; the header stays visible while
        // refreshing and horizontal drags do not start a pull.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);
        // Must be read before appbranchactivityinfo, which sends it; a missing extra leaves id
        // null for every request.
        id = getIntent().getStringExtra("id");
        appbranchactivityinfo();

        findViewById(R.id.tv_rightTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the branch grid between VISIBLE and GONE and swaps the arrow icon to
                // match, keeping isXs in step with what is shown.
                if (isXs){
                    isXs = false;
                    branchGridView.setVisibility(View.VISIBLE);
                    down.setImageResource(R.mipmap.booking_up);
                }else {
                    isXs = true;
                    branchGridView.setVisibility(View.GONE);
                    down.setImageResource(R.mipmap.booking_down);
                }
            }
        });


        branchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid has no adapter until the detail request succeeds, so clicks can only
                // arrive afterwards; items are ignored when the adapter reports hasNoData.
                if (!branchAdapter.hasNoData) {
                    // Gson stores JSON numbers in a LinkedTreeMap as Double, so a branch_id of 12
                    // arrives as 12.0; this pattern has no grouping and only optional fraction
                    // digits, so it formats that value as "12" rather than "12.0".
                    DecimalFormat format = new DecimalFormat("###################.###########");
                    startActivity(new Intent(context, BranchDetailActivity.class)
                            .putExtra("id",format.format(((LinkedTreeMap) branchAdapter.getItem(position)).get("branch_id"))).putExtra("DISTANCE", ""));
                }
            }
        });

        //分享
        findViewById(R.id.btn_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is requested with request code 10 when missing, and this
                // click then only shows a toast; the share URL is requested only on a click made
                // while the permission is already granted.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WordCompaignActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                } else {
                    createshareurl();
                }
            }
        });

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the rule list from act_rule to the next screen through the application
                // singleton; it is still null if act_rule has not yet succeeded. The button is
                // shown only when hc_rule is non-empty.
                BaseApplication.getInstance().setlinkedTreeMapList(linkedTreeMapsCd);
                launch(WordCompaignDialogActivity.class);
            }
        });
        findViewById(R.id.yjlq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm button claims all coupons, and
                // tapping outside does not dismiss the dialog, so the user must pick a button.
                final ConfirmDialog confirmDialog = new ConfirmDialog(context,"确定一键领取吗？",1);
                confirmDialog.show();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        getcouponall();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Claims all coupons of campaign id for the stored TOKEN. Both a success and an ordinary
     * failure show the server message in a type-8 ConfirmDialog whose two buttons only dismiss it;
     * result code "1111" instead logs the user out.
     */
    private void getcouponall() {
        HttpAdapter.getSerives().getcouponall(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel dataModel) {
                if (dataModel.getResultCode().equals("0000")) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, dataModel.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }else if(dataModel.getResultCode().equals("1111")){//token验证失败
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    // Clears the saved token, sets is_auto_login to "2" and unbinds the push alias
                    // for the stored phone and CID. It then opens LoginActivity with NEW_TASK and
                    // CLEAR_TASK, which empties the task so back does not return to this screen.
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, dataModel.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Rule list taken from the act_rule response and passed on by login_btn; it stays null until
     * act_rule succeeds.
     */
    private List<LinkedTreeMap> linkedTreeMapsCd;
    /**
     * Loads the campaign rules for bid, so it must run after appbranchactivityinfo has set bid;
     * appbranchactivityinfo calls it as its last success step.
     */
    private void act_rule() {
        HttpAdapter.getSerives().act_rule(bid, BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel dataModel) {
                if (dataModel.getResultCode().equals("0000")) {
                    // The payload is a LinkedTreeMap whose "data" entry is the rule list; only
                    // that list is kept.
                    LinkedTreeMap map = (LinkedTreeMap) dataModel.getData();
                    linkedTreeMapsCd = new ArrayList<>();
                    linkedTreeMapsCd = (List<LinkedTreeMap>)map.get("data");
                }else if(dataModel.getResultCode().equals("1111")){//token验证失败
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, dataModel.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Set from the activity detail as map2.get("cloud_id") + "", so a missing key becomes the
     * string "null"; createshareurl sends it with the token.
     */
    private String cloud_id;
    /**
     * Asks the server for a share link. On success it prefixes HttpAdapter.HEAD_URL to the
     * returned path, for example HEAD_URL plus a path gives the full urlStr, selects action 9 and
     * opens the share board; other failures only toast the message.
     */
    private void createshareurl() {
        HttpAdapter.getSerives().createshareurl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), cloud_id).enqueue(new OnResponseListener<ResultUrlModel>(context) {
            @Override
            protected void onSuccess(ResultUrlModel dataModel) {
                if (dataModel.getResultCode().equals("0000")) {
                    urlStr = HttpAdapter.HEAD_URL + dataModel.getUrl();
                    mAction = 9;
                    showBroadView();
                }else if(dataModel.getResultCode().equals("1111")){//token验证失败
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ToastUtils.toastShort(dataModel.getResultMsg());
                }
            }
        });
    }

    /**
     * Fetches the campaign detail for id and renders it. The response nests as data, then "data",
     * then "act" for the header fields and two lists, "coupon" and "hc_rule"; each of these keys
     * must be present, because the casts and size() calls below dereference them directly.
     */
    private void appbranchactivityinfo() {
        HttpAdapter.getSerives().appnbnactivityinfo(id).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel dataModel) {
                if (dataModel.getResultCode().equals("0000")) {
                    DecimalFormat format = new DecimalFormat("###################.###########");
                    LinkedTreeMap map = (LinkedTreeMap) dataModel.getData();
                    LinkedTreeMap map1 = (LinkedTreeMap) map.get("data");
                    LinkedTreeMap map2 = (LinkedTreeMap) map1.get("act");
                    ArrayList coupon = (ArrayList)map1.get("coupon");
                    ArrayList hc_rule = (ArrayList)map1.get("hc_rule");
                    // Glide shows the placeholder while loading and the error image on failure;
                    // the URL is the raw value plus "", so a missing key loads the string "null"
                    // and shows the error image.
                    Glide.with(context).load(map2.get("image")+"").placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(image);
                    tv_topTitle.setText(map2.get("title")+"");
                    title.setText(map2.get("title")+"");
                    // Drops the last three characters of both beg_time and end_time, so a
                    // 19-character value keeps its first 16; each value must have at least 3
                    // characters or substring throws. The result reads "begin ~ end".
                    time.setText(String.valueOf(map2.get("beg_time")).substring(0,String.valueOf(map2.get("beg_time")).length()-3)+" ~ "+String.valueOf(map2.get("end_time")).substring(0,String.valueOf(map2.get("end_time")).length()-3));
                    mdName.setText(map2.get("branch_name")+"");
                    cloud_id = map2.get("cloud_id")+"";
                    // bid is formatted with the same no-trailing-".0" pattern as branch_id,
                    // because act_rule needs the integer form of the numeric id.
                    bid =format.format(map2.get("id"))+"";
                    // titleTxt is what mShareBoardlistener puts in the share title; it is only set
                    // here, so sharing before this succeeds sends a null title.
                    titleTxt =map2.get("title")+"";
                    contentTxt =map2.get("content")+"";

                    List<LinkedTreeMap> able_branch_name = (List<LinkedTreeMap>) map2.get("able_branch_name");

                    branchAdapter = new BranchAdapter(context, able_branch_name);
                    branchGridView.setAdapter(branchAdapter);

                    richTextView.setRichText(map2.get("content")+"");

                    // An empty coupon list hides both the coupon section and the one-tap claim
                    // button; a non-empty list shows both.
                    if (coupon.size() == 0){
                        findViewById(R.id.yjlq_btn).setVisibility(View.GONE);
                        findViewById(R.id.yhqLay).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.yhqLay).setVisibility(View.VISIBLE);
                        findViewById(R.id.yjlq_btn).setVisibility(View.VISIBLE);
                    }

                    // The rules button appears only when hc_rule has entries, which keeps it
                    // hidden for campaigns with no rules to open.
                    if (hc_rule.size() == 0){
                        findViewById(R.id.login_btn).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.login_btn).setVisibility(View.VISIBLE);
                    }

                    if (coupon.size() == 0) {
                        yhqList.setVisibility(View.GONE);
                    }else {
                        yhqList.setVisibility(View.VISIBLE);
                        // A new adapter is built on every successful load, so a pull-to-refresh
                        // replaces the coupon list rather than appending to it.
                        campaignYhqAdapter = new CampaignYhqAdapter(context,coupon,id);
                        yhqList.setAdapter(campaignYhqAdapter);
                    }
                    // Chained here rather than in initView because act_rule sends bid, which is
                    // only set a few lines above.
                    act_rule();
                }else if(dataModel.getResultCode().equals("1111")){//token验证失败
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);

                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ToastUtils.toastShort(dataModel.getResultMsg());
                }
            }
        });
    }

    /**
     * Created on the main thread during field initialisation, so it is bound to the main looper
     * and the share callbacks can post their result text here to show a toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    };

    private String statusTxt(String status) {
        String statusTxt = " ";
        if (status.equals("0")) {
            statusTxt = "待开始";
        } else if (status.equals("1")) {
            statusTxt = "进行中";
        } else if (status.equals("2")) {
            statusTxt = "已结束";
        }
        return statusTxt;
    }


    /**
     * Called by the share board with the chosen platform name. It builds a webpage share from
     * titleTxt, urlStr and the application's ImagePath and hands it to JShareInterface, which
     * reports back through mShareListener.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, final String platform_name) {

            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(titleTxt);
                shareParams.setText("查看活动详情");
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(urlStr);
                shareParams.setImagePath(BaseApplication.ImagePath);
                JShareInterface.share(platform_name, shareParams, mShareListener);
            }
        }

    };
    private String contentTxt;
    /**
     * Full share link built by createshareurl; null until that request has succeeded.
     */
    private String urlStr;
    private String titleTxt;

    /**
     * Each outcome (complete, error, cancel) is turned into a message whose text the handler shows
     * as a toast; the error text carries the throwable's message and the numeric error code.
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
            Log.e("zp","error:" + errorCode +",msg:" + error);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + error.getMessage()+"---"+errorCode;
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
     * Builds the share board lazily on first use, with one entry per platform that JShareInterface
     * reports (none if it returns null), and reuses the same board on later shares.
     */
    private void showBroadView(){
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);
            List<String> list = JShareInterface.getPlatformList();
            if (list != null) {
                for (String str : list) {
                    SnsPlatform pItem = createSnsPlatform(str);
                    mShareBoard.addPlatform(pItem);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    /**
     * Maps a JShare platform name to its resource and keyword names for the share board. A name
     * not listed keeps the platform name as its title and gets empty icon and keyword names; index
     * is always 0.
     */
    public static SnsPlatform createSnsPlatform(String platform) {
        String resName = "";
        String resTitle = platform;
        String keyWord = "";
        int index = 0;
        if (Wechat.Name.equals(platform)) {
            resName = "jiguang_socialize_wechat";
            resTitle = "jiguang_socialize_text_weixin_key";
            keyWord = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(platform)) {
            resName = "jiguang_socialize_wxcircle";
            resTitle = "jiguang_socialize_text_weixin_circle_key";
            keyWord = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(platform)) {
            resName = "jiguang_socialize_wxfavorite";
            resTitle = "jiguang_socialize_text_weixin_favorite_key";
            keyWord = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(platform)) {
            resName = "jiguang_socialize_sina";
            resTitle = "jiguang_socialize_text_sina_key";
            keyWord = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(platform)) {
            resName = "jiguang_socialize_sina";
            resTitle = "jiguang_socialize_text_sina_msg_key";
            keyWord = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(platform)) {
            resName = "jiguang_socialize_qq";
            resTitle = "jiguang_socialize_text_qq_key";
            keyWord = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(platform)) {
            resName = "jiguang_socialize_qzone";
            resTitle = "jiguang_socialize_text_qq_zone_key";
            keyWord = "jiguang_socialize_qzone";
        } else if (Facebook.Name.equals(platform)) {
            resName = "jiguang_socialize_facebook";
            resTitle = "jiguang_socialize_text_facebook_key";
            keyWord = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(platform)) {
            resName = "jiguang_socialize_messenger";
            resTitle = "jiguang_socialize_text_messenger_key";
            keyWord = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(platform)) {
            resName = "jiguang_socialize_twitter";
            resTitle = "jiguang_socialize_text_twitter_key";
            keyWord = "jiguang_socialize_twitter";
        }
        return ShareBoard.createSnsPlatform(resTitle, platform, keyWord, resName, index);
    }

    /**
     * Allows a pull only when the content view cannot scroll further up, so ordinary scrolling
     * inside the ScrollView is not taken as a refresh.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,view,view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        appbranchactivityinfo();
        pfl_root.refreshComplete();
    }
}
