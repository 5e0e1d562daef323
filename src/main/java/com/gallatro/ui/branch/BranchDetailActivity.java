/*
 * Shows one branch, picked by the "id" intent extra, with its details, activity list, message
 * board, and the signed-in member's card and status. initView, pull-to-refresh and some activity
 * results each start independent requests (queryBranch, appbranchactivity, msgList, rocordgroupa).
 * Each response writes its part of the screen and the fields that the click handlers read later.
 * rocordgroupa chains into isonline, which stores the member and status in a map keyed by branch
 * id and hands it to BaseApplication. At the next start that cached entry is reused when its saved
 * TOKEN still matches.
 */
package com.gallatro.ui.branch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gallatro.R;
import com.gallatro.adapter.CompaignAdapter;
import com.gallatro.adapter.MessageAdapter;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.NetFreeBranchModel;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.home.MapDialogAtivity;
import com.gallatro.ui.home.MessageActivity;
import com.gallatro.ui.home.MessageListActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.near.MessageBoardDetailActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.HorizontalListView;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as its own PtrHandler, so pull-to-refresh gestures on pfl_root land in checkCanDoRefresh
 * and onRefreshBegin below.
 */
public class BranchDetailActivity extends BaseActivity implements PtrHandler {


    @BindView(R.id.demo_listview)
    ListViewForScrollView demo_listview;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_branch_detail;
    }

    /**
     * Holds the activity itself and is used for intents, dialogs, adapters and request listeners.
     */
    private Context context = this;

    /**
     * Set only when a queryBranch response has BRANCH_PHONE; the call button checks it for empty
     * first, so it stays null until then.
     */
    private String phone;

    /**
     * Set from queryBranch like COORDSX; the pair is passed to MapDialogAtivity only when COORDSX
     * is non-empty.
     */
    private String COORDSY;

    private String COORDSX;

    /**
     * Read from the "id" extra in initView; every request, the cache lookup and all forwarded
     * intents use it as the branch key.
     */
    private String BRANCH_ID;


    @BindView(R.id.nameId)
    TextView nameId;
    @BindView(R.id.yeId)
    TextView yeId;
    @BindView(R.id.collection)
    ImageView collection;


    @BindView(R.id.scrollView)
    ScrollView scrollView;


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.mdImg)
    ImageView mdImg;

    @BindView(R.id.BRANCH_AVG)
    TextView BRANCH_AVG;

    @BindView(R.id.name)
    TextView name;


    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;

    @BindView(R.id.ls)
    TextView ls;

    @BindView(R.id.ls2)
    TextView ls2;

    @BindView(R.id.ls3)
    TextView ls3;

    @BindView(R.id.phoneTxt)
    TextView phoneTxt;
    @BindView(R.id.address)
    TextView address;


    @BindView(R.id.BRANCH_AVG_TXT)
    TextView BRANCH_AVG_TXT;

    @BindView(R.id.mdss)
    RichTextView mdss;

    @BindView(R.id.yhly)
    TextView yhly;

    @BindView(R.id.numLy)
    TextView numLy;


    @BindView(R.id.statusId)
    TextView statusId;

    @BindView(R.id.jqhTxt)
    TextView jqhTxt;


    @BindView(R.id.zdList)
    HorizontalListView zdList;


    /**
     * Filled by queryBranch and passed to MdjrActivity; before the first response arrives it is
     * null.
     */
    private String REMARK;

    private MessageAdapter messageAdapter;

    /**
     * One model object gathers member fields from rocordgroupa and status fields from isonline,
     * then isonline stores it in the cache under BRANCH_ID.
     */
    private NetFreeBranchModel netFreeBranchModel;

    /**
     * Local copy of the cache entries from BaseApplication; isonline adds this branch and hands
     * the whole map back.
     */
    private HashMap<String, NetFreeBranchModel> netFreeBranchModelHashMap;

    private String DISTANCE; //距离

    /**
     * Taken from the NAME field in queryBranch and sent with the wfmy intent as "name".
     */
    private String zoneName;


    /**
     * Rebuilt on every appbranchactivity response; the zdList click handler reads it, so it must
     * exist before a tap reaches that handler.
     */
    private CompaignAdapter compaignAdapter;


    /**
     * Each queryBranch response replaces the list and hands it to the banner.
     */
    private ArrayList<String> localImages = new ArrayList<>();

    /**
     * Captured once in initView at minute precision; isonline stamps this start time on the cached
     * model, not the time the response arrives.
     */
    private String nowTime;

    /**
     * Starts false; isonline sets it from the response code and initView may copy it from a
     * matching cache entry.
     */
    private boolean isSj = false;

    private String appId = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    private WXLaunchMiniProgram.Req req;

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(context, appId);

        req = new WXLaunchMiniProgram.Req();

        // A missing extra leaves BRANCH_ID null, and that null is then sent with every request.
        BRANCH_ID = getIntent().getStringExtra("id");

        DISTANCE = getIntent().getStringExtra("DISTANCE");

        nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        netFreeBranchModel = new NetFreeBranchModel();

        netFreeBranchModelHashMap = new HashMap<>();

        // With no application map yet, member info always comes from the network; rocordgroupa
        // then chains isonline, which creates the cache.
        if (BaseApplication.getInstance().getNetFreeBranchModelHashMap() == null) {
            Log.e("zp", "11");
            rocordgroupa();
        } else {
            // Entries are copied key by key into the local map, so the later put in isonline adds
            // to the full set and does not lose other branches.
            for (Object key : BaseApplication.getInstance().getNetFreeBranchModelHashMap().keySet()) {
                netFreeBranchModelHashMap.put(key.toString(), BaseApplication.getInstance().getNetFreeBranchModelHashMap().get(key.toString()));
            }

            // Both a missing entry and an entry saved under a different TOKEN fall through to a
            // fresh rocordgroupa call.
            if (netFreeBranchModelHashMap.containsKey(BRANCH_ID)) {

                netFreeBranchModel = netFreeBranchModelHashMap.get(BRANCH_ID);

                // If this matches, the header and isSj are filled from the cache and no member or
                // online-status request is sent at start.
                if (netFreeBranchModel.getToken().equals(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))) {

                    // The member layout is shown here at once because the cached entry already
                    // holds everything rocordgroupa would fill in.
                    findViewById(R.id.mdhyLay).setVisibility(View.VISIBLE);

                    pTrue = false;

                    nameId.setText("" + netFreeBranchModel.getName());
                    // Rebuilds the same line rocordgroupa writes, from the cached level and remain
                    // strings.
                    yeId.setText(netFreeBranchModel.getLevel() + "，余额：￥" + netFreeBranchModel.getRemain());


                    statusId.setText(netFreeBranchModel.getStatus());

                    jqhTxt.setText(netFreeBranchModel.getComputer());
                    // Restores the flag that the ycxj click checks, so the cached state alone
                    // decides whether that action is allowed at start.
                    isSj = netFreeBranchModel.isSj();

                    Log.e("zp", "时间=" + netFreeBranchModel.getTime());

                } else {
                    rocordgroupa();
                }
            } else {
                rocordgroupa();
            }
        }
        // These three requests run whatever the cache outcome was, and their responses may arrive
        // in any order.
        queryBranch();

        appbranchactivity();

        msgList();

        // Configures the pull-to-refresh container; with this activity as the handler, a pull
        // reaches onRefreshBegin.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        // Keeps the header visible during the refresh, though onRefreshBegin completes the refresh
        // right after enqueueing its requests.
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);

        // A tap on an activity item opens WordCompaignActivity with that item's cloud_id turned
        // into a string.
        zdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DecimalFormat df = new DecimalFormat("###################.###########");
                // hasNoData guards taps on the adapter's empty-state row, so getItem is only cast
                // to a map when real rows exist.
                if (!compaignAdapter.hasNoData) {
                    startActivity(new Intent(context, WordCompaignActivity.class)
                            .putExtra("id", "" + ((LinkedTreeMap) compaignAdapter.getItem(i)).get("cloud_id")));
                }
            }
        });


        // A message row is passed through BaseApplication, not the intent, so
        // MessageBoardDetailActivity reads the tapped map from there and gets only branch_id as an
        // extra.
        demo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!messageAdapter.hasNoData) {
                    BaseApplication.getInstance().setLinkedTreeMap((LinkedTreeMap) messageAdapter.getItem(position));
                    startActivity(new Intent(context, MessageBoardDetailActivity.class).putExtra("branch_id", BRANCH_ID));
                }
            }
        });

    }

    /**
     * One handler serves every clickable view listed in the annotation and switches on the view
     * id.
     */
    @OnClick({R.id.moreLy, R.id.ycxj, R.id.wfmy, R.id.moreHD, R.id.dh, R.id.mdIcon, R.id.lyMore, R.id.wylyLay, R.id.login_btn, R.id.mdjs, R.id.collection, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreLy:
                startActivity(new Intent(context, MessageListActivity.class).putExtra("id", BRANCH_ID));
                break;
            case R.id.moreHD:
                startActivity(new Intent(context, MoreCampaignActivity.class).putExtra("id", BRANCH_ID));
                break;
            // Request code 1 is paired with onActivityResult, where result 1 reloads the member
            // info.
            case R.id.wfmy:
                startActivityForResult(new Intent(context, NetfeeRoamingActivity.class)
                                .putExtra("id", BRANCH_ID)
                                .putExtra("name", zoneName),
                        1);
                break;
            case R.id.ycxj:
                // isSj is set from an isonline response or the cached entry. Until then, the
                // sign-off action is refused with a toast.
                if (!isSj) {
                    ToastUtils.toastShort("您不在上机状态，无法进行下机操作！");
                    return;
                }
                // Reached only when isSj is true; confirming calls balance, and cancelling only
                // closes the dialog.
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
            case R.id.lyMore:
                Intent i = new Intent(context, MessageListActivity.class);
                i.putExtra("id", BRANCH_ID);
                startActivity(i);
                break;
            case R.id.mdjs:
                startActivity(new Intent(context, MdjrActivity.class).putExtra("REMARK", REMARK));
                break;
            // The booking screen gets the branch through shared preferences, not intent extras;
            // HOTEL_NAME is whatever name shows now, which is the layout text until queryBranch
            // has filled it.
            case R.id.mdIcon:
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", BRANCH_ID);
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", name.getText().toString());
                startActivity(new Intent(context, BookingActivity.class));
                break;
            // Request code 5 is paired with onActivityResult, where result 1 reloads the message
            // list.
            case R.id.wylyLay:
                startActivityForResult(new Intent(context, MessageActivity.class)
                                .putExtra("id", BRANCH_ID),
                        5);
                break;
            // Does the same as mdIcon: saves HOTEL_ID and HOTEL_NAME, then opens BookingActivity.
            case R.id.login_btn:
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", BRANCH_ID);
                BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", name.getText().toString());
                startActivity(new Intent(context, BookingActivity.class));
                break;
            case R.id.collection:
                // TYPE stays null until the first successful queryBranch, so taps before then do
                // nothing.
                if (TYPE == null) {
                    break;
                }
                // An empty TYPE leads to the follow dialog and any other value to the unfollow
                // dialog; each request then reruns queryBranch to refresh TYPE and the icon.
                if (TYPE.equals("")) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定关注吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            addAttention();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定取消关注吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            delAttention();

                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.call:
                // Covers both a null phone (no BRANCH_PHONE yet or ever) and an empty one.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toastShort("暂无电话");
                    break;
                }
                //版本判断,因为申请6.0运行权限
                if (Build.VERSION.SDK_INT >= 23) {
                    //检测是否有拨打电话权限
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                    // Request code 10 goes to the permission result callback; in this branch no
                    // call intent is started, so the dial only happens on a later tap once the
                    // permission is granted.
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        //若没有授权，申请授权
                        //申请权限，字符串数组内是一个或多个要申请的权限，10是申请权限结果的返回参数
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 10);
                    } else {

                        // ACTION_CALL dials straight away instead of opening the dialer, which is
                        // why the CALL_PHONE check comes first.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.dh:
                // With no COORDSX the route is searched by destination name only: dlat and dlon
                // are left empty and dname carries the URI-encoded branch name.
                if (TextUtils.isEmpty(COORDSX)) {
                    // 高德地图导航
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=&dlon=&dname=" + Uri.encode(name.getText().toString()) + "&dev=0&t=0");
                    Intent ii = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(ii);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles the amapuri scheme
                    }
                } else {
                    // With coordinates known, the choice of map is left to MapDialogAtivity, which
                    // gets both coordinate strings.
                    startActivity(new Intent(context, MapDialogAtivity.class).putExtra("COORDSX", COORDSX).putExtra("COORDSY", COORDSY));
                }

                break;
        }
    }

    private String TYPE; //""未关注 1已关注

    /**
     * Loads the branch record with the stored TOKEN and fills the header, tags, contact lines,
     * follow state and images. It is rerun after refresh and after follow or unfollow.
     */
    private void queryBranch() {
        HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        DecimalFormat df = null;
                        // "0000" is success; "1111" in the branch below ends the session; any
                        // other code shows the server message.
                        if (model.getResultCode().equals("0000")) {
                            df = new DecimalFormat("###################.###########");


                            // Gson gives untyped JSON objects as LinkedTreeMap and numbers as
                            // Double. The DecimalFormat above prints those Doubles with no
                            // grouping and no trailing ".0": 35.0 prints as "35" and 35.5 as
                            // "35.5".
                            LinkedTreeMap map = (LinkedTreeMap) model.getData();
                            // Optional fields fall back to placeholder text; the "" + value
                            // concatenation turns a present null into the text "null".
                            if (map.containsKey("REMARK")) {
                                REMARK = "" + map.get("REMARK");
                            } else {
                                REMARK = "暂无介绍";
                            }

                            if (map.containsKey("SPECIALITY")) {
                                mdss.setRichText("" + map.get("SPECIALITY"));
                            } else {
                                mdss.setRichText("暂无信息");
                            }


                            // Coordinates are kept only when present; otherwise COORDSX keeps its
                            // earlier value, null on the first load, and the dh click takes the
                            // name-only route.
                            if (map.containsKey("COORDSY")) {
                                COORDSY = "" + map.get("COORDSY");
                            }
                            if (map.containsKey("COORDSX")) {
                                COORDSX = "" + map.get("COORDSX");
                            }


                            // Also copied into the shared model so the cached entry carries the
                            // branch name.
                            zoneName = "" + map.get("NAME");
                            netFreeBranchModel.setBranch_name(zoneName);
                            // phone is updated only when the key exists; otherwise the label shows
                            // the bare prefix while phone keeps any earlier value.
                            if (map.containsKey("BRANCH_PHONE")) {
                                phone = "" + map.get("BRANCH_PHONE");
                                phoneTxt.setText("电话：" + map.get("BRANCH_PHONE"));
                            } else {
                                phoneTxt.setText("电话：");
                            }

                            if (map.containsKey("ADDRESS")) {
                                address.setText("地址：" + map.get("ADDRESS"));
                            } else {
                                address.setText("地址：");
                            }


                            // A missing or null TYPE gives the text "null", which marks the branch
                            // as not followed; any other value is stored as "1" with the filled
                            // icon.
                            if (("" + map.get("TYPE")).equals("null")) {
                                TYPE = "";
                                collection.setImageResource(R.mipmap.branch_detail_collection);
                            } else {
                                TYPE = "1";
                                collection.setImageResource(R.mipmap.branch_detail_collection_f);
                            }


                            // A null or absent BRANCH_AVG hides both the value and its caption;
                            // e.g. 12.0 is shown as "12" followed by the unit text.
                            if (!("" + map.get("BRANCH_AVG")).equals("null")) {
                                BRANCH_AVG.setText(df.format(map.get("BRANCH_AVG")) + "元/小时");
                                BRANCH_AVG.setVisibility(View.VISIBLE);
                                BRANCH_AVG_TXT.setVisibility(View.VISIBLE);
                            } else {
                                BRANCH_AVG.setVisibility(View.GONE);
                                BRANCH_AVG_TXT.setVisibility(View.GONE);
                            }

                            // djjdLay is hidden when BRANCH_ATTRIBUTE is absent or formats to "0"
                            // (0.0 gives "0"); a value such as 1.0 gives "1" and shows it.
                            if (map.containsKey("BRANCH_ATTRIBUTE")) {

                                if (df.format(map.get("BRANCH_ATTRIBUTE")).equals("0")) {
                                    findViewById(R.id.djjdLay).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.djjdLay).setVisibility(View.VISIBLE);
                                }
                            } else {
                                findViewById(R.id.djjdLay).setVisibility(View.GONE);
                            }




                            name.setText("" + map.get("NAME"));
                            // TAB is a comma-separated list shown in up to three tag views;
                            // without it a single default tag is shown.
                            if (map.containsKey("TAB")) {
                                // String.split drops trailing empty parts, so "A,B," gives two
                                // parts. With four or more parts none of the branches below runs
                                // and the tag views keep their earlier text and visibility.
                                String[] s = ("" + map.get("TAB")).split(",");
                                if (s.length == 1) {
                                    ls.setVisibility(View.VISIBLE);
                                    ls2.setVisibility(View.GONE);
                                    ls3.setVisibility(View.GONE);
                                    ls.setText(s[0]);
                                }
                                if (s.length == 2) {
                                    ls.setVisibility(View.VISIBLE);
                                    ls2.setVisibility(View.VISIBLE);
                                    ls3.setVisibility(View.GONE);
                                    ls.setText(s[0]);
                                    ls2.setText(s[1]);
                                }
                                if (s.length == 3) {
                                    ls.setVisibility(View.VISIBLE);
                                    ls2.setVisibility(View.VISIBLE);
                                    ls3.setVisibility(View.VISIBLE);
                                    ls.setText(s[0]);
                                    ls2.setText(s[1]);
                                    ls3.setText(s[2]);
                                }

                            } else {
                                ls.setVisibility(View.VISIBLE);
                                ls.setText("单体门店");
                                ls2.setVisibility(View.GONE);
                                ls3.setVisibility(View.GONE);
                            }


                            // The single image view gets the first image only when its value is
                            // not null; it is shown only when the banner list ends up empty.
                            if (!("" + map.get("IMG_URL_ONE")).equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + map.get("IMG_URL_ONE")).placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(mdImg);
                            }
                            // A new list on each response, so repeated refreshes do not stack old
                            // URLs; each present key adds HEAD_URL plus its value, from one to
                            // four entries.
                            localImages = new ArrayList<>();

                            if (map.containsKey("IMG_URL_ONE")) {
                                localImages.add(HttpAdapter.HEAD_URL + map.get("IMG_URL_ONE"));
                            }
                            if (map.containsKey("IMG_URL_TWO")) {
                                localImages.add(HttpAdapter.HEAD_URL + map.get("IMG_URL_TWO"));
                            }
                            if (map.containsKey("IMG_URL_THREE")) {
                                localImages.add(HttpAdapter.HEAD_URL + map.get("IMG_URL_THREE"));
                            }
                            if (map.containsKey("IMG_URL_FOUR")) {
                                localImages.add(HttpAdapter.HEAD_URL + map.get("IMG_URL_FOUR"));
                            }

                            // Pages auto-turn every 3000 ms and can also be swiped; each page is
                            // drawn by a LocalImageHolderView.
                            convenientBanner.setPages(
                                    new CBViewHolderCreator() {
                                        @Override
                                        public Object createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, localImages)
                                    .setPointViewVisible(true)
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                    //设置指示器的方向
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    .setManualPageable(true);

                            // The banner and the single image are mutually exclusive: zero URLs
                            // shows mdImg, and any URL shows the banner.
                            if (localImages.size() == 0) {
                                mdImg.setVisibility(View.VISIBLE);
                                convenientBanner.setVisibility(View.GONE);
                            } else {
                                mdImg.setVisibility(View.GONE);
                                convenientBanner.setVisibility(View.VISIBLE);
                            }

                        } else if (model.getResultCode().equals("1111")) {//1111
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK clears the whole back stack, so Back from
                            // the login screen cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }


    private boolean pTrue = true;

    /**
     * Allows the pull only when the content cannot scroll further up, so pulls in the middle of
     * the page scroll it instead.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Reloads every section, including member info, which initView may have skipped in favour of
     * the cache.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        rocordgroupa();
        queryBranch();

        appbranchactivity();

        msgList();
        // Called right after the requests are enqueued, so the header closes before the responses
        // arrive and fill the views.
        pfl_root.refreshComplete();
    }

    /**
     * Loads this branch's activities for the horizontal list; the "2" argument is passed through
     * as is.
     */
    private void appbranchactivity() {
        HttpAdapter.getSerives().appnbnactivity(BRANCH_ID, "2")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        DecimalFormat df = null;
                        if (model.getResultCode().equals("0000")) {
                            df = new DecimalFormat("###################.###########");

                            LinkedTreeMap map = ((LinkedTreeMap) model.getData());

                            // The list sits under "data" inside the response data; an empty list
                            // hides zdList, but an adapter is still set.
                            ArrayList<LinkedTreeMap> arrayList = (ArrayList<LinkedTreeMap>) map.get("data");

                            if (arrayList.size() == 0) {
                                zdList.setVisibility(View.GONE);
                            } else {
                                zdList.setVisibility(View.VISIBLE);
                            }

                            compaignAdapter = new CompaignAdapter(context, arrayList);
                            zdList.setAdapter(compaignAdapter);

                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Loads the signed-in member for this branch. On "0000" it fills the member card and model and
     * chains isonline; any other code hides the member layout.
     */
    private void rocordgroupa() {
        HttpAdapter.getSerives().memberinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        DecimalFormat df = null;
                        if (model.getResultCode().equals("0000")) {
                            df = new DecimalFormat("###################.###########");


                            // Member fields sit under "member" in the response data; each is
                            // stored as text, so a missing field becomes "null".
                            LinkedTreeMap map = (LinkedTreeMap) ((LinkedTreeMap) model.getData()).get("member");


                            nameId.setText("" + map.get("name"));
                            yeId.setText(map.get("level") + "，余额：￥" + map.get("remain"));


                            // Shown only on success; the else branch hides it, so a non-member or
                            // signed-out user sees no card.
                            findViewById(R.id.mdhyLay).setVisibility(View.VISIBLE);

                            netFreeBranchModel.setBranch_id(BRANCH_ID);
                            // zoneName is set by queryBranch, which runs at the same time as this
                            // request. If it has not arrived yet, queryBranch sets the name on this
                            // model when it does.
                            netFreeBranchModel.setBranch_name(zoneName);
                            netFreeBranchModel.setId_card("" + map.get("id_card"));
                            netFreeBranchModel.setName("" + map.get("name"));
                            netFreeBranchModel.setLevel("" + map.get("level"));
                            netFreeBranchModel.setRemain("" + map.get("remain"));
                            // The saved TOKEN lets initView reuse this entry later only while the
                            // same login is active.
                            netFreeBranchModel.setToken(BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
                            // Status is requested only after member info succeeds, so isSj and the
                            // cache are updated only on this path and at start.
                            isonline();

                        } else {
                            findViewById(R.id.mdhyLay).setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Runs after the ycxj confirm. On "0000" it shows the server message in a dialog and reloads
     * member info, which reruns isonline and refreshes isSj and the cache.
     */
    private void balance() {
        HttpAdapter.getSerives().balance(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            // Dialog type 8 is passed as is; both buttons just dismiss it.
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, model.getResultMsg(), 8);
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
                            rocordgroupa();

                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Requests the status for this branch and member, sets isSj, writes the status labels and
     * saves the model to the cache. A code other than "0000" changes nothing.
     */
    private void isonline() {
        HttpAdapter.getSerives().isonline(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        DecimalFormat df = null;
                        if (model.getResultCode().equals("0000")) {
                            df = new DecimalFormat("###################.###########");

                            LinkedTreeMap map = (LinkedTreeMap) model.getData();
                            // The inner code is a Gson Double, so 200.0 formats to "200" before
                            // the compare; any other inner code counts as the not-active case.
                            if (df.format(map.get("code")).equals("200")) {
                                LinkedTreeMap map1 = (LinkedTreeMap) map.get("data");
                                isSj = true;
                                netFreeBranchModel.setSj(true);

                                // An empty computer value shows the activated text with no machine
                                // line; otherwise the machine and spent amount are combined into
                                // one line, e.g. computer 12 and remain_fee 3.5 give
                                // "机器号：12,已消费：3.5".
                                if (("" + map1.get("computer")).equals("")) {
                                    statusId.setText("已激活");
                                    jqhTxt.setText("");

                                    netFreeBranchModel.setComputer("");
                                    netFreeBranchModel.setStatus("已激活");
                                } else {
                                    statusId.setText("上机中");
                                    jqhTxt.setText("机器号：" + map1.get("computer") + "," + "已消费：" + map1.get("remain_fee"));

                                    netFreeBranchModel.setComputer("机器号：" + map1.get("computer") + "," + "已消费：" + map1.get("remain_fee"));
                                    netFreeBranchModel.setStatus("上机中");
                                }
                            } else {
                                statusId.setText("未上机");
                                jqhTxt.setText("");
                                isSj = false;

                                netFreeBranchModel.setSj(false);

                                netFreeBranchModel.setComputer("");
                                netFreeBranchModel.setStatus("未上机");
                            }

                            // Stamps the activity start time, then puts this branch's model into
                            // the local map and gives that map to BaseApplication for initView to
                            // read next time.
                            netFreeBranchModel.setTime(nowTime);
                            netFreeBranchModelHashMap.put(BRANCH_ID, netFreeBranchModel);
                            BaseApplication.getInstance().setNetFreeBranchModelHashMap(netFreeBranchModelHashMap);
                        }
                    }
                });
    }

    /**
     * Sends a follow request; on "0000" it reruns queryBranch, whose TYPE field then turns the
     * icon into the followed one.
     */
    private void addAttention() {
        HttpAdapter.getSerives().addAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("关注成功！");
                            queryBranch();
                        } else if (model.getResultCode().equals("1111")) {//1111
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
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
     * Mirrors addAttention for unfollowing; on "0000" queryBranch runs again, so the icon only
     * changes once the server reports the new TYPE.
     */
    private void delAttention() {
        HttpAdapter.getSerives().delAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("取消关注成功！");
                            queryBranch();
                        } else if (model.getResultCode().equals("1111")) {//1111
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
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
     * Loads the branch message list; the fixed string arguments are passed as is and only
     * BRANCH_ID varies.
     */
    private void msgList() {
        HttpAdapter.getSerives().msgList("", "5", "1", BRANCH_ID, "", "", "3")
                .enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultMessageObjectModel model) {
                        // This response model reports success as the number 200, not the "0000"
                        // result code used by the other requests; any other code leaves the counts
                        // and list unchanged.
                        if (model.getCode() == 200) {
                            numLy.setText(model.getTotal() + "留言");
                            yhly.setText("用户留言（" + model.getTotal() + "）");

                            // A new adapter is built on every load; the demo_listview click
                            // handler reads messageAdapter, so taps only work once one load has
                            // succeeded.
                            ArrayList<LinkedTreeMap> arrayList = (ArrayList) model.getData();

                            messageAdapter = new MessageAdapter(context, arrayList);

                            demo_listview.setAdapter(messageAdapter);
                        }

                    }
                });
    }


    /**
     * Holder for one banner page; createView must run before UpdateUI because UpdateUI loads into
     * the view it stores.
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Loads the full URL built in queryBranch, showing the waiting image while loading and the
         * error image on failure.
         */
        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(imageView);
        }
    }

    /**
     * Result code 1 matches Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the child screens
     * must set 1 for a reload to happen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from NetfeeRoamingActivity with result 1 reloads member info, which chains isonline
        // and updates the cache.
        if (requestCode == 1 && resultCode == 1) {
            rocordgroupa();
        }

        // Back from MessageActivity with result 1 reloads the message list and its counts.
        if (requestCode == 5 && resultCode == 1) {
            msgList();
        }
    }
}
