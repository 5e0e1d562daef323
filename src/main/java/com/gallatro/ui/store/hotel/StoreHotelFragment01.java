/*
 * Shows one hotel's detail page inside a pull-to-refresh container, using the HOTEL_ID stored in
 * shared preferences for every request. On init it sets the stay to today through tomorrow and
 * starts three requests: hotel info, follow state and roaming status. Room lists load only after
 * the member-info call made in onResume, or after a date change, returns. That is because
 * room_type needs the member's ID_CARD plus the current startDateStr and endDateStr. Network
 * callbacks and date dialogs write fields such as TYPE, isRoam, phoneTxt, the coordinates and the
 * dates, which click handlers read later.
 */
package com.gallatro.ui.store.hotel;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.RoomAdapter;
import com.gallatro.adapter.RoomHourAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.booking.BookingInfoActivity;
import com.gallatro.ui.booking.BookingRoomActivity;
import com.gallatro.ui.branch.NetfeeRoamingActivity;
import com.gallatro.ui.home.MapDialogAtivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.utils.ContextUtils;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店详情
 */

public class StoreHotelFragment01 extends BaseFragment implements PtrHandler {

    /**
     * The fragment registers itself as this view's PtrHandler, so a pull calls checkCanDoRefresh
     * and then onRefreshBegin.
     */
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    /**
     * Nightly room list; a tap opens BookingRoomActivity with IS_HOUR "0".
     */
    @BindView(R.id.roomList)
    ListViewForScrollView roomList;
    /**
     * Hourly room list; a tap opens BookingRoomActivity with IS_HOUR "1".
     */
    @BindView(R.id.roomHourList)
    ListViewForScrollView roomHourList;
    @BindView(R.id.branchName)
    TextView branchName;
    @BindView(R.id.address)
    TextView address;
    /**
     * Only displays the "电话：" label; dialing reads phoneTxt, not this view's text.
     */
    @BindView(R.id.phone)
    TextView phone;

    /**
     * Set only when the hotel info contains branch_phone. It stays null otherwise, and the call
     * case then shows the no-phone toast.
     */
    private String phoneTxt;

