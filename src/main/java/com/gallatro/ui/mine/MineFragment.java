/*
 * Shows an account page: the user's name and verification state, a membership tier look, three
 * counters, an avatar, and an invitation share flow. onInit wires pull-to-refresh and loads the
 * user info. onResume and each pull then re-run the user-info request plus three counter requests.
 * Their callbacks write straight into the views and into fields (isSm, ID, the coupon counts) that
 * onClick reads later. In most calls a result code of "0000" means success, and "1111" clears the
 * session and opens LoginActivity in a fresh task. The invitation tap fetches a link, opens a
 * lazily built ShareBoard, and reports the share outcome as a toast through a Handler.
 */
package com.gallatro.ui.mine;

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

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.ui.branch.FootprintBranchActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PtrHandler so the pull-to-refresh frame asks this fragment whether a pull may start
 * and what to run when it does.
 */
public class MineFragment extends BaseWhiteFragment implements PtrHandler {

    /**
     * Activity context set in onInit and handed to every request listener, to Glide, to the push
     * unbinding, to the login intent and to the toasts.
     */
    private Context context;

    /**
     * Hidden by every user-info answer; nothing here makes it visible.
     */
    ImageView wsmrz;

    ImageView levelImg;
    TextView card;
    TextView name;

    /**
     * Gets a tier-specific background from the LEVEL value, changed together with levelImg and
     * card.
     */
    LinearLayout levelLay;

    //余额
    TextView ye;
    //积分
    TextView jf;
    //优惠集
    TextView yhj;

    //邀请函
    LinearLayout yqhykLay;
    //头像
    AllRoundImageView roundImg;
    //下拉刷新
    PtrClassicFrameLayout pfl_root;

    /**
     * Set from the ID entry of the user-info answer and sent by createUrl. It is null before the
     * first answer, and a missing entry becomes the text "null" because of the string
     * concatenation.
     */
    private String ID;

    /**
     * Formatted counts of the UNUSED, USED and DUE coupon entries, written by appCouponlist and
     * forwarded as extras to YhjActivity; they stay null until the first successful coupon answer.
     */
    private String wsyNum;
    private String ysyNum;
    private String ygqNum;
    /**
     * Built on the first invitation share and reused afterwards; see showBroadView.
     */
    private ShareBoard mShareBoard;

    /**
     * Full invitation link, HttpAdapter.HEAD_URL followed by the path the server returns; read by
     * the share board listener.
     */
    private String urlStr;

    private String numCoupon;
    /**
     * True until a user-info answer carries a non-empty NAME. While true, the gated entries in
     * onClick open VerifiedActivity instead of their own screens, and starting at true gates taps
     * made before the first answer.
     */
    private Boolean isSm = true;
    /**
     * The share board listener builds a share only when this equals 9; createUrl sets 9 right
     * before showing the board.
     */
    private int mAction = 9;

    @Override
    protected void onInit() {
        // Must be set before the first request below, because every callback uses it.
        context = getActivity();
        pfl_root.setEnabledNextPtrAtOnce(true);
        // Ties the stored last-refresh time shown in the header to this fragment.
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        // Keeps the header in view while the refresh runs.
        pfl_root.setKeepHeaderWhenRefresh(true);
        // Loads user info at setup; onResume asks again through getMbUserInfoNo.
        getMbUserInfo();
    }

    @Override
    protected int getLayout() {
        return R.layout.ui_mine;
    }

