/*
 * Builds the hotel store's member page and fills its counters from several independent network
 * requests. onInit reads the hotel id and name from preferences, then queues the user-info,
 * roaming-check, coupon, points, member and online-status requests, and pull-to-refresh queues the
 * same set again. The user-info request is the only chained one: its success sets ID_CARD and then
 * starts the account request, which needs that value. Most request callbacks share one logout path
 * on result code "1111", guarded by a shared flag. Clicks on the bound layouts open related
 * screens, show dialogs or start the checkout request, whose success re-queries member and online
 * state.
 */
package com.gallatro.ui.store.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.booking.BalanceActivity;
import com.gallatro.ui.booking.BookingOrderActivity;
import com.gallatro.ui.booking.OrderActivity;
import com.gallatro.ui.branch.NetfeeRoamingActivity;
import com.gallatro.ui.home.BranchCouponActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.InformaticaNewActivity;
import com.gallatro.ui.store.MemberPointsActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.AllRoundImageView;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;

/**
 * Hosts the member page as a fragment and acts as its own pull-to-refresh handler, so the layout
 * calls checkCanDoRefresh and onRefreshBegin on it.
 */
public class StoreHotelFragment04 extends BaseFragment implements PtrHandler {
    /**
     * Receives page.totalCount from the appCouponlistmy answer.
     */
    @BindView(R.id.yhqTxt)
    TextView yhqTxt;
    /**
     * Receives data.AvailableIntegral from the points answer, formatted without trailing zeros.
     */
    @BindView(R.id.jfTxt)
    TextView jfTxt;
    /**
     * Receives data.totalBalance from the account answer, prefixed with the yuan sign.
     */
    @BindView(R.id.yeTxt)
    TextView yeTxt;
    /**
     * Written by both rocordgroupa and hotel_user_info, so whichever answer arrives last decides
     * the shown level.
     */
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.roundImg)
    AllRoundImageView roundImg;
    @BindView(R.id.ycxjImg)
    ImageView ycxjImg;
    @BindView(R.id.myImg)
    ImageView myImg;
    @BindView(R.id.wfTxt)
    TextView wfTxt;
    /**
     * Shows the online state that isonline sets, one of three texts depending on the answer.
     */
    @BindView(R.id.sjztTxt)
    TextView sjztTxt;
    /**
     * Taken from getActivity in onInit and passed to every request listener, intent and dialog, so
     * it is null until onInit runs.
     */
    private Context context;
    /**
     * Stays null until getMbUserInfo succeeds, so order and balance screens opened earlier receive
     * a null extra; if the answer lacks the key it becomes the string "null".
     */
    private String ID_CARD;
    /**
     * Copied from the HOTEL_ID preference in onInit and sent with most requests and as the id
     * extra for the branch screens.
     */
    private String BRANCH_ID;
    private String BRANCH_NAME;
    /**
     * Starts true, so a tap on myLay before isopenRoam answers opens the roaming screen; only a
     * non-"0000", non-"1111" answer sets it false.
     */
    private boolean isRoam = true;
    /**
     * Set once logout has run, so parallel requests log out only once.
     */
    private boolean loggedOut = false;
    /**
     * Pull-to-refresh container whose handler is this fragment; onRefreshBegin ends its refresh
     * state.
     */
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;

    @Override
    protected int getLayout() {
        return R.layout.ui_story_cofe_fragment_04;
    }

    @Override
    protected void onInit() {
        // Setup must finish before the requests below are queued, since their callbacks use
        // context and the bound views.
        context = getActivity();
        //初始化上下拉刷新
        pfl_root.setEnabledNextPtrAtOnce(true);
        // The fragment is used as the key the header uses for its last-update time.
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);

        // Read before any request is queued because those requests send BRANCH_ID; a change to the
        // preference later is not picked up until the fragment is created again.
        BRANCH_ID = BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID");
        BRANCH_NAME = BaseApplication.getInstance().getSpUtil().getString("HOTEL_NAME");
        // The six requests run in parallel and answer in any order; only getMbUserInfo chains a
        // further request, hotel_user_info.
        getMbUserInfo();
        isopenRoam();
        appCouponlistmy();
        getMyIntegralInfoByApp();
        rocordgroupa();
        isonline();

        // The five order tabs open the same screen and differ only in the item extra, 0 through 4,
        // which selects the starting tab there.
        findViewById(R.id.allOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", 0));
            }
        });
        findViewById(R.id.yqxOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", 1));
            }
        });
        findViewById(R.id.dzfOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", 2));
            }
        });
        findViewById(R.id.dclOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", 3));
            }
        });
        findViewById(R.id.ywcOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", 4));
            }
        });
    }

    //获取会员积分
    private void getMyIntegralInfoByApp() {
        // Sends the HOTEL_ID preference read again at call time, not BRANCH_ID, along with the
        // stored token.
        HttpAdapter.getSerives()
                .getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            // Gson stores JSON numbers in a LinkedTreeMap as Double, so this
                            // pattern drops a zero fraction and keeps up to eleven decimals: 350.0
                            // shows as "350" and 12.5 as "12.5".
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            // Each level is checked with containsKey, so a missing data or
                            // AvailableIntegral key leaves the text unchanged instead of failing.
                            if (map1.containsKey("data")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                if (map2.containsKey("AvailableIntegral")) {
                                    jfTxt.setText(df.format(map2.get("AvailableIntegral")));
                                }
                            }
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            // Several requests can answer "1111" at nearly the same time; the
                            // first one to arrive sets the flag and the rest return here, so only
                            // one toast and one login screen appear.
                            if (loggedOut) {
                                return;
                            }
                            loggedOut = true;
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            // Clearing the token and setting is_auto_login to "2" happen before
                            // the login screen opens, so that screen finds no stored session.
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            //注销个推绑定
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            // NEW_TASK with CLEAR_TASK starts login in a new task and finishes
                            // every activity of the old one, this page included.
                            Intent intent = new Intent(context, LoginActivity.class);
                            // 清除任务栈中所有的Activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
    }


    //查询用户优惠券
    private void appCouponlistmy() {
        // Unlike the points request there are no containsKey checks here, so a "0000" answer must
        // carry data.page.totalCount.
        HttpAdapter.getSerives()
                .appCouponlistmy("1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", "1", BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            LinkedTreeMap map2 = (LinkedTreeMap) map1.get("page");
                            yhqTxt.setText(df.format(map2.get("totalCount")));
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            if (loggedOut) {
                                return;
                            }
                            loggedOut = true;
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            Intent intent = new Intent(context, LoginActivity.class);
                            //注销个推绑定
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            // 清除任务栈中所有的Activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            // Any code other than "0000" or "1111" shows the server's own message
                            // as a toast.
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    /**
     * On "0000" fills the level and remain texts from data.member; other result codes are ignored
     * and leave the texts unchanged.
     */
    private void rocordgroupa() {
        HttpAdapter.getSerives()
                .memberinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map = (LinkedTreeMap) data.getData();
                            LinkedTreeMap member = (LinkedTreeMap) map.get("member");
                            // Concatenating with an empty string turns a missing value into the
                            // text "null" instead of throwing.
                            card.setText(member.get("level") + "");
                            wfTxt.setText(member.get("remain") + "");
                        }
                    }
                });
    }

    //获取用户信息
    private void getMbUserInfo() {
        // Sends only the token; its success is the only place ID_CARD is set and the only trigger
        // for hotel_user_info.
        HttpAdapter.getSerives()
                .getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map = (LinkedTreeMap) data.getData();
                            // Falls back to the visitor label when the answer has no NAME key.
                            if (map.containsKey("NAME")) {
                                name.setText(map.get("NAME") + "");
                            } else {
                                name.setText("游客");
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (!isAdded()) {
                                return;
                            }
                            // A missing or JSON-null IMG concatenates to "null"; then an empty
                            // address is loaded, which leaves the placeholder or error image in
                            // place.
                            if (!(map.get("IMG") + "").equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + map.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            } else {
                                Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            }
                            // ID_CARD must be set before the call below, which sends it with the
                            // account request.
                            ID_CARD = map.get("ID_CARD") + "";
                            hotel_user_info();
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            if (loggedOut) {
                                return;
                            }
                            loggedOut = true;
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            //注销个推绑定
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // 清除任务栈中所有的Activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }


    //获取上网账户信息
    private void hotel_user_info() {
        // Runs only from the getMbUserInfo success path, because it needs ID_CARD; it re-reads
        // HOTEL_ID from preferences.
        HttpAdapter.getSerives()
                .userinfo(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), ID_CARD, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel date) {
                        if (date.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) date.getData();
                            if (map1.containsKey("code")) {
                                // The nested code arrives as a Double, so 200.0 is formatted to
                                // "200" before the string comparison; any other value leaves both
                                // texts unchanged.
                                if (df.format(map1.get("code")).equals("200")) {
                                    LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                    // Overwrites the level that rocordgroupa may already have set.
                                    card.setText(map2.get("level") + "");
                                    if (map2.containsKey("totalBalance")) {
                                        yeTxt.setText("￥" + df.format(map2.get("totalBalance")));
                                    }
                                }
                            }
                        }
                    }
                });

    }


    /**
     * Single handler for every bound layout, chosen by view id; three ids only show the
     * not-yet-open toast.
     */
    @OnClick({R.id.wddpLay, R.id.jfLay, R.id.yeLay, R.id.myLay, R.id.yhqLay, R.id.ycxjLay, R.id.wdddLay, R.id.hdLay, R.id.wfLay, R.id.cwfLay, R.id.dzLay, R.id.myClick, R.id.jfscLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wddpLay:
                ToastUtils.toastShort("暂未开放");
                break;
            case R.id.myClick:
                launch(InformaticaNewActivity.class);
                break;
            case R.id.jfLay:
                launch(MemberPointsActivity.class);
                break;
            case R.id.yeLay:
                // Passes whatever ID_CARD holds at tap time, null if user info has not arrived
                // yet.
                startActivity(new Intent(context, BalanceActivity.class).putExtra("ID_CARD", ID_CARD));
                break;
            case R.id.myLay://组网
                // Depends on the last isopenRoam answer; when it is false a one-button dialog is
                // shown instead.
                if (isRoam) {
                    // Request code 1 is the one onActivityResult checks to reload member data.
                    startActivityForResult(new Intent(context, NetfeeRoamingActivity.class).putExtra("id", BRANCH_ID).putExtra("name", BRANCH_NAME), 1);
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前门店没有开通此功能！", 8);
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
                break;
            case R.id.jfscLay:
                launch(PointsMallActivity.class);
                break;
            case R.id.hdLay:
                // Asks the hosting activity, through its static method, to switch to fragment
                // index 2.
                StoreHotelActivity.choiceFragment(2);
                break;
            case R.id.yhqLay:
                startActivity(new Intent(context, BranchCouponActivity.class).putExtra("branch_id", BRANCH_ID));
                break;
            case R.id.ycxjLay:

                // The checkout request runs only after the user confirms; cancel just closes the
                // dialog.
                ConfirmDialog confirmDialogbalance = new ConfirmDialog(context, "确定下机吗？", 1);
                confirmDialogbalance.show();
                confirmDialogbalance.setCanceledOnTouchOutside(false);
                confirmDialogbalance.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialogbalance.dismiss();
                        balance();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialogbalance.dismiss();
                    }
                });
                break;
            case R.id.wdddLay:
                startActivity(new Intent(context, BookingOrderActivity.class).putExtra("ID_CARD", ID_CARD));
                break;
            case R.id.cwfLay:
                ToastUtils.toastShort("暂未开放");
                break;
            case R.id.dzLay:
                ToastUtils.toastShort("暂未开放");
                break;
            case R.id.wfLay:
                ToastUtils.toastShort("暂未开放");
                break;

        }

    }

    /**
     * Only request code 1 with result code 1 from the roaming screen triggers a reload, and only
     * of the member level and remain texts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    rocordgroupa();
                }
                break;
        }
    }

    /**
     * On "0000" shows the server message and then re-queries member and online state so the page
     * reflects the checkout; on "0404" shows the server message without a reload; any other code
     * shows a fixed failure text.
     */
    private void balance() {//自助下机
        HttpAdapter.getSerives()
                .balance(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context, data.getResultMsg(), 8);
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
                            // These two requests are queued while the dialog is open, so the texts
                            // behind it update without waiting for dismissal.
                            rocordgroupa();
                            isonline();
                        } else if (data.getResultCode().equals("0404")) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context, data.getResultMsg(), 8);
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
                        } else {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context, "自助下机失败！", 8);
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
     * On "0000" with a nested code of 200 sets one of two texts from data.computer; any other
     * nested code sets the third text, and a non-"0000" result leaves the text unchanged.
     */
    private void isonline() {//查询上机状态
        HttpAdapter.getSerives()
                .isonline(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            if (df.format(map1.get("code")).equals("200")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                // An empty computer value selects the first text; a missing key
                                // concatenates to "null", which selects the second.
                                if ((map2.get("computer") + "").equals("")) {//没上网
                                    sjztTxt.setText("已激活");
                                } else {//上网中
                                    // remain_fee is concatenated as is, so a Double shows with its
                                    // fraction, for example "3.0".
                                    sjztTxt.setText("上机中,机器号：" + map2.get("computer") + ",已消费：" + map2.get("remain_fee"));
                                }
                            } else {

                                sjztTxt.setText("未上机");
                            }
                        }
                    }
                });
    }

    /**
     * Left empty; loading is driven by onInit and onRefreshBegin instead.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Allows the pull only when the content cannot scroll further up.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 检测是否可刷新，这里使用默认，一般都这样写
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Queues the same six requests as onInit, so the chained account request runs again after user
     * info.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getMbUserInfo();
        isopenRoam();
        appCouponlistmy();
        getMyIntegralInfoByApp();
        rocordgroupa();
        isonline();
        // Ends the refresh state right after queuing, without waiting for any answer, so the texts
        // update after the header has closed.
        pfl_root.refreshComplete();
    }

    /**
     * Sets both the myLay icon and isRoam from the answer: "0000" enables roaming, "1111" takes
     * the shared logout path without changing them, and any other code disables it.
     */
    private void isopenRoam() {//是否开通组网
        HttpAdapter.getSerives()
                .isopenRoam(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            myImg.setImageResource(R.mipmap.store_my_icon);
                            isRoam = true;
                        } else if (data.getResultCode().equals("1111")) {
                            if (loggedOut) {
                                return;
                            }
                            loggedOut = true;
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            //注销个推绑定
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // 清除任务栈中所有的Activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            myImg.setImageResource(R.mipmap.store_my_icon2);
                            isRoam = false;
                        }
                    }
                });
    }
}
