/*
 * Shows one hotel branch's booking home screen: a photo banner, the branch name, address and
 * phone, a check-in/check-out range, and lists of nightly and hourly room types. onInit sets today
 * to tomorrow as the default range and requests branch details and follow status. onResume
 * requests the user profile, and its ID_CARD value then drives the room-type request for the
 * chosen dates. The date pickers rewrite startDateStr and endDateStr, save them via SpUtil and
 * request the rooms again, and tapping a room opens BookingRoomActivity with those dates. The
 * profile, follow-status and follow/unfollow requests all react to result code 1111 by clearing
 * the session and opening the login screen.
 */
package com.gallatro.ui.booking;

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
import com.gallatro.ui.home.MapDialogAtivity;
import com.gallatro.ui.login.LoginActivity;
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
 * The fragment is also its own pull-to-refresh handler, so it decides both when a pull may start
 * and what a refresh reloads.
 */
public class BookingHomeFragment extends BaseFragment implements PtrHandler{
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.roomList)
    ListViewForScrollView roomList;
    @BindView(R.id.roomHourList)
    ListViewForScrollView roomHourList;
    @BindView(R.id.branchName)
    TextView branchName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.numDate)
    TextView numDate;
    @BindView(R.id.numHour)
    TextView numHour;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.xzBName)
    TextView xzBName;
    @BindView(R.id.rzStr)
    TextView rzStr;
    @BindView(R.id.ldStr)
    TextView ldStr;

    /**
     * Taken once in onInit. It sets the default dates and is also the day every date picker opens
     * on, whatever range is currently chosen.
     */
    private Calendar calendar;
    /**
     * Banner image URLs, rebuilt from scratch on each successful hotel_info reply.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    private RoomAdapter roomAdapter;
    private RoomHourAdapter roomHourAdapter;
    private Context context;
    /**
     * Check-in date as yyyy-MM-dd, the form sent to room_type and passed to BookingRoomActivity.
     * The startDate label shows only the MM-dd part.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Length of stay in nights. It starts at 1 to match the default today-to-tomorrow range and
     * changes only when a check-out date is picked, so picking a new check-in keeps the same
     * length.
     */
    private int nunDateInt = 1;
    /**
     * Branch coordinates split from branch_coords. Both stay null while that value has no comma,
     * which sends the navigation button to the map-app URI instead of MapDialogAtivity.
     */
    private String COORDSY;
    private String COORDSX;
    /**
     * Set only when the reply has branch_phone. The call button refuses to dial while it is empty.
     */
    private String phoneTxt;
    private String todatyDateStr;//当前日期
    /**
     * Follow state written by queryBranch: null until the first successful reply, an empty string
     * when not followed, and "1" when followed.
     */
    private String TYPE;

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_home;
    }

    @Override
    protected void onInit() {
        context = getActivity();
        calendar = Calendar.getInstance();
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        // Horizontal drags, such as swiping the banner, do not start a pull.
        pfl_root.disableWhenHorizontalMove(true);

        //获取当前时间格式化成yyyy-MM-dd
        todatyDateStr = calendar.get(Calendar.YEAR)+"-"+isOne(calendar.get(Calendar.MONTH)+1)+"-"+isOne(calendar.get(Calendar.DAY_OF_MONTH));

        //默认入住时间
        startDate.setText(isOne(calendar.get(Calendar.MONTH) + 1) + "-" + isOne(calendar.get(Calendar.DAY_OF_MONTH)));
        // Same date as the label but with the year, for requests and intents.
        startDateStr = calendar.get(Calendar.YEAR)+"-"+isOne(calendar.get(Calendar.MONTH)+1)+"-"+isOne(calendar.get(Calendar.DAY_OF_MONTH));
        //默认离店时间
        if(calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DATE)){
            //今天是本月最后一天的情况，离店时间取下一天
            Calendar nextDay = (Calendar) calendar.clone();
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            endDate.setText(isOne(nextDay.get(Calendar.MONTH)+1) + "-" + isOne(nextDay.get(Calendar.DAY_OF_MONTH)));
            endDateStr = nextDay.get(Calendar.YEAR)+"-"+isOne(nextDay.get(Calendar.MONTH)+1)+"-"+isOne(nextDay.get(Calendar.DAY_OF_MONTH));
        }else {
            // Not the last day, so the day is simply incremented: the 14th of month 3 gives
            // "03-15".
            endDate.setText(isOne(calendar.get(Calendar.MONTH)+1) + "-" + isOne(calendar.get(Calendar.DAY_OF_MONTH)+1));
            endDateStr = calendar.get(Calendar.YEAR)+"-"+isOne(calendar.get(Calendar.MONTH)+1)+"-"+isOne(calendar.get(Calendar.DAY_OF_MONTH)+1);
        }
        // Both dates are saved via SpUtil under these keys each time they change.
        BaseApplication.getInstance().getSpUtil().putString("startDateStr",startDateStr);
        BaseApplication.getInstance().getSpUtil().putString("endDateStr",endDateStr);
        try {
            // Shows the night count from ContextUtils.daysBetween followed by 晚. A parse failure
            // leaves the label unchanged.
            numDate.setText(ContextUtils.daysBetween(startDateStr,endDateStr)+"晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Branch details and follow state load here. The room lists do not, because they need the
        // user's ID_CARD and are requested from onResume via getMbUserInfo.
        hotel_info();
        queryBranch();

        roomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hasNoData marks an adapter with nothing to book, so taps on it are ignored.
                if (roomAdapter.hasNoData) return;
                // Gson keeps untyped JSON numbers as doubles, so an id of 42 arrives as 42.0. This
                // pattern prints it as "42" and keeps up to eleven fractional digits for
                // non-integers.
                DecimalFormat df = new DecimalFormat("###################.###########");
                // IS_HOUR "0" marks a nightly booking. The current dates and the room's surplus
                // travel with its id.
                startActivity(new Intent(context, BookingRoomActivity.class)
                                .putExtra("id",df.format(((LinkedTreeMap) roomAdapter.getItem(position)).get("id")))
                                .putExtra("startDateStr",startDateStr)
                                .putExtra("endDateStr",endDateStr)
                                .putExtra("surplus",df.format(((LinkedTreeMap) roomAdapter.getItem(position)).get("surplus")))
                                .putExtra("IS_HOUR","0")
                );
            }
        });
        // Same as the nightly list but with IS_HOUR "1". Both adapters are built from the same
        // room_type list.
        roomHourList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (roomHourAdapter.hasNoData) return;
                DecimalFormat df = new DecimalFormat("###################.###########");
                startActivity(new Intent(context, BookingRoomActivity.class)
                                .putExtra("id",df.format(((LinkedTreeMap) roomHourAdapter.getItem(position)).get("id")))
                                .putExtra("startDateStr",startDateStr)
                                .putExtra("endDateStr",endDateStr)
                                .putExtra("surplus",df.format(((LinkedTreeMap) roomHourAdapter.getItem(position)).get("surplus")))
                                .putExtra("IS_HOUR","1")
                );
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the room lists reload for the current dates whenever the screen
        // comes back.
        getMbUserInfo();
    }

    /**
     * description:查询酒店信息
     **/
    private void hotel_info() {
        // The branch id comes from HOTEL_ID in SpUtil. Only result code 0000 updates the screen;
        // any other code leaves it as it was.
        HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            LinkedTreeMap data = (LinkedTreeMap) model.getData();
                            LinkedTreeMap cfg_hotel = (LinkedTreeMap) data.get("cfg_hotel");
                            branchName.setText(data.get("branch_name")+"");
                            tv_topTitle.setText(data.get("branch_name")+"");
                            xzBName.setText("选择"+data.get("branch_name"));
                            address.setText("地址：" + data.get("branch_addr"));
                            if (data.containsKey("branch_phone")) {
                                phoneTxt = data.get("branch_phone")+"";
                                phone.setText("电话：" + data.get("branch_phone"));
                            }else {
                                phone.setText("电话：");
                            }
                            // branch_coords is read as x,y: "120.1,30.2" gives COORDSX "120.1" and
                            // COORDSY "30.2". Without a comma, both keep their previous values.
                            if ((""+data.get("branch_coords")).contains(",")) {
                                COORDSY = (""+data.get("branch_coords")).split(",")[1];
                                COORDSX = (""+data.get("branch_coords")).split(",")[0];
                            }
                            // Up to four images are added in key order one to four, skipping
                            // absent keys. Each is prefixed with HEAD_URL and the branch image
                            // folder.
                            localImages = new ArrayList<String>();
                            if (data.containsKey("img_url_one")) {
                                localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + data.get("img_url_one"));
                            }
                            if (data.containsKey("img_url_two")) {
                                localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + data.get("img_url_two"));
                            }
                            if (data.containsKey("img_url_three")) {
                                localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + data.get("img_url_three"));
                            }
                            if (data.containsKey("img_url_four")) {
                                localImages.add(HttpAdapter.HEAD_URL + "uploadFiles/titleImgs/branch/lossless/" + data.get("img_url_four"));
                            }
                            // Each page gets a LocalImageHolderView. The banner turns every 3000
                            // ms, shows dot indicators aligned right, and can also be swiped by
                            // hand.
                            convenientBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localImages)
                                    .setPointViewVisible(true)
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    .setManualPageable(true);
                            //用来控制线上预订的开关及显示的房型
                            if (cfg_hotel.containsKey("room_onlineMake_switch")) {
                                // When room_onlineMake_switch is absent, nothing here changes
                                // visibility. When it formats to "1", makeDay drives ptfLay and
                                // makeHour drives zdfLay. Any other value hides both of them and
                                // the date row.
                                if (df.format(cfg_hotel.get("room_onlineMake_switch")).equals("1")) {
                                    if (cfg_hotel.containsKey("makeDay")) {
                                        if (df.format(cfg_hotel.get("makeDay")).equals("1")) {
                                            findViewById(R.id.ptfLay).setVisibility(View.VISIBLE);
                                        }else {
                                            findViewById(R.id.ptfLay).setVisibility(View.GONE);
                                        }
                                    }
                                    if (cfg_hotel.containsKey("makeHour")) {
                                        if (df.format(cfg_hotel.get("makeHour")).equals("1")) {
                                            findViewById(R.id.zdfLay).setVisibility(View.VISIBLE);
                                        }else {
                                            findViewById(R.id.zdfLay).setVisibility(View.GONE);
                                        }
                                    }
                                    // timeLay is hidden only when both flags are present and both
                                    // are 0, and shown when either flag is missing. Otherwise it
                                    // is left as is, so makeDay 1 with makeHour 0 keeps its
                                    // current visibility.
                                    if (cfg_hotel.containsKey("makeDay") && cfg_hotel.containsKey("makeHour")) {
                                        if (df.format(cfg_hotel.get("makeDay")).equals("0")&& df.format(cfg_hotel.get("makeHour")).equals("0")) {
                                            findViewById(R.id.timeLay).setVisibility(View.GONE);
                                        }
                                    }else {
                                        findViewById(R.id.timeLay).setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    findViewById(R.id.ptfLay).setVisibility(View.GONE);
                                    findViewById(R.id.zdfLay).setVisibility(View.GONE);
                                    findViewById(R.id.timeLay).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * description:查询房间信息
     **/
    private void room_type(String ID_CARD) {
        // Asks for room types over the chosen range, with a fixed "0" argument and the ID_CARD
        // passed in from getMbUserInfo.
        HttpAdapter.getSerives().room_type(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),
                startDateStr,
                endDateStr,
                "0",ID_CARD
        ).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    List data = (List) model.getData();
                    // New adapters are built on each success rather than updating the old ones, so
                    // item clicks always read the latest list.
                    roomAdapter = new RoomAdapter(context, data);
                    roomList.setAdapter(roomAdapter);
                    roomHourAdapter = new RoomHourAdapter(context, data);
                    roomHourList.setAdapter(roomHourAdapter);
                    // The hourly count label shows the size of the whole returned list.
                    numHour.setText("（"+data.size()+"）");
                }
            }
        });
    }

    @OnClick({R.id.startDateLay, R.id.endDateLay,R.id.infoLay,R.id.dh, R.id.call, R.id.collection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateLay:
                // The picker opens on the day onInit captured. The new check-in keeps the stay
                // length: with nunDateInt 2, picking the 10th gives the 12th as check-out.
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        startDate.setText(isOne(month + 1)+"-"+isOne(day));
                        startDateStr = year+"-"+isOne(month + 1)+"-"+isOne(day);
                        try {
                            endDateStr = ContextUtils.daysAdd(startDateStr,nunDateInt);
                            // substring(5) drops the leading yyyy- from daysAdd's result, leaving
                            // MM-dd for the label. numDate is not touched, since the night count
                            // does not change.
                            endDate.setText(ContextUtils.daysAdd(startDateStr,nunDateInt).substring(5));
                            BaseApplication.getInstance().getSpUtil().putString("startDateStr",startDateStr);
                            BaseApplication.getInstance().getSpUtil().putString("endDateStr",endDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Requests the profile again, which in turn reloads the room lists for the
                        // new range.
                        getMbUserInfo();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                break;
            case R.id.endDateLay:
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        try {
                            // A check-out on or before the check-in is rejected before any field
                            // changes. If parsing fails, the check is skipped and the date is
                            // accepted.
                            if (ContextUtils.daysBetween(startDateStr, year+"-"+isOne(month + 1)+"-"+isOne(day)) <= 0) {
                                ToastUtils.toastShort("离店日期须晚于入住日期");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endDate.setText(isOne(month + 1)+"-"+isOne(day));
                        endDateStr = year+"-"+isOne(month + 1)+"-"+isOne(day);
                        try {
                            numDate.setText(ContextUtils.daysBetween(startDateStr,endDateStr)+"晚");
                            // Stored so that a later check-in pick keeps this stay length. Only
                            // endDateStr is saved, because the check-in is unchanged.
                            nunDateInt = ContextUtils.daysBetween(startDateStr,endDateStr);
                            BaseApplication.getInstance().getSpUtil().putString("endDateStr",endDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        getMbUserInfo();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                break;
            case R.id.infoLay:
                launch(BookingInfoActivity.class);
                break;
            case R.id.dh:
                // TextUtils.isEmpty is also true for null. So a branch without coordinates opens
                // the amapuri route with empty destination coordinates and the encoded branch
                // name, and when no app handles it the tap does nothing.
                if (TextUtils.isEmpty(COORDSX)) {
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=&dlon=&dname="+Uri.encode(branchName.getText().toString())+"&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles the amapuri scheme
                    }
                }else {
                    // With coordinates known, MapDialogAtivity receives both as strings.
                    startActivity(new Intent(context, MapDialogAtivity.class)
                            .putExtra("COORDSX", COORDSX)
                            .putExtra("COORDSY", COORDSY)
                    );
                }
                break;
            case R.id.call:
                if (TextUtils.isEmpty(phoneTxt)) {
                    ToastUtils.toastShort("暂无电话");
                    break;
                }
                // From API 23 on, CALL_PHONE is a runtime permission. If it is not granted,
                // request code 10 asks for it and this tap places no call.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
                        return;
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
                }
                break;
            case R.id.collection://关注(TYPE为空则没关注)
                // TYPE stays null until queryBranch succeeds, so taps before then are ignored. An
                // empty string means not followed and leads to the follow dialog.
                if (TYPE == null) break;
                if (TYPE.equals("")){
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context,"确定关注吗？",1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // On success, addAttention calls queryBranch, which resets TYPE and
                            // the icon from the server.
                            addAttention();
                        }@Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context,"确定取消关注吗？",1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            // On success, delAttention also calls queryBranch, so TYPE returns to
                            // the empty string.
                            delAttention();
                        }@Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * 简单的图片轮播
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the page regardless of aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(context)
                    .load(data)
                    .placeholder(R.mipmap.detail_wait)    //等待时显示的图片
                    .error(R.mipmap.detail_error)    //出错时显示的图片
                    .into(imageView);
        }
    }

    /**
     * Requests the user profile with TOKEN and, on 0000, passes ID_CARD on to room_type. A missing
     * ID_CARD becomes the string "null" through the concatenation.
     */
    private void getMbUserInfo(){
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context){
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if(model.getResultCode().equals("0000")){
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap data = (LinkedTreeMap) model.getData();
                    room_type(data.get("ID_CARD")+"");
                }else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));//解除别名的绑定
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing activities, so back
                    // does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        hotel_info();
        getMbUserInfo();
        queryBranch();
        pfl_root.refreshComplete();
    }

    @Override
    public void fetchData() {

    }

    private void queryBranch() {
        // Reads the follow status of HOTEL_ID for the logged-in TOKEN.
        HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context){
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if(model.getResultCode().equals("0000")){
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap data = (LinkedTreeMap) model.getData();
                    // ""+null gives "null", so a missing or null TYPE field means not followed,
                    // and any other value counts as followed.
                    if ((""+data.get("TYPE")).equals("null")) {
                        TYPE = "";
                        collection.setImageResource(R.mipmap.attention_status1);
                    }else {
                        TYPE = "1";
                        collection.setImageResource(R.mipmap.attention_status2);
                    }
                }else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));//解除别名的绑定
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else {
                    // Any code other than 0000 and 1111 shows the server's message.
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }


    /**
     * 把个位数前面加0
     */
    private String isOne(int num) {
        // Pads to two digits for the date strings: 7 gives "07", while 12 stays "12".
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * 添加关注
     */
    private void addAttention(){
        // Follows the branch for the current TOKEN. On 0000 it reloads the status via queryBranch,
        // so the icon switches to followed; 1111 ends the session as in getMbUserInfo.
        HttpAdapter.getSerives().addAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context){
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if(model.getResultCode().equals("0000")){
                    ToastUtils.toastShort("关注成功！");
                    queryBranch();
                }else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));//解除别名的绑定
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void delAttention(){
        // Unfollows the branch. On 0000 it reloads the status via queryBranch, so TYPE becomes the
        // empty string again; 1111 ends the session, and other codes show the server message.
        HttpAdapter.getSerives().delAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context){
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if(model.getResultCode().equals("0000")){
                    ToastUtils.toastShort("取消关注成功！");
                    queryBranch();
                }else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));//解除别名的绑定
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }
}
