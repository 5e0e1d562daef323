/*
 * Shows one campaign's detail screen. initView reads the campaign id from the launching intent and
 * calls appbranchactivityinfo, whose response fills the title, image, rich content, status, dates,
 * branch grid and coupon list, and stores cloud_id and titleTxt for sharing. The top-right button,
 * once storage permission is held, calls createshareurl, which builds urlStr from the server's
 * link and opens the share board. Picking a platform there shares titleTxt and urlStr through
 * JShareInterface, and the outcome is toasted via handler. The claim button asks for confirmation
 * and then calls getcouponall, and each of the three requests answers code 1111 by clearing the
 * session and restarting at the login screen.
 */
package com.gallatro.ui.home;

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
import java.util.Map;

/**
 * Implements PtrHandler so the pull-to-refresh frame, registered in initView, calls back into
 * checkCanDoRefresh and onRefreshBegin.
 */
public class CampaignDetailActivity extends BaseActivity implements PtrHandler {

    /**
     * Alias for this activity, captured by the anonymous listeners and request callbacks below for
     * dialogs, toasts, Glide and intents.
     */
    private Context context = this;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.contentRichTextView)
    RichTextView contentRichTextView;
    @BindView(R.id.tv_topTitle)
    TextView         tv_topTitle;
    @BindView(R.id.status)
    TextView         status;
    @BindView(R.id.beg_time)
    TextView         beg_time;
    @BindView(R.id.end_time)
    TextView         end_time;
    private BranchAdapter        branchAdapter;
    private CampaignYhqAdapter   campaignYhqAdapter;
    /**
     * Campaign id taken from the intent extra "id"; sent by the detail and claim-all requests and
     * passed to the coupon adapter.
     */
    private String               id;
    @BindView(R.id.yhqList)
    ListViewForScrollView  yhqList;
    @BindView(R.id.srcollView)
    ScrollView             srcollView;
    @BindView(R.id.branchGridView)
    MyGridView             branchGridView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout  pfl_root;
    private ShareBoard     mShareBoard;
    /**
     * Set from act.cloud_id by the detail response and null until that request succeeds, so
     * createshareurl depends on the detail having loaded first.
     */
    private String         cloud_id;
    /**
     * Full share link, HttpAdapter.HEAD_URL followed by the relative url returned to
     * createshareurl; read when a platform is chosen on the board.
     */
    private String         urlStr;
    /**
     * Share mode: the board listener builds share params only when it is 9, and createshareurl
     * sets it to 9 just before showing the board.
     */
    private int mAction = 9;
    /**
     * Campaign title copied from the detail response and used as the share title.
     */
    private String titleTxt;
    private String contentTxt;

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper; the
     * share callbacks send their result text as msg.obj and handleMessage toasts it there,
     * whichever thread the callback ran on.
     */
    private Handler      handler              = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String txt = (String) msg.obj;
            Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Runs when a platform on the share board is tapped: builds params with share type 3, the
     * stored title, a fixed caption, urlStr and the application's image path, then hands them to
     * JShareInterface with mShareListener to receive the outcome.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String platform_name) {
            if (mAction == 9) {
                ShareParams params = new ShareParams();
                params.setShareType(3);
                params.setTitle(titleTxt);
                params.setText("查看活动详情");
                params.setShareType(3);
                params.setUrl(urlStr);
                params.setImagePath(BaseApplication.ImagePath);
                JShareInterface.share(platform_name, params, mShareListener);
            }
        }
    };
    /**
     * Receives the share outcome and turns each of complete, error and cancel into a message for
     * handler instead of touching the UI directly.
     */
    private PlatActionListener mShareListener   = new PlatActionListener() {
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
            // The error code and throwable are logged under the zp tag before the toast, which
            // repeats the code next to the throwable's message.
            String str = "error:" + errorCode + ",msg:" + error;
            Log.e("zp", str);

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

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_campaign_detail;
    }

    @Override
    protected void initView() {
        // Starts the page at the top before any content loads.
        srcollView.scrollTo(0, 0);
        // Configures pull-to-refresh: this activity is the handler, the header stays visible while
        // refreshing, and the last-update time is tracked per this activity.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        // The caller must put the id extra, since the first detail request on the next line sends
        // it.
        id = getIntent().getStringExtra("id");
        appbranchactivityinfo();

        yhqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (campaignYhqAdapter.hasNoData) {

                }
            }
        });

        findViewById(R.id.tv_rightTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        branchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (branchAdapter.hasNoData) {

                }
            }
        });


        findViewById(R.id.btn_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing goes ahead only when write-external-storage is already granted;
                // otherwise the permission is requested with request code 10 and a toast explains
                // it, without calling createshareurl.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CampaignDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                } else {
                    createshareurl();
                }

            }
        });
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Claiming needs confirmation: only doConfirm calls getcouponall, and tapping
               // outside cannot dismiss the dialog.
               ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定一键领取吗？", 1);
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
     * Requests claiming all coupons of this campaign with id and the stored TOKEN. Both the 0000
     * branch and every code other than 1111 show the server's resultMsg in a dialog that ignores
     * outside taps, so the wording of success and failure both comes from the server.
     */
    private void getcouponall() {
        HttpAdapter.getSerives().getcouponall(id, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
               .enqueue(new OnResponseListener<ResultObjectModel>(context){

            @Override
            protected void onSuccess(ResultObjectModel response) {
                if(response.getResultCode().equals("0000")){
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, response.getResultMsg(), 8);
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
                }else if (response.getResultCode().equals("1111")) {
                    // Code 1111 ends the session: the stored token is blanked, is_auto_login is
                    // set to 2, the push alias bound to the saved login_phone and CID is unbound,
                    // and LoginActivity starts with NEW_TASK and CLEAR_TASK so this screen and the
                    // rest of the back stack are removed.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");

                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false , BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, response.getResultMsg(), 8);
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
     * Asks the server for a share link for cloud_id with the stored TOKEN. On 0000 it builds
     * urlStr, sets mAction to 9 so the board listener will act, and opens the share board; any
     * other code except 1111 just toasts resultMsg.
     */
    private void createshareurl() {
        HttpAdapter.getSerives().createshareurl(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),cloud_id)
                    .enqueue(new OnResponseListener<ResultUrlModel>(context) {
            @Override
            protected void onSuccess(ResultUrlModel response) {
                if(response.getResultCode().equals("0000")){
                        // The prefix is joined with no separator, so a returned url of "s/abc"
                        // becomes HEAD_URL immediately followed by "s/abc".
                        urlStr = HttpAdapter.HEAD_URL+response.getUrl();
                        mAction = 9;
                    showBroadView();
                }else  if(response.getResultCode().equals("1111")){
                    // Same session reset as in getcouponall for code 1111.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false , BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ToastUtils.toastShort(response.getResultMsg());
                }
            }

        });
    }

    /**
     * Loads the campaign detail for id, sending no token, and on 0000 walks response data to its
     * nested "data" object, then to "act" and "coupon", filling every view and replacing both
     * adapters. It runs from initView and again on each pull-to-refresh.
     */
    private void appbranchactivityinfo() {
        HttpAdapter.getSerives().appnbnactivityinfo(id).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                if (response.getResultCode().equals("0000")) {
                    // Gson hands JSON numbers to a LinkedTreeMap as Double, so a status of 1
                    // arrives as 1.0; this pattern drops the zero fraction and yields "1", which
                    // statusTxt can match.
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) response.getData();
                    LinkedTreeMap<String, Object> result = (LinkedTreeMap<String, Object>) data.get("data");
                    LinkedTreeMap<String, Object> act = (LinkedTreeMap<String, Object>) result.get("act");
                    ArrayList<LinkedTreeMap> coupons = (ArrayList<LinkedTreeMap>) result.get("coupon");
                    // Appending an empty string turns each value into text; a key missing from act
                    // would show as the word null.
                    contentRichTextView.setRichText(act.get("content") + "");
                    // Loads the campaign image URL into image, showing detail_wait while loading
                    // and detail_error if the load fails.
                    Glide.with(context).load(act.get("image") + "").placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(image);
                    tv_topTitle.setText(act.get("title") + "");
                    status.setText("活动状态：" + statusTxt(df.format(act.get("status")) + ""));
                    beg_time.setText("活动开始时间：" + act.get("beg_time"));
                    end_time.setText("活动结束时间：" + act.get("end_time"));
                    // cloud_id and titleTxt are kept in fields so the later share flow can use
                    // them after this callback returns.
                    cloud_id = act.get("cloud_id") + "";
                    titleTxt = act.get("title") + "";
                    contentTxt = act.get("content") + "";

                    // able_branch_name is a JSON array of {branch_name} objects.
                    List<LinkedTreeMap> branchNames = (List<LinkedTreeMap>) act.get("able_branch_name");
                    // A new BranchAdapter is built on every load, so a refresh replaces the branch
                    // grid rather than appending to it.
                    branchAdapter = new BranchAdapter(context, branchNames);
                    branchGridView.setAdapter(branchAdapter);

                    // An empty coupon array hides the list entirely; otherwise a fresh adapter
                    // receives the coupons together with the campaign id.
                    if (coupons.size() == 0) {
                        yhqList.setVisibility(View.GONE);
                    } else {

                        yhqList.setVisibility(View.VISIBLE);
                        campaignYhqAdapter = new CampaignYhqAdapter(context, coupons, id);
                        yhqList.setAdapter(campaignYhqAdapter);

                    }

                }   else  if(response.getResultCode().equals("1111")){
                    // Same session reset as in getcouponall for code 1111.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);
                    PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false , BaseApplication.getInstance().getSpUtil().getString("CID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    ToastUtils.toastShort(response.getResultMsg());
                }
            }


        });
    }


    /**
     * Maps the formatted status to a label: "0" not started, "1" in progress, "2" ended. Any other
     * text, for example 1.5 formatted as "1.5", returns a single space, so the status line shows
     * only its prefix.
     */
    private String statusTxt(String txt) {
        if (txt.equals("0")) {
            return "待开始";
        } else if (txt.equals("1")) {
            return "进行中";
        } else if (txt.equals("2")) {
            return "已结束";
        } else {

            return " ";
        }
    }


    /**
     * Allows a pull only when the content is scrolled to its top, using the library's default
     * check.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

    }

    /**
     * Reloads the same campaign; the views are refilled when that response arrives.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        appbranchactivityinfo();
        pfl_root.refreshComplete();
    }

    /**
     * Builds the share board once, on first use, with one entry per platform JShareInterface
     * reports (none if it returns null) and with the board listener. Later calls just show the
     * cached board.
     */
    private void showBroadView() {
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);
            List<String> list = JShareInterface.getPlatformList();
            if (list != null) {
                for (String platformName : list) {
                    SnsPlatform snsPlatform = createSnsPlatform(platformName);
                   mShareBoard.addPlatform(snsPlatform);
                }
            }

           mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();

    }
    /**
     * Maps a JShare platform name to the label key and icon names ShareBoard needs: each listed
     * platform gets its own label key and one icon name used for both the normal and the pressed
     * image. index stays 0 for every platform.
     */
    public static SnsPlatform createSnsPlatform(String platform_name) {
        String name;
        String imgName = "";
        String clickImgName = "";
        int index = 0;
        if (Wechat.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_wechat";
            imgName = clickImgName;
            name = "jiguang_socialize_text_weixin_key";
        } else if (WechatMoments.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_wxcircle";
            imgName = clickImgName;
            name = "jiguang_socialize_text_weixin_circle_key";

        } else if (WechatFavorite.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_wxfavorite";
            imgName = clickImgName;
            name = "jiguang_socialize_text_weixin_favorite_key";


        } else if (SinaWeibo.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_sina";
            imgName = clickImgName;
            name = "jiguang_socialize_text_sina_key";


        } else if (SinaWeiboMessage.Name.equals(platform_name)) {
            // SinaWeibo and SinaWeiboMessage share one icon name but keep separate label keys.
            clickImgName = "jiguang_socialize_sina";
            imgName = clickImgName;
            name = "jiguang_socialize_text_sina_msg_key";

        } else if (QQ.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_qq";
            imgName = clickImgName;
            name = "jiguang_socialize_text_qq_key";

        } else if (QZone.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_qzone";
            imgName = clickImgName;
            name = "jiguang_socialize_text_qq_zone_key";

        } else if (Facebook.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_facebook";
            imgName = clickImgName;
            name = "jiguang_socialize_text_facebook_key";

        } else if (FbMessenger.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_messenger";
            imgName = clickImgName;
            name = "jiguang_socialize_text_messenger_key";

        } else if (Twitter.Name.equals(platform_name)) {
            clickImgName = "jiguang_socialize_twitter";
            imgName = clickImgName;
            name = "jiguang_socialize_text_twitter_key";

        } else {
            // An unlisted platform is labelled with its raw name and gets empty icon names.
            name = platform_name;
            clickImgName = "";
            imgName = clickImgName;

        }
        return ShareBoard.createSnsPlatform(name, platform_name, imgName, clickImgName, index);

    }
}