    /**
     * Replaced by a new list of four banner URLs on each successful hotel_info response.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Split from branch_coords at the comma: the first part goes to COORDSX and the second to
     * COORDSY, so "120.1,30.2" gives "120.1" and "30.2". Both stay null when the value has no
     * comma, which sends the dh case to the external route URI.
     */
    private String COORDSX, COORDSY;
    @BindView(R.id.collection)
    ImageView collection;
    /**
     * null until queryBranch succeeds, then "" when not followed and "1" when followed. The
     * collection click handler branches on these three states.
     */
    private String TYPE;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.numDate)
    TextView numDate;
    @BindView(R.id.numHour)
    TextView numHour;
    /**
     * Check-in date as yyyy-MM-dd with zero-padded month and day. It is sent to room_type, saved
     * to preferences and passed to BookingRoomActivity.
     */
    private String startDateStr;
    /**
     * Check-out date in the same yyyy-MM-dd form, used alongside startDateStr everywhere.
     */
    private String endDateStr;
    private String todatyDateStr;
    /**
     * Captured once in onInit and never moved, so both date pickers always open on that day rather
     * than on the currently chosen dates.
     */
    private Calendar calendar;
    /**
     * Night count, 1 by default. Picking a new check-in keeps it, so check-out becomes check-in
     * plus this many days. It changes only when a check-out later than check-in is accepted.
     */
    private int nunDateInt = 1;
    @BindView(R.id.myImg)
    ImageView myImg;
    /**
     * Starts true, so a tap on myLay before isopenRoam replies opens the roaming screen.
     */
    private boolean isRoam = true;
    /**
     * The hosting activity, captured in onInit. Every request callback, dialog and intent here
     * uses it, so it must be set before any of them run.
     */
    private Context context;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.xzBName)
    TextView xzBName;
    @BindView(R.id.ycxjImg)
    ImageView ycxjImg;
    @BindView(R.id.rzStr)
    TextView rzStr;
    @BindView(R.id.ldStr)
    TextView ldStr;

    /**
     * Created anew on each successful room_type reply. The item listeners read it, and list taps
     * only occur once an adapter has been set.
     */
    private RoomAdapter roomAdapter;
    private RoomHourAdapter roomHourAdapter;

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_home;
    }

    /**
     * Sets up refresh behaviour, default dates, the three start-up requests and both list tap
     * handlers. Room lists are not requested here; onResume handles that through getMbUserInfo.
     */
    @Override
    protected void onInit() {
        context = getActivity();
        calendar = Calendar.getInstance();

        // Keeps the header shown while refreshing and stops horizontal drags, such as swiping the
        // banner, from counting as pulls.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);
        // Makes the jdwbLay section visible for this screen.
        findViewById(R.id.jdwbLay).setVisibility(View.VISIBLE);

        //入住日期
        todatyDateStr = calendar.get(Calendar.YEAR) + "-" + isOne(calendar.get(Calendar.MONTH) + 1) + "-" + isOne(calendar.get(Calendar.DATE));
        // Calendar.MONTH is zero-based, hence the +1. A month index of 2 becomes 3 and isOne turns
        // it into "03", so the label reads "MM-dd".
        startDate.setText(isOne(calendar.get(Calendar.MONTH) + 1) + "-" + isOne(calendar.get(Calendar.DATE)));
        // Same date in full yyyy-MM-dd form for requests and extras.
        startDateStr = calendar.get(Calendar.YEAR) + "-" + isOne(calendar.get(Calendar.MONTH) + 1) + "-" + isOne(calendar.get(Calendar.DATE));

        //离店日期
        Calendar nextDay = (Calendar) calendar.clone();
        // The clone leaves calendar on today. add rolls over months and years, so the last day of
        // a month becomes day 1 of the next.
        nextDay.add(Calendar.DATE, 1);
        endDate.setText(isOne(nextDay.get(Calendar.MONTH) + 1) + "-" + isOne(nextDay.get(Calendar.DATE)));
        endDateStr = nextDay.get(Calendar.YEAR) + "-" + isOne(nextDay.get(Calendar.MONTH) + 1) + "-" + isOne(nextDay.get(Calendar.DATE));

        //默认住1晚
        try {
            // Today to tomorrow normally gives 1, shown as "1晚". If parsing fails the label keeps
            // its layout text.
            numDate.setText(ContextUtils.daysBetween(startDateStr, endDateStr) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // These requests run independently, and their replies may arrive in any order.
        hotel_info();//酒店详情
        queryBranch();//查询收藏信息
        isopenRoam();//查询漫游开通状态
        // Each row's map comes from the room_type data list.
        roomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When the adapter shows its no-data state, the tap does nothing.
                if (roomAdapter.hasNoData) return;
                // Gson stores JSON numbers in LinkedTreeMap as Double, and this pattern drops
                // grouping and trailing zeros. So 12.0 becomes "12" and 3.5 stays "3.5", giving
                // plain id and surplus strings.
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Passes the room id, the chosen dates and the remaining count, with IS_HOUR "0"
                // marking a nightly booking.
                startActivity(new Intent(context, BookingRoomActivity.class)
                        .putExtra("id", df.format(((LinkedTreeMap) roomAdapter.getItem(i)).get("id")))
                        .putExtra("startDateStr", startDateStr)
                        .putExtra("endDateStr", endDateStr)
                        .putExtra("surplus", df.format(((LinkedTreeMap) roomAdapter.getItem(i)).get("surplus")))
                        .putExtra("IS_HOUR", "0"));
            }
        });

        roomHourList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same guard and number formatting as the nightly list.
                if (roomHourAdapter.hasNoData) return;
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Same extras as the nightly list, but with IS_HOUR "1" for an hourly booking.
                startActivity(new Intent(context, BookingRoomActivity.class)
                        .putExtra("id", df.format(((LinkedTreeMap) roomHourAdapter.getItem(i)).get("id")))
                        .putExtra("startDateStr", startDateStr)
                        .putExtra("endDateStr", endDateStr)
                        .putExtra("surplus", df.format(((LinkedTreeMap) roomHourAdapter.getItem(i)).get("surplus")))
                        .putExtra("IS_HOUR", "1"));
            }
        });
    }

    @Override
    public void fetchData() {

    }

    /**
     * 获取会员详细信息
     */
    private void getMbUserInfo() {
        // Sends the stored TOKEN. On result "0000" it passes ID_CARD to room_type, so this call is
        // the only route to loading rooms. Any other code except "1111" does nothing, and the
        // lists stay as they were.
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map = (LinkedTreeMap) t.getData();
                            // A missing ID_CARD key becomes the string "null" through the + ""
                            // concatenation.
                            room_type(map.get("ID_CARD") + "");//查询房型信息
                        } else if (t.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));//个推解绑手机号
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so room lists reload on first display and again when returning
        // from other screens such as booking.
        getMbUserInfo();
    }

    /**
     * 查询收藏信息
     */
    private void queryBranch() {
        // Sends the token and HOTEL_ID, and on success sets TYPE and the follow icon. addAttention
        // and delAttention call it again to refresh the state after a change.
        HttpAdapter.getSerives()
                .queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map = (LinkedTreeMap) t.getData();
                            // A missing key or JSON null both concatenate to "null" and mean not
                            // followed. Any other value counts as followed.
                            if ((map.get("TYPE") + "").equals("null")) {
                                //代表未收藏
                                TYPE = "";
                                collection.setImageResource(R.mipmap.attention_status1);
                            } else {
                                //代表现在收藏
                                TYPE = "1";
                                collection.setImageResource(R.mipmap.attention_status2);
                            }
                        } else if (t.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));//个推解绑手机号
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(t.getResultMsg());
                        }
                    }
                });
    }

    /**
     * 酒店详情
     */
    private void hotel_info() {
        // Requests by HOTEL_ID only, without the token. On "0000" it sets booking-section
        // visibility, the name, address, phone, coordinates and banner.
        HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap map = (LinkedTreeMap) t.getData();
                            // cfg_hotel is a nested map holding the booking switches. If the key
                            // is absent, the casts and containsKey calls below fail.
                            LinkedTreeMap map_hotel = (LinkedTreeMap) map.get("cfg_hotel");
                            // When room_onlineMake_switch is absent, all three booking layouts
                            // keep their layout defaults.
                            if (map_hotel.containsKey("room_onlineMake_switch")) {
                                // With the switch on, ptfLay follows makeDay and zdfLay follows
                                // makeHour, each shown only for "1". For example, makeDay "0" and
                                // makeHour "1" hide ptfLay and show zdfLay.
                                if (df.format(map_hotel.get("room_onlineMake_switch")).equals("1")) {//代表酒店本身开了在线预定功能
                                    //房态功能按钮处理
                                    if (map_hotel.containsKey("makeDay")) {
                                        if (df.format(map_hotel.get("makeDay")).equals("1")) {
                                            findViewById(R.id.ptfLay).setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.ptfLay).setVisibility(View.GONE);
                                        }
                                    }
                                    if (map_hotel.containsKey("makeHour")) {
                                        if (df.format(map_hotel.get("makeHour")).equals("1")) {
                                            findViewById(R.id.zdfLay).setVisibility(View.VISIBLE);//约钟点房
                                        } else {
                                            findViewById(R.id.zdfLay).setVisibility(View.GONE);
                                        }
                                    }
                                    // timeLay is hidden only when both flags are present and both
                                    // "0". It is forced visible when either key is missing, and
                                    // left untouched otherwise.
                                    if (map_hotel.containsKey("makeDay") && map_hotel.containsKey("makeHour")) {
                                        if (df.format(map_hotel.get("makeDay")).equals("0") && df.format(map_hotel.get("makeHour")).equals("0")) {
                                            findViewById(R.id.timeLay).setVisibility(View.GONE);//时间布局整块都不显示
                                        }
                                    } else {
                                        findViewById(R.id.timeLay).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Online booking switched off hides nightly, hourly and date
                                    // sections together.
                                    findViewById(R.id.ptfLay).setVisibility(View.GONE);
                                    findViewById(R.id.zdfLay).setVisibility(View.GONE);
                                    findViewById(R.id.timeLay).setVisibility(View.GONE);
                                }
                            }

                            // The branch name fills three views: body title, top bar title and the
                            // "选择" prefixed label.
                            branchName.setText(map.get("branch_name") + "");
                            tv_topTitle.setText(map.get("branch_name") + "");
                            xzBName.setText("选择" + map.get("branch_name"));
                            address.setText("地址：" + map.get("branch_addr"));
                            // Without branch_phone, phoneTxt keeps its earlier value; on the first
                            // load that is null.
                            if (map.containsKey("branch_phone")) {
                                phoneTxt = map.get("branch_phone") + "";
                                phone.setText("电话：" + map.get("branch_phone"));
                            } else {
                                phone.setText("电话：");
                            }
                            // Requires a comma; without one, earlier coordinates, or null on the
                            // first load, remain.
                            if ((map.get("branch_coords") + "").contains(",")) {
                                COORDSY = (map.get("branch_coords") + "").split(",")[1];
                                COORDSX = (map.get("branch_coords") + "").split(",")[0];

                            }
                            // Always four entries, one per img_url key. A missing key puts "null"
                            // into that URL.
                            localImages = new ArrayList<>();
                            localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + map.get("img_url_one"));
                            localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + map.get("img_url_two"));
                            localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + map.get("img_url_three"));
                            localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + map.get("img_url_four"));

                            // Each banner page gets its own LocalImageHolderView. The banner
                            // auto-advances every 3000 ms, shows the two-image indicator on the
                            // right and allows manual swiping.
                            convenientBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localImages)
                                    //设置指示器是否可见
                                    .setPointViewVisible(true)
                                    //设置自动切换（同时设置了切换时间间隔）
                                    .startTurning(3000)
                                    //设置指示器的方向
                                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                    //设置指示器的对齐方式
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    //设置可手动翻页
                                    .setManualPageable(true);
                        }
                    }
                });
    }

    /**
     * 房型信息
     */
    private void room_type(String ID_CARD) {
        // Saves the current dates under the same keys before requesting rooms for that range.
        BaseApplication.getInstance().getSpUtil().putString("startDateStr", startDateStr);
        BaseApplication.getInstance().getSpUtil().putString("endDateStr", endDateStr);
        // Uses OnNoResponseListener, unlike the other requests here, and only handles result
        // "0000".
        HttpAdapter.getSerives().room_type(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),
                startDateStr, endDateStr, "0", ID_CARD).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel t) {
                if (t.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    // data is a list of room maps, which the tap handlers later read back as
                    // LinkedTreeMap.
                    List list = (List) t.getData();

                    // Both adapters are built from the same list and replaced on each successful
                    // reply.
                    roomAdapter = new RoomAdapter(context, list);
                    roomList.setAdapter(roomAdapter);

                    roomHourAdapter = new RoomHourAdapter(context, list);
                    roomHourList.setAdapter(roomHourAdapter);

                    // Shows the list size in full-width brackets, so 5 entries give "（5）".
                    numHour.setText("（" + list.size() + "）");
                }
            }
        });
    }

    /**
     * ButterKnife routes taps on all these ids to this single handler, which switches on the view
     * id.
     */
    @OnClick({R.id.call, R.id.dzLay, R.id.infoLay, R.id.jfscLay, R.id.cwfLay, R.id.collection, R.id.startDateLay,
            R.id.endDateLay, R.id.myLay, R.id.dh, R.id.ycxjLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.infoLay:
                launch(BookingInfoActivity.class);
                break;
            case R.id.cwfLay:
                ToastUtils.toastShort("暂未开放");
                break;
            case R.id.call:
                // phoneTxt is null or empty until hotel info supplies a number.
                if (TextUtils.isEmpty(phoneTxt)) {
                    ToastUtils.toastShort("暂无电话");
                    break;
                }
                // On Android M and later, calling needs the CALL_PHONE runtime permission. Without
                // it this tap only requests it with code 10 and places no call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
                }
                break;
            case R.id.dzLay:
                ToastUtils.toastShort("暂未开放");
                break;
            case R.id.collection:
                // TYPE "" means not followed, so this asks to follow. Any other value asks to
                // unfollow. While the follow state is unknown, the tap does nothing.
                if (TYPE == null) {
                    break;
                }
                if (TYPE.equals("")) {
                    // Confirm dialog that cannot be dismissed by an outside touch, so only its two
                    // buttons close it.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定关注吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // On success addAttention calls queryBranch, which updates TYPE and
                            // the icon.
                            addAttention();//添加关注
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else {
                    // Followed state: confirming calls delAttention, which also re-queries the
                    // state.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定取消关注吗？", 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            delAttention();//取消关注
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.startDateLay:
                // 打开日期对话框
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    // 选中日期后会回调
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // New check-in keeps the stay length: check-out is set to the new date
                        // plus nunDateInt days, so the night label does not change.
                        startDate.setText(isOne((monthOfYear + 1)) + "-" + isOne(dayOfMonth));
                        startDateStr = year + "-" + isOne((monthOfYear + 1)) + "-" + isOne(dayOfMonth);

                        try {
                            endDateStr = ContextUtils.daysAdd(startDateStr, nunDateInt);
                            // daysAdd returns yyyy-MM-dd, and substring(5) drops "yyyy-" to match
                            // the MM-dd label.
                            endDate.setText(ContextUtils.daysAdd(startDateStr, nunDateInt).substring(5));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Reloads rooms for the new range, because room_type is reached only
                        // through getMbUserInfo.
                        getMbUserInfo();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.endDateLay:
                // 打开日期对话框
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    // 选中日期后会回调
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            // A check-out on or before check-in gets the toast and leaves every
                            // field unchanged. If parsing throws, the check is skipped and the
                            // date is accepted.
                            if (ContextUtils.daysBetween(startDateStr, year + "-" + isOne((monthOfYear + 1)) + "-" + isOne(dayOfMonth)) <= 0) {
                                ToastUtils.toastShort("离店日期须晚于入住日期");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Only reached for a later check-out date, so daysBetween below is at
                        // least 1.
                        endDate.setText(isOne(monthOfYear + 1) + "-" + isOne(dayOfMonth));
                        endDateStr = year + "-" + isOne((monthOfYear + 1)) + "-" + isOne(dayOfMonth);

                        try {
                            // Both the label and nunDateInt come from the new range; a later
                            // check-in change reuses this count.
                            numDate.setText(ContextUtils.daysBetween(startDateStr, endDateStr) + "晚");
                            nunDateInt = ContextUtils.daysBetween(startDateStr, endDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Reloads rooms for the new dates through the member-info call.
                        getMbUserInfo();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.jfscLay:
                launch(PointsMallActivity.class);
                break;
            case R.id.myLay:
                // Opens the roaming screen with request code 1, passing the stored hotel id and
                // name. When isopenRoam reported no roaming, only an information dialog is shown.
                if (isRoam) {
                    startActivityForResult(new Intent(context, NetfeeRoamingActivity.class)
                            .putExtra("id", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                            .putExtra("name", BaseApplication.getInstance().getSpUtil().getString("HOTEL_NAME")), 1);
                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前门店没有开通此功能！", 8);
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
            case R.id.dh:
                // COORDSX is null when branch_coords had no comma. The route URI then has empty
                // lat and lon and a URI-encoded branch name as destination.
                if (TextUtils.isEmpty(COORDSX)) {
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=&dlon=&dname=" + Uri.encode(branchName.getText().toString()) + "&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles the amapuri scheme
                    }
                } else {
                    // With coordinates known, both values go to the in-app map screen.
                    startActivity(new Intent(context, MapDialogAtivity.class)
                            .putExtra("COORDSX", COORDSX).putExtra("COORDSY", COORDSY));
                }
                break;
            case R.id.ycxjLay:
                // Confirmation first; balance runs only on confirm.
                final ConfirmDialog confirmDialogbalance = new ConfirmDialog(context, "确定下机吗？", 1);
                confirmDialogbalance.show();
                confirmDialogbalance.setCanceledOnTouchOutside(false);
                confirmDialogbalance.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialogbalance.dismiss();
                        balance();//自助下机
                    }

                    @Override
                    public void doCancel() {
                        confirmDialogbalance.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 自助下机
     */
    private void balance() {
        // Sends the token and HOTEL_ID. Every reply opens a single-message dialog: codes "0000"
        // and "0404" show the server's message, and any other code shows the fixed failure text.
        HttpAdapter.getSerives().balance(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, t.getResultMsg(), 8);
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
                        } else if (t.getResultCode().equals("0404")) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, t.getResultMsg(), 8);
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
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context, "自助下机失败！", 8);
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

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the content view cannot scroll further up, meaning it is at the
        // top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Fires the same requests as start-up plus the member-info call, which reloads rooms.
        hotel_info();//酒店详情
        getMbUserInfo();
        queryBranch();//查询收藏信息
        isopenRoam();//查询漫游开通状态
        // Called right away, so the header closes without waiting for any reply.
        pfl_root.refreshComplete();
    }

    //自定义的图片Holder,内部使用Glide加载图片
    private class LocalImageHolderView implements Holder<String> {

        /**
         * Created in createView and reused by UpdateUI; the banner creates one holder per page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the page.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the page's URL, showing detail_wait during loading and detail_error when the
            // load fails.
            Glide.with(context)
                    .load(data)
                    .placeholder(R.mipmap.detail_wait)
                    .error(R.mipmap.detail_error)
                    .into(imageView);
        }
    }

    /**
     * Pads to two digits: isOne(7) gives "07" and isOne(11) gives "11". Callers pass a month from
     * 1 to 12 or a day from 1 to 31.
     */
    private String isOne(int i) {
        if (i < 10) {
            return 0 + "" + i;
        } else {
            return i + "";
        }
    }

    /**
     * 添加关注
     */
    private void addAttention() {
        // Sends the token and HOTEL_ID. On "0000" it re-queries the follow state, on "1111" it
        // takes the shared logout path, and otherwise it shows the server message.
        HttpAdapter.getSerives()
                .addAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("关注成功！");
                            queryBranch();//查询收藏信息
                        } else if (t.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));//个推解绑手机号
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(t.getResultMsg());
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void delAttention() {
        // Mirror of addAttention for removing the follow, with the same three reply branches.
        HttpAdapter.getSerives()
                .delAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("取消关注成功！");
                            queryBranch();//查询收藏信息
                        } else if (t.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));//个推解绑手机号
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(t.getResultMsg());
                        }
                    }
                });
    }

    // 查询本门店是否开通漫游
    private void isopenRoam() {
        // On "0000" it marks roaming as open and shows store_my_icon. Any other code except "1111"
        // marks it closed with store_my_icon2. The "1111" logout path leaves isRoam unchanged.
        HttpAdapter.getSerives().isopenRoam(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
                BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel t) {
                        if (t.getResultCode().equals("0000")) {
                            myImg.setImageResource(R.mipmap.store_my_icon);
                            isRoam = true;
                        } else if (t.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));//个推解绑手机号
                            Intent intent = new Intent(context, LoginActivity.class);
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