    @Override
    public void fetchData() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page re-fetches the user info and the three counters. The four
        // requests run side by side, and each callback updates only its own views, so they may
        // finish in any order.
        getMbUserInfoNo();
        appCouponlist();
        addAttentionList();
        upbranchlist();
    }

    /**
     * Dispatches taps by view id. Six entries are gated by isSm and lead to VerifiedActivity until
     * a real name is known; the settings and invite-friends entries open directly.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yqhykLay://邀请函
                // The invitation share needs write access to external storage. Without it, the
                // permission is requested with request code 10, a toast is shown and the tap ends;
                // createUrl runs only on a tap made while the permission is held.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                    return;
                } else {
                    createUrl();
                }
                break;
            case R.id.jfLay://积分
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    launch(FootprintBranchActivity.class);
                }
                break;
            case R.id.yeLay://余额
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    launch(MyWbActivity.class);
                }
                break;
            case R.id.ewmLay://二维码
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    launch(MyEwmActivity.class);
                }
                break;
            case R.id.grxxLay://个人信息
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    launch(InformaticaNewActivity.class);
                }
                break;
            case R.id.yhjLay://优惠集
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    // Passes the three coupon counts that appCouponlist stored; before the coupon
                    // answer arrives, all three extras are null.
                    startActivity(new Intent(context, YhjActivity.class)
                            .putExtra("wsyNum", wsyNum)
                            .putExtra("ysyNum", ysyNum)
                            .putExtra("ygqNum", ygqNum)
                    );
                }
                break;
            case R.id.yjfkLay:
                if (isSm) {
                    launch(VerifiedActivity.class);
                } else {
                    launch(YjfkActivity.class);
                }
                break;
            case R.id.szLay://设置
                launch(SettingActivity.class);
                break;
            case R.id.yqhyLay://邀请好友
                launch(YqhyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券总数
     */
    private void appCouponlist() {
        // Fetches coupon totals with the stored TOKEN. On "0000" the data is a map whose numbers
        // Gson parsed as doubles, and the pattern drops a zero fraction: 3.0 becomes "3", while
        // 2.5 stays "2.5". Only the unused count is shown; all three are kept for the coupon
        // screen.
        HttpAdapter.getSerives().getTotals(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // The cast holds because Gson returns an untyped JSON object as a
                            // LinkedTreeMap.
                            LinkedTreeMap list = (LinkedTreeMap) data.getData();
                            wsyNum = df.format(list.get("UNUSED"));
                            ysyNum = df.format(list.get("USED"));
                            ygqNum = df.format(list.get("DUE"));
                            yhj.setText("" + wsyNum);
                        } else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent i = new Intent(context, LoginActivity.class);
                            // CLEAR_TASK only takes effect together with NEW_TASK; the pair
                            // removes every activity in the task, so back cannot return to this
                            // page.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                        }
                    }
                });
    }

    private void addAttentionList() {
        // Sends the token, the stored COORDSX and COORDSY values, and the fixed arguments "10" and
        // "1"; only the totalCount inside the page object is used.
        HttpAdapter.getSerives().addAttentionList(BaseApplication.getInstance().getSpUtil().getString("TOKEN")
                , BaseApplication.getInstance().getSpUtil().getString("COORDSX"),
                BaseApplication.getInstance().getSpUtil().getString("COORDSY"),
                "10", "1")
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            LinkedTreeMap dataList = (LinkedTreeMap) data.getData();
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap page = (LinkedTreeMap) dataList.get("page");
                            // totalCount arrives as a double such as 12.0. The pattern formats it
                            // as "12", which parseInt accepts, while "12.0" would not parse as an
                            // int.
                            ye.setText("" + Integer.parseInt(df.format(page.get("totalCount"))));
                        }
                    }
                });
    }

    private void upbranchlist() {
        HttpAdapter.getSerives().upbranchlist(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            LinkedTreeMap dataList = (LinkedTreeMap) data.getData();
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // jf shows how many entries the data list holds, not any value inside
                            // them, so an empty list shows 0.
                            List<String> newList = (List<String>) dataList.get("data");
                            jf.setText("" + newList.size());
                        }
                    }
                });
    }

    private void createUrl() {
        // Asks the server for an invitation link, sending the fixed value "200288" and the ID from
        // the last user-info answer.
        HttpAdapter.getSerives().createUrl("200288", ID).enqueue(new OnResponseListener<ResultUrlModel>(context) {
            @Override
            protected void onSuccess(ResultUrlModel data) {
                if (data.getResultCode().equals("0000")) {
                    // The link must be stored before the board opens, because the board's listener
                    // reads urlStr when a platform is picked.
                    urlStr = HttpAdapter.HEAD_URL + data.getUrl();
                    mAction = 9;
                    showBroadView();
                } else if (data.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent i = new Intent(context, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                } else {
                    // Any other code shows the server's message.
                    ToastUtils.toastShort(data.getResultMsg());
                }
            }
        });
    }

    /**
     * Loads the profile and paints the header: the name or an unverified label together with isSm,
     * the tier look from LEVEL, the ID, the invitation card visibility and the avatar. onInit and
     * each pull use this method. onResume uses getMbUserInfoNo, whose body matches and differs
     * only in the listener base class.
     */
    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap dataList = (LinkedTreeMap) data.getData();
                            // A missing or JSON-null NAME concatenates to the text "null", and an
                            // empty one to "", so both show the unverified label and keep the
                            // entries gated. Any other text is shown as the name and unlocks them.
                            // All three branches hide wsmrz and show name.
                            if ((dataList.get("NAME") + "").equals("null")) {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText("未实名认证");
                                isSm = true;
                            } else if ((dataList.get("NAME") + "").equals("")) {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText("未实名认证");
                                isSm = true;
                            } else {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText(dataList.get("NAME") + "");
                                isSm = false;
                            }
                            // Without a LEVEL entry the tier views keep what they showed before. A
                            // value of 3.0 formats as "3" and selects tier 3; anything outside 1
                            // to 6, such as 7.0 or 1.5, falls back to the tier 1 look.
                            if (dataList.containsKey("LEVEL")) {
                                if (df.format(dataList.get("LEVEL")).equals("1")) {//V1
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                    card.setText("普通会员");
                                    card.setTextColor(getResources().getColor(R.color.v_01));
                                } else if (df.format(dataList.get("LEVEL")).equals("2")) {//V2
                                    levelLay.setBackgroundResource(R.mipmap.v_02_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_02);
                                    card.setText("黄金会员");
                                    card.setTextColor(getResources().getColor(R.color.v_02));
                                } else if (df.format(dataList.get("LEVEL")).equals("3")) {//V3
                                    card.setText("白金会员");
                                    card.setTextColor(getResources().getColor(R.color.v_03));
                                    levelLay.setBackgroundResource(R.mipmap.v_03_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_03);
                                } else if (df.format(dataList.get("LEVEL")).equals("4")) {//V4
                                    card.setText("钻石会员");
                                    card.setTextColor(getResources().getColor(R.color.v_04));
                                    levelLay.setBackgroundResource(R.mipmap.v_04_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_04);
                                } else if (df.format(dataList.get("LEVEL")).equals("5")) {//V5
                                    card.setText("黑钻会员");
                                    card.setTextColor(getResources().getColor(R.color.v_05));
                                    levelLay.setBackgroundResource(R.mipmap.v_05_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_05);
                                } else if (df.format(dataList.get("LEVEL")).equals("6")) {//V6
                                    card.setText("股东会员");
                                    card.setTextColor(getResources().getColor(R.color.v_06));
                                    levelLay.setBackgroundResource(R.mipmap.v_06_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_06);
                                } else {
                                    card.setText("普通会员");
                                    card.setTextColor(getResources().getColor(R.color.v_01));
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                }
                            }
                            // Stored for createUrl; see the ID field for how a missing value is
                            // written.
                            ID = dataList.get("ID") + "";
                            // The invitation card is shown only when PHONE equals this one fixed
                            // value and is hidden for every other account.
                            if (dataList.get("PHONE").equals("19900000000")) {
                                yqhykLay.setVisibility(View.VISIBLE);
                            } else {
                                yqhykLay.setVisibility(View.GONE);
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (!isAdded()) {
                                return;
                            }
                            // An avatar path is loaded from HttpAdapter.HEAD_URL plus IMG. Without
                            // one, an empty source is loaded, so the mine_photo placeholder and
                            // error image fill the view instead of an older picture.
                            if (!(dataList.get("IMG") + "").equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + dataList.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            } else {
                                Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent i = new Intent(context, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                        } else {
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Same request and handling as getMbUserInfo, built on OnNoResponseListener; onResume calls it
     * to refresh the header on each return. A change to the parsing has to be made in both methods
     * to keep the two in step.
     */
    private void getMbUserInfoNo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap dataList = (LinkedTreeMap) data.getData();
                            // Same NAME rule as getMbUserInfo: "null" or empty keeps the entries
                            // gated.
                            if ((dataList.get("NAME") + "").equals("null")) {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText("未实名认证");
                                isSm = true;
                            } else if ((dataList.get("NAME") + "").equals("")) {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText("未实名认证");
                                isSm = true;
                            } else {
                                wsmrz.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                name.setText(dataList.get("NAME") + "");
                                isSm = false;
                            }
                            // Same LEVEL mapping; unknown levels fall back to the tier 1 look.
                            if (dataList.containsKey("LEVEL")) {
                                if (df.format(dataList.get("LEVEL")).equals("1")) {//V1
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                    card.setText("普通会员");
                                    card.setTextColor(getResources().getColor(R.color.v_01));
                                } else if (df.format(dataList.get("LEVEL")).equals("2")) {//V2
                                    levelLay.setBackgroundResource(R.mipmap.v_02_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_02);
                                    card.setText("黄金会员");
                                    card.setTextColor(getResources().getColor(R.color.v_02));
                                } else if (df.format(dataList.get("LEVEL")).equals("3")) {//V3
                                    card.setText("白金会员");
                                    card.setTextColor(getResources().getColor(R.color.v_03));
                                    levelLay.setBackgroundResource(R.mipmap.v_03_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_03);
                                } else if (df.format(dataList.get("LEVEL")).equals("4")) {//V4
                                    card.setText("钻石会员");
                                    card.setTextColor(getResources().getColor(R.color.v_04));
                                    levelLay.setBackgroundResource(R.mipmap.v_04_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_04);
                                } else if (df.format(dataList.get("LEVEL")).equals("5")) {//V5
                                    card.setText("黑钻会员");
                                    card.setTextColor(getResources().getColor(R.color.v_05));
                                    levelLay.setBackgroundResource(R.mipmap.v_05_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_05);
                                } else if (df.format(dataList.get("LEVEL")).equals("6")) {//V6
                                    card.setText("股东会员");
                                    card.setTextColor(getResources().getColor(R.color.v_06));
                                    levelLay.setBackgroundResource(R.mipmap.v_06_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_06);
                                } else {
                                    card.setText("普通会员");
                                    card.setTextColor(getResources().getColor(R.color.v_01));
                                    levelLay.setBackgroundResource(R.mipmap.v_01_bg);
                                    levelImg.setBackgroundResource(R.mipmap.v_01);
                                }
                            }

                            ID = dataList.get("ID") + "";
                            // Same fixed PHONE test that controls the invitation card.
                            if (dataList.get("PHONE").equals("19900000000")) {
                                yqhykLay.setVisibility(View.VISIBLE);
                            } else {
                                yqhykLay.setVisibility(View.GONE);
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (!isAdded()) {
                                return;
                            }
                            if (!(dataList.get("IMG") + "").equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + dataList.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            } else {
                                Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            }
                        } else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent i = new Intent(context, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                        } else {
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content view is scrolled to its top, using the library's
        // default test.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull uses getMbUserInfo, not the variant used on resume.
        getMbUserInfo();
        appCouponlist();
        addAttentionList();
        upbranchlist();
        // Runs right after the four requests are queued, so the header closes without waiting for
        // them; the views update later as each answer arrives.
        pfl_root.refreshComplete();
    }

    private void showBroadView() {
        // Built once with the platforms the share library reports at that moment, then reused on
        // later taps. If the list is null, the board has no platforms.
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(getActivity());
            List<String> platformList = JShareInterface.getPlatformList();
            if (platformList != null) {
                for (String platform : platformList) {
                    SnsPlatform snsPlatform = createSnsPlatform(platform);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }
            //平台点击事件
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        // Shown on every call, including the one that built it.
        mShareBoard.show();
    }

    /**
     * Runs when a platform on the board is picked, with that platform's name.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            if (mAction == 9) {
                ShareParams shareParams = new ShareParams();
                // The share type value 3 is set here and again below; the library receives the
                // same type either way.
                shareParams.setShareType(3);
                shareParams.setTitle("我正在使用全城VIP赠送尊享会员大礼包，快来领取吧！");
                shareParams.setText("领取尊享会员大礼包");
                shareParams.setShareType(3);
                // Sends the link from the latest createUrl success and the image at
                // BaseApplication.ImagePath.
                shareParams.setUrl(urlStr);
                shareParams.setImagePath(BaseApplication.ImagePath);
                // The outcome arrives at mShareListener.
                JShareInterface.share(platform, shareParams, mShareListener);
            }
        }
    };

    /**
     * Maps a share library platform name to the resource key names the board uses for its label,
     * icon and full name. Wechat.Name, for example, gets the label key
     * "jiguang_socialize_text_weixin_key". An unknown name keeps itself as the label and gets
     * empty icon and full-name keys.
     */
    public static SnsPlatform createSnsPlatform(String platform) {
        SnsPlatform snsPlatform = null;
        String text = platform;
        // These starting values are replaced in every branch below, the final else included.
        String imgName = "jiguang_socialize_twitter";
        String fullName = "jiguang_socialize_sina";

        if (Wechat.Name.equals(platform)) {
            text = "jiguang_socialize_text_weixin_key";
            imgName = "jiguang_socialize_wechat";
            fullName = "jiguang_socialize_wechat";
        } else if (WechatMoments.Name.equals(platform)) {
            text = "jiguang_socialize_text_weixin_circle_key";
            imgName = "jiguang_socialize_wxcircle";
            fullName = "jiguang_socialize_wxcircle";
        } else if (WechatFavorite.Name.equals(platform)) {
            text = "jiguang_socialize_text_weixin_favorite_key";
            imgName = "jiguang_socialize_wxfavorite";
            fullName = "jiguang_socialize_wxfavorite";
        } else if (SinaWeibo.Name.equals(platform)) {
            text = "jiguang_socialize_text_sina_key";
            imgName = "jiguang_socialize_sina";
            fullName = "jiguang_socialize_sina";
        } else if (SinaWeiboMessage.Name.equals(platform)) {
            // Weibo messages reuse the Weibo icon and full name, with a label key of their own.
            text = "jiguang_socialize_text_sina_msg_key";
            imgName = "jiguang_socialize_sina";
            fullName = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(platform)) {
            text = "jiguang_socialize_text_qq_key";
            imgName = "jiguang_socialize_qq";
            fullName = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(platform)) {
            text = "jiguang_socialize_text_qq_zone_key";
            imgName = "jiguang_socialize_qzone";
            fullName = "jiguang_socialize_qzone";
        } else if (Facebook.Name.equals(platform)) {
            text = "jiguang_socialize_text_facebook_key";
            imgName = "jiguang_socialize_facebook";
            fullName = "jiguang_socialize_facebook";
        } else if (FbMessenger.Name.equals(platform)) {
            text = "jiguang_socialize_text_messenger_key";
            imgName = "jiguang_socialize_messenger";
            fullName = "jiguang_socialize_messenger";
        } else if (Twitter.Name.equals(platform)) {
            text = "jiguang_socialize_text_twitter_key";
            imgName = "jiguang_socialize_twitter";
            fullName = "jiguang_socialize_twitter";
        } else {
            imgName = "";
            fullName = "";
        }
        // The last argument is 0 for every platform.
        snsPlatform = ShareBoard.createSnsPlatform(text, platform, fullName, imgName, 0);
        return snsPlatform;
    }

    /**
     * Turns each share result into a text message for handler, which shows it as a toast.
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
        public void onError(Platform platform, int action, final int errorCode, Throwable error) {
            // The error code and throwable are also written to the log under the tag "zp".
            Log.e("zp", "error:" + errorCode + ",msg:" + error);
            if (handler != null) {
                Message message = handler.obtainMessage();
                // The toast text joins the error's message and the error code.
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
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. Posting share results through it shows every toast on that thread,
     * whatever thread the share callback runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message sent here carries a String in obj, set by mShareListener.
            String text = (String) msg.obj;
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    };
}
