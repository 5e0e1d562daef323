/*
 * Fills the member page by sending six independent requests from loadAll. Each request writes its
 * own views when it answers, so the texts fill in whatever order the answers arrive. Only
 * getMbUserInfo chains further: it saves ID_CARD and then calls userinfo, which needs that value.
 * ID_CARD is also passed to the order, balance and booking screens, which receive null if they are
 * tapped before that answer. Both memberinfo and userinfo write the card text, so whichever
 * answers last decides it. A 1111 from any of the four requests that check for it goes through
 * logout, which is guarded by loggedOut.
 */
package com.gallatro.ui.store.cafe;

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
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.AllRoundImageView;

import butterknife.BindView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;

/**
 * Member page of the café store kept under HOTEL_ID: name, avatar, member level, balance, points,
 * coupon count, net-fee balance and online status, each from its own request, with
 * pull-to-refresh. It links to the profile, points, balance, coupons, orders, roaming, the points
 * mall and the store's activity tab, and offers self-service sign-off.
 */
public class StoreCofeFragment04 extends BaseFragment implements PtrHandler, View.OnClickListener {
    @BindView(R.id.yhqTxt)
    TextView yhqTxt;
    @BindView(R.id.jfTxt)
    TextView jfTxt;
    @BindView(R.id.yeTxt)
    TextView yeTxt;
    @BindView(R.id.card)
    TextView card;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.roundImg)
    AllRoundImageView roundImg;
    @BindView(R.id.myImg)
    ImageView myImg;
    @BindView(R.id.wfTxt)
    TextView wfTxt;
    @BindView(R.id.sjztTxt)
    TextView sjztTxt;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    /**
     * The host activity, set in onInit and used for requests, dialogs, Glide and intents.
     */
    private Context context;
    /**
     * Null until getMbUserInfo succeeds.
     */
    private String ID_CARD;
    /**
     * Read once from HOTEL_ID in onInit. Every store-scoped request and the roaming and coupon
     * screens use this copy.
     */
    private String BRANCH_ID;
    /**
     * Read once from HOTEL_NAME in onInit and passed only to the roaming screen as name.
     */
    private String BRANCH_NAME;
    /**
     * Set by isopenRoam: true while the store has roaming open.
     */
    private boolean isRoam = true;
    /**
     * Set once logout has run, so parallel requests log out only once.
     */
    private boolean loggedOut = false;

    @Override
    protected int getLayout() {
        return R.layout.ui_story_cofe_fragment_04;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        // The header stays shown while refreshing, and a swipe that starts horizontally does not
        // begin a pull. This fragment is the PtrHandler that decides when a pull may start and
        // what it does.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);
        // Both are read before loadAll, because every request except getMbUserInfo sends
        // BRANCH_ID.
        BRANCH_ID = BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID");
        BRANCH_NAME = BaseApplication.getInstance().getSpUtil().getString("HOTEL_NAME");
        // Each listed id is dispatched by onClick; ids without a case of their own end in the
        // default toast.
        int[] ids = {R.id.wddpLay, R.id.jfLay, R.id.yeLay, R.id.myLay, R.id.yhqLay, R.id.ycxjLay, R.id.wdddLay, R.id.hdLay, R.id.wfLay, R.id.cwfLay, R.id.dzLay, R.id.myClick, R.id.jfscLay};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The five order entries differ only in the item value, 0 to 4.
        int[] orders = {R.id.allOrder, R.id.yqxOrder, R.id.dzfOrder, R.id.dclOrder, R.id.ywcOrder};
        for (int i = 0; i < orders.length; i++) {
            // A final copy per pass lets each anonymous listener keep its own index, so allOrder
            // sends item 0 and ywcOrder sends item 4. ID_CARD is read at tap time.
            final int item = i;
            findViewById(orders[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, OrderActivity.class).putExtra("ID_CARD", ID_CARD).putExtra("item", item));
                }
            });
        }
        loadAll();
    }

    private void loadAll() {
        // The six requests are sent back to back without waiting for each other; userinfo is
        // started later, from getMbUserInfo's answer.
        getMbUserInfo();
        isopenRoam();
        appCouponlistmy();
        getMyIntegralInfoByApp();
        memberinfo();
        isonline();
    }

    private void logout() {
        // With six requests in flight, more than one can answer 1111. The first does the logout
        // and the rest return here, so only one toast and one LoginActivity appear. The flag is
        // not reset anywhere in this class.
        if (loggedOut) {
            return;
        }
        loggedOut = true;
        ToastUtils.toastShort("账号没有登录或在其它地方登录");
        // TOKEN is emptied and is_auto_login set to "2" before the push alias for login_phone and
        // CID is unbound.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
        BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
        //注销个推绑定
        PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
        Intent intent = new Intent(context, LoginActivity.class);
        // 清除任务栈中所有的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Started through context, the host activity, with the flags set above.
        context.startActivity(intent);
    }

    //获取会员积分
    private void getMyIntegralInfoByApp() {
        HttpAdapter.getSerives()
                .getMyIntegralInfoByApp(BRANCH_ID, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            // Example: a data.data.AvailableIntegral of 120.0 shows as "120" and
                            // 12.5 as "12.5". A missing key leaves jfTxt unchanged, and codes
                            // other than 0000 and 1111 are ignored here.
                            if (map1.containsKey("data")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                if (map2.containsKey("AvailableIntegral")) {
                                    jfTxt.setText(df.format(map2.get("AvailableIntegral")));
                                }
                            }
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            logout();
                        }
                    }
                });
    }

    //查询用户优惠券
    private void appCouponlistmy() {
        HttpAdapter.getSerives()
                .appCouponlistmy("1", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", "1", BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            // Only the count is wanted, so page 1 with a size of 10 is requested
                            // and just page.totalCount is shown, e.g. 23.0 as "23".
                            LinkedTreeMap map2 = (LinkedTreeMap) map1.get("page");
                            yhqTxt.setText(df.format(map2.get("totalCount")));
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            logout();
                        } else {
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    //网费余额
    private void memberinfo() {
        // Only a 0000 answer changes a view; any other code leaves the level and net-fee texts as
        // they were.
        HttpAdapter.getSerives()
                .memberinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            LinkedTreeMap map = (LinkedTreeMap) data.getData();
                            LinkedTreeMap member = (LinkedTreeMap) map.get("member");
                            // card gets member.level here. userinfo also sets it, and the later of
                            // the two answers decides what stays.
                            card.setText(member.get("level") + "");
                            wfTxt.setText(member.get("remain") + "");
                        }
                    }
                });
    }

    //获取用户信息
    private void getMbUserInfo() {
        HttpAdapter.getSerives()
                .getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            LinkedTreeMap map = (LinkedTreeMap) data.getData();
                            // Without NAME, the text 游客 is shown.
                            if (map.containsKey("NAME")) {
                                name.setText(map.get("NAME") + "");
                            } else {
                                name.setText("游客");
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (!isAdded()) {
                                return;
                            }
                            // Concatenation turns a missing IMG into the text "null", which
                            // selects the empty load, so only the placeholder or error image
                            // appears. Otherwise IMG is appended to HEAD_URL.
                            if (!(map.get("IMG") + "").equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + map.get("IMG")).placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            } else {
                                Glide.with(context).load("").placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo).into(roundImg);
                            }
                            // ID_CARD is saved only while the fragment is still added. userinfo is
                            // started right after because it sends this value.
                            ID_CARD = map.get("ID_CARD") + "";
                            userinfo();
                        } else if (data.getResultCode().equals("1111")) {//其他方式登录或账号没有登录
                            logout();
                        } else {
                            ToastUtils.toastShort(data.getResultMsg());
                        }
                    }
                });
    }

    //获取上网账户信息
    private void userinfo() {
        HttpAdapter.getSerives()
                .userinfo(BRANCH_ID, ID_CARD, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel date) {
                        if (date.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) date.getData();
                            // Two levels of status are checked: the outer resultCode, and an inner
                            // code that must format to "200". If either fails, nothing changes.
                            if (map1.containsKey("code") && df.format(map1.get("code")).equals("200")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                card.setText(map2.get("level") + "");
                                if (map2.containsKey("totalBalance")) {
                                    // Example: a totalBalance of 58.5 shows as ￥58.5, and 100.0
                                    // shows as ￥100.
                                    yeTxt.setText("￥" + df.format(map2.get("totalBalance")));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myClick:
                launch(InformaticaNewActivity.class);
                break;
            case R.id.jfLay:
                launch(MemberPointsActivity.class);
                break;
            case R.id.yeLay:
                // ID_CARD is null if getMbUserInfo has not answered yet.
                startActivity(new Intent(context, BalanceActivity.class).putExtra("ID_CARD", ID_CARD));
                break;
            case R.id.myLay://组网
                if (isRoam) {
                    // onActivityResult checks for request code 1 to reload the net fee.
                    startActivityForResult(new Intent(context, NetfeeRoamingActivity.class).putExtra("id", BRANCH_ID).putExtra("name", BRANCH_NAME), 1);
                } else {
                    showDialog("当前门店没有开通此功能！");
                }
                break;
            case R.id.jfscLay:
                launch(PointsMallActivity.class);
                break;
            case R.id.hdLay:
                // 门店活动 is tab 2 of the café host.
                StoreCofeActivity.choiceFragment(2);
                break;
            case R.id.yhqLay:
                startActivity(new Intent(context, BranchCouponActivity.class).putExtra("branch_id", BRANCH_ID));
                break;
            case R.id.ycxjLay:
                // Sign-off needs confirmation. balance runs only from doConfirm, and touching
                // outside the dialog does not close it.
                final ConfirmDialog confirmDialogbalance = new ConfirmDialog(context, "确定下机吗？", 1);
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
            default:
                // wddpLay, wfLay, cwfLay, dzLay
                ToastUtils.toastShort("暂未开放");
                break;
        }
    }

    private void showDialog(String msg) {
        // Both buttons only dismiss; the dialog just displays msg and cannot be closed by touching
        // outside.
        final ConfirmDialog confirmDialog = new ConfirmDialog(context, msg, 8);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The roaming screen returns 1 after a transfer, which changes the net-fee balance.
        if (requestCode == 1 && resultCode == 1) {
            memberinfo();
        }
    }

    private void balance() {//自助下机
        HttpAdapter.getSerives()
                .balance(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        // After 0000, the net fee and online status are reloaded, because sign-off
                        // changes both. 0404 shows the server message without reloading. Any other
                        // code, 1111 included, shows the fixed failure text and does not log out.
                        if (data.getResultCode().equals("0000")) {
                            showDialog(data.getResultMsg());
                            memberinfo();
                            isonline();
                        } else if (data.getResultCode().equals("0404")) {
                            showDialog(data.getResultMsg());
                        } else {
                            showDialog("自助下机失败！");
                        }
                    }
                });
    }

    private void isonline() {//查询上机状态
        HttpAdapter.getSerives()
                .isonline(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            // Example of the outcomes: inner code 200 with an empty computer shows
                            // 已激活; 200 with a machine number shows that number and remain_fee; any
                            // other inner code shows 未上机. A non-0000 answer leaves the text
                            // unchanged.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map1 = (LinkedTreeMap) data.getData();
                            if (df.format(map1.get("code")).equals("200")) {
                                LinkedTreeMap map2 = (LinkedTreeMap) map1.get("data");
                                if ((map2.get("computer") + "").equals("")) {//没上网
                                    sjztTxt.setText("已激活");
                                } else {//上网中
                                    sjztTxt.setText("上机中,机器号：" + map2.get("computer") + ",已消费：" + map2.get("remain_fee"));
                                }
                            } else {
                                sjztTxt.setText("未上机");
                            }
                        }
                    }
                });
    }

    private void isopenRoam() {//是否开通组网
        HttpAdapter.getSerives()
                .isopenRoam(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            // 0000 shows the normal icon and allows the roaming screen. 1111 logs
                            // out and leaves isRoam as it was. Any other code swaps the icon and
                            // turns a tap into a notice dialog.
                            myImg.setImageResource(R.mipmap.store_my_icon);
                            isRoam = true;
                        } else if (data.getResultCode().equals("1111")) {
                            logout();
                        } else {
                            myImg.setImageResource(R.mipmap.store_my_icon2);
                            isRoam = false;
                        }
                    }
                });
    }

    /**
     * Loading starts in onInit and on pull-down, so this hook does nothing.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull can start only when the content is scrolled to its top, as PtrDefaultHandler
        // checks.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reruns all six requests. refreshComplete follows at once, so the header closes before
        // any answer arrives, and each view updates when its own answer does.
        loadAll();
        pfl_root.refreshComplete();
    }
}
