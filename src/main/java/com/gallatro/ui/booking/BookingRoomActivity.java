/*
 * Runs a hotel room booking screen. It reads a room type id and mode flags, and sometimes dates,
 * from the launching Intent, and shows check-in date, check-out date and night count. It then
 * starts asynchronous requests for the member profile, room type details, member and list prices,
 * and hotel settings, and each writes its result into bound views or fields. In quick mode
 * (surplus "0") the server supplies the dates through fast_reserve_date before the same follow-up
 * requests run. Date or night changes can clear the chosen room and always re-request the price, a
 * room picked in another screen returns through onActivityResult, and submitting validates the
 * form before posting the reservation.
 */
package com.gallatro.ui.booking;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ContextUtils;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;

/**
 * Fields here are shared between click handlers and network callbacks. Each callback reads the
 * views and fields as they stand when its response arrives, not as they were when the request was
 * sent.
 */
public class BookingRoomActivity extends BaseActivity {
    @BindView(R.id.rzrq)
    TextView rzrqTxt;
    @BindView(R.id.ldrq)
    TextView ldrqTxt;
    @BindView(R.id.ts)
    TextView tsTxt;
    /**
     * Shows the chosen room's display number, while the roomID field holds the id actually sent on
     * booking; every date change that resets one also resets the other.
     */
    @BindView(R.id.ROOM_ID)
    TextView ROOM_ID;
    @BindView(R.id.yyr)
    EditText yyrTxt;
    @BindView(R.id.sjhm)
    EditText sjhmTxt;
    @BindView(R.id.Cartxt)
    EditText cardTxt;
    @BindView(R.id.CHECKIN_DATETIME)
    TextView CHECKIN_DATETIME;
    @BindView(R.id.remarktxt)
    EditText remarkTxt;
    @BindView(R.id.room_rate_old)
    TextView room_rate_old;
    @BindView(R.id.room_rate)
    TextView room_rate;
    @BindView(R.id.brekker)
    TextView brekker;
    @BindView(R.id.room_window)
    TextView room_window;
    @BindView(R.id.computer_number)
    TextView computer_number;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.jsTxt)
    TextView jsTxt;
    /**
     * Store phone number from hotel_info; it stays null when the response has no branch_phone, and
     * the call buttons then only show a toast.
     */
    private String phoneTxt;
    /**
     * Captured once in initView, so every date and time picker opens on the moment the screen was
     * created, not the moment it is tapped.
     */
    private Calendar calendar;
    /**
     * Holds the activity so the anonymous listeners and callbacks below can pass it where a
     * Context is needed, since this inside them refers to the listener.
     */
    private Context context = this;
    /**
     * id is the room type id sent to every room request; startDateStr and endDateStr are the
     * starting dates used to decide whether the chosen room must be cleared; IS_HOUR "1" marks an
     * hourly room; checkout_time1 and room_hour stay null until hotel_info succeeds.
     */
    private String id, roomID, endDateStr, startDateStr, surplus, IS_HOUR, checkout_time1, room_hour;
    /**
     * Last regular-room rate and discount from room_price, kept in fields only as the inputs to
     * the total written to room_rate.
     */
    private Double roomApp, discount_amount;

    @Override
    protected int getLayoutResId() {
        // Layout inflated by BaseActivity before initView runs.
        return R.layout.ui_booking_room;
    }

    @Override
    protected void initView() {
        // Uses the Intent extras directly; IS_HOUR and surplus must be present, because equals is
        // called on them.
        calendar = Calendar.getInstance();
        id = getIntent().getStringExtra("id");
        surplus = getIntent().getStringExtra("surplus");
        IS_HOUR = getIntent().getStringExtra("IS_HOUR");
        // Hourly rooms hide four sections of the layout that apply only to regular stays.
        if (IS_HOUR.equals("1")) {//钟点房
            findViewById(R.id.isHour01).setVisibility(View.GONE);
            findViewById(R.id.isHour02).setVisibility(View.GONE);
            findViewById(R.id.isHour03).setVisibility(View.GONE);
            findViewById(R.id.isHour04).setVisibility(View.GONE);
        }
        // Quick mode defers all date and price work to the server response, so the Intent's date
        // extras are not read on this path.
        if (surplus.equals("0")) {//快捷预约
            fast_reserve_date(id);
        } else {//指定预约
            startDateStr = getIntent().getStringExtra("startDateStr");
            endDateStr = getIntent().getStringExtra("endDateStr");
            rzrqTxt.setText(startDateStr);
            ldrqTxt.setText(endDateStr);
            try {
                // Night count is derived from the two date strings; on a parse failure the field
                // keeps its layout text and later Integer.parseInt calls on it depend on that
                // text.
                tsTxt.setText(ContextUtils.daysBetween(startDateStr, endDateStr) + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Fills the guest fields and, once they arrive, requests the member price;
            // room_price_old runs in parallel for the struck-through list price.
            getMbUserInfo();
            room_price_old(id);
        }
        // Runs on both paths and independently of the others, setting the values used by the
        // arrival picker and by room_reserve.
        hotel_info();
    }

    /**
     * 快捷预约，新的入住日期
     *
     * @param id
     */
    private void fast_reserve_date(String id) {
        // Sends the stored HOTEL_ID and the room type id; the reply carries replacement beg_date
        // and end_date values.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().fast_reserve_date(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), id);
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                // On "0000" the dialog tells the user the check-in date was switched; both buttons
                // only close it and the screen stays.
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    //调用提示框
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "已为您自动切换入住日期：" + data.get("beg_date") + ",请注意修改！", 1);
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
                    // The text views must be set before the two calls below, because both read
                    // rzrqTxt when they build their requests, and the price reads tsTxt.
                    startDateStr = data.get("beg_date") + "";
                    // String concatenation turns a missing map entry into the text "null" rather
                    // than throwing.
                    endDateStr = data.get("end_date") + "";
                    rzrqTxt.setText(startDateStr);
                    ldrqTxt.setText(endDateStr);
                    try {
                        tsTxt.setText(ContextUtils.daysBetween(startDateStr, endDateStr) + "");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    getMbUserInfo();
                    room_price_old(id);
                } else {
                    // Any other code shows the server message; confirming also closes the screen,
                    // while cancelling leaves it open with empty dates.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, model.getResultMsg(), 1);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            finish();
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
     * 获取房型信息(是否有窗户，电脑台数等)
     */
    private void room_type_info(String ID_CARD) {
        // Called only from getMbUserInfo, with the member's ID card text as the last argument.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_type_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), id,
                ID_CARD);
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    // Gson stores JSON numbers as Double, so the format strips the trailing ".0":
                    // a room_window of 1.0 becomes "1" and matches the check below.
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    // Any value other than 1, such as 0 or 2, is shown as no window; brekker below
                    // follows the same rule.
                    if (df.format(data.get("room_window")).equals("1")) {
                        room_window.setText("有窗");
                    } else {
                        room_window.setText("无窗");
                    }
                    name.setText(data.get("name") + "");
                    // For example, a computer_number of 2.0 formats as "2" and is shown followed
                    // by the unit text.
                    computer_number.setText(df.format(data.get("computer_number")) + "台电脑");
                    if (df.format(data.get("brekker")).equals("1")) {
                        brekker.setText("含早餐");
                    } else {
                        brekker.setText("无早餐");
                    }
                }
            }
        });
    }

    /**
     * Single handler for every clickable area; the view id picks the action.
     */
    @OnClick({R.id.rzsjLay, R.id.rzrqLay, R.id.ldrqLay, R.id.rzfjLay, R.id.ljyd, R.id.jian, R.id.jia, R.id.call, R.id.callImg, R.id.fjxxLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rzsjLay:
                // Arrival time picker; the chosen hour and minute are written as zero-padded
                // "HH:mm", e.g. 9 and 5 become "09:05".
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        CHECKIN_DATETIME.setText(isOne(i) + ":" + isOne(i1));
                    }
                }, checkout_time1 == null ? calendar.get(Calendar.HOUR_OF_DAY) : Integer.parseInt(checkout_time1.substring(0, 2)),
                        checkout_time1 == null ? calendar.get(Calendar.MINUTE) : Integer.parseInt(checkout_time1.substring(3)), true);
                timePickerDialog.show();
                break;
            case R.id.rzrqLay://入住日期
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker months are zero-based, so month index 2 is written as "03".
                        rzrqTxt.setText(i + "-" + isOne(i1 + 1) + "-" + isOne(i2));
                        try {
                            // Keeps the night count and moves check-out to follow: with 2 nights
                            // in tsTxt, check-out becomes the new check-in plus two days.
                            ldrqTxt.setText(ContextUtils.daysAdd(rzrqTxt.getText().toString(), Integer.parseInt(tsTxt.getText().toString())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A room chosen for the starting dates may not be free on others, so it is
                        // cleared whenever either date differs from startDateStr or endDateStr.
                        if (!rzrqTxt.getText().toString().equals(startDateStr) || !ldrqTxt.getText().toString().equals(endDateStr)) {
                            ROOM_ID.setText("");
                            roomID = "";
                        }
                        // Re-prices with the new check-in date, which room_price reads from
                        // rzrqTxt.
                        room_price(cardTxt.getText().toString(), id);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog.show();
                break;
            case R.id.ldrqLay://离店日期
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // Unlike the check-in picker, this keeps check-in fixed and recomputes the
                        // night count from the two dates.
                        ldrqTxt.setText(i + "-" + isOne(i1 + 1) + "-" + isOne(i2));
                        try {
                            tsTxt.setText(ContextUtils.daysBetween(rzrqTxt.getText().toString(), ldrqTxt.getText().toString()) + "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!rzrqTxt.getText().toString().equals(startDateStr) || !ldrqTxt.getText().toString().equals(endDateStr)) {
                            ROOM_ID.setText("");
                            roomID = "";
                        }
                        room_price(cardTxt.getText().toString(), id);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog1.show();
                break;
            case R.id.rzfjLay:
                // Request code 1 is the one onActivityResult matches; the current dates and
                // selection are passed so the picker can show rooms for this stay.
                startActivityForResult(new Intent(context, ChoiceRoomDialogActivity.class)
                                .putExtra("CHECKIN_DATE", rzrqTxt.getText().toString())
                                .putExtra("CHECKOUT_DATE", ldrqTxt.getText().toString())
                                .putExtra("ROOM_TYPE_ID", id)
                                .putExtra("roomID", roomID)
                                .putExtra("roomIdNum", ROOM_ID.getText().toString())
                                .putExtra("IS_HOUR", IS_HOUR)
                        , 1);
                break;
            case R.id.ljyd:
                // Checks run in this order and only the first missing item is reported; the
                // reservation is sent only when arrival time, name, ID card, phone and room are
                // all set.
                if (TextUtils.isEmpty(CHECKIN_DATETIME.getText().toString())) {
                    ToastUtils.toastShort("请选择到店时间");
                } else if (TextUtils.isEmpty(yyrTxt.getText().toString())) {
                    ToastUtils.toastShort("请输入姓名");
                } else if (TextUtils.isEmpty(cardTxt.getText().toString())) {
                    ToastUtils.toastShort("请输入身份证号码");
                } else if (TextUtils.isEmpty(sjhmTxt.getText().toString())) {
                    ToastUtils.toastShort("请输入手机号码");
                } else if (TextUtils.isEmpty(roomID)) {
                    ToastUtils.toastShort("请选择房间");
                } else {
                    room_reserve();
                }
                break;
            case R.id.jian:
                // Stays never go below one night: 3 becomes 2, while 1 stays 1 and check-out is
                // still recomputed from it.
                int ts = Integer.parseInt(tsTxt.getText().toString());
                if (ts != 1) {
                    ts = ts - 1;
                }
                try {
                    ldrqTxt.setText(ContextUtils.daysAdd(rzrqTxt.getText().toString(), ts));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!rzrqTxt.getText().toString().equals(startDateStr) || !ldrqTxt.getText().toString().equals(endDateStr)) {
                    ROOM_ID.setText("");
                    roomID = "";
                }
                // tsTxt is updated before room_price so the total computed in its callback uses
                // the new night count.
                tsTxt.setText(ts + "");
                room_price(cardTxt.getText().toString(), id);
                break;
            case R.id.jia:
                // Adds a night with no upper bound; for example, 2 nights becomes 3 and check-out
                // moves to check-in plus three days.
                int tsJia = Integer.parseInt(tsTxt.getText().toString()) + 1;
                try {
                    ldrqTxt.setText(ContextUtils.daysAdd(rzrqTxt.getText().toString(), tsJia));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!rzrqTxt.getText().toString().equals(startDateStr) || !ldrqTxt.getText().toString().equals(endDateStr)) {
                    ROOM_ID.setText("");
                    roomID = "";
                }
                tsTxt.setText(tsJia + "");
                room_price(cardTxt.getText().toString(), id);
                break;
            case R.id.call:
                if (TextUtils.isEmpty(phoneTxt)) {
                    ToastUtils.toastShort("门店暂未设置联系方式！");
                } else {
                    // From API 23 the permission is checked at runtime; when it is missing, this
                    // tap only requests it under code 10 and no call is placed in this method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
                        } else {
                            startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneTxt)));
                        }
                    } else {
                        startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneTxt)));
                    }
                }
                break;
            case R.id.callImg:
                // Same behaviour as the call case, for the second tappable view.
                if (TextUtils.isEmpty(phoneTxt)) {
                    ToastUtils.toastShort("门店暂未设置联系方式！");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
                        } else {
                            startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneTxt)));
                        }
                    } else {
                        startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneTxt)));
                    }
                }
                break;
            case R.id.fjxxLay:
                // Passes the current dates under the same keys this screen reads in initView, so
                // the info screen sees the user's latest dates.
                startActivity(new Intent(context, BookingRoomInfoActivity.class)
                        .putExtra("id", id)
                        .putExtra("IS_HOUR", IS_HOUR)
                        .putExtra("surplus", surplus)
                        .putExtra("startDateStr", rzrqTxt.getText().toString())
                        .putExtra("endDateStr", ldrqTxt.getText().toString()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a room picker result with result code 2 counts as a selection; other results leave
        // the current room unchanged.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getExtras();
            // roomIdNum is the visible room number and roomId the id sent in room_reserve.
            ROOM_ID.setText(bundle.getString("roomIdNum"));
            roomID = bundle.getString("roomId");
        }
    }

    /**
     * Zero-pads values under 10 to two digits, e.g. 7 gives "07" and 12 gives "12"; used for
     * months, days, hours and minutes.
     */
    private String isOne(int date) {
        if (date < 10) {
            return "0" + date;
        } else {
            return date + "";
        }
    }

    /**
     * 查询当前登录手机号的信息
     */
    private void getMbUserInfo() {
        // Uses the stored TOKEN to identify the member whose details prefill the form.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    yyrTxt.setText(data.get("NAME") + "");
                    // room_type_info and room_price both start only here, so they depend on this
                    // request succeeding with "0000".
                    room_type_info(data.get("ID_CARD") + "");
                    cardTxt.setText(data.get("ID_CARD") + "");
                    sjhmTxt.setText(data.get("PHONE") + "");
                    room_price(cardTxt.getText().toString(), id);
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this screen from the back stack, so Back
                    // from login cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * 会员价格查询
     *
     * @param id_card
     */
    private void room_price(String id_card, String ROOM_TYPE_ID) {
        // The price depends on the ID card, room type and the check-in date currently shown in
        // rzrqTxt.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_price(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), id_card, ROOM_TYPE_ID,
                rzrqTxt.getText().toString());
        call.enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    if (IS_HOUR.equals("0")) {
                        // A room_app that formats as "0" falls back to room_rate as the nightly
                        // base price.
                        if (df.format(data.get("room_app")).equals("0")) {
                            roomApp = Double.parseDouble(df.format(data.get("room_rate")));
                        } else {
                            roomApp = Double.parseDouble(df.format(data.get("room_app")));
                        }
                        discount_amount = Double.parseDouble(df.format(data.get("discount_amount")));
                        // The discount applies once, to the first night: with a base of 200, a
                        // discount of 20 and 3 nights the total is 200 - 20 + 200 * 2 = 580.0,
                        // shown with Double's ".0".
                        room_rate.setText((roomApp - discount_amount + (roomApp * (Double.parseDouble(tsTxt.getText().toString()) - 1))) + "");
                    } else {
                        // Hourly rooms show hour_price as sent, with no night count or discount
                        // applied.
                        room_rate.setText(data.get("hour_price") + "");
                    }
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 会员顶部划线价格显示
     *
     * @param ROOM_TYPE_ID
     */
    private void room_price_old(String ROOM_TYPE_ID) {
        // Sends "0" in place of an ID card so the reply gives the base price shown struck through
        // above the member price.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_price(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), "0", ROOM_TYPE_ID,
                rzrqTxt.getText().toString());
        call.enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    if (IS_HOUR.equals("0")) {
                        // Uses the same fallback as room_price, but shows the raw map value, so a
                        // Double such as 200.0 appears with its ".0".
                        if (df.format(data.get("room_app")).equals("0")) {
                            room_rate_old.setText("￥" + data.get("room_rate"));
                        } else {
                            room_rate_old.setText("￥" + data.get("room_app"));
                        }
                    } else {
                        room_rate_old.setText("￥" + data.get("hour_price"));
                    }
                    // ORs the strike-through flag into the existing paint flags so the others are
                    // kept.
                    room_rate_old.getPaint().setFlags(room_rate_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 手机预定房间 手机预定钟点房
     */
    private void room_reserve() {
        Call<ResultObjectModel> call;
        // Regular rooms check out at checkout_time1 on the check-out date and send an empty hours
        // field; this relies on hotel_info having set checkout_time1.
        if (IS_HOUR.equals("0")) {//普通房
            call = HttpAdapter.getSerives().room_reserve(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), roomID, yyrTxt.getText().toString(), sjhmTxt.getText().toString(),
                    cardTxt.getText().toString(), IS_HOUR, rzrqTxt.getText().toString() + " " + CHECKIN_DATETIME.getText().toString()
                    , ldrqTxt.getText().toString() + " " + checkout_time1, "", room_rate.getText().toString(),
                    remarkTxt.getText().toString());
        } else {//钟点房
            // Hourly rooms derive check-out from the arrival date-time via addDateMinut with
            // room_hour, and send room_hour as its own field; this needs hotel_info to have set
            // room_hour before Integer.parseInt runs.
            call = HttpAdapter.getSerives().room_reserve(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), roomID, yyrTxt.getText().toString(), sjhmTxt.getText().toString(),
                    cardTxt.getText().toString(), IS_HOUR, rzrqTxt.getText().toString() + " " + CHECKIN_DATETIME.getText().toString()
                    , ContextUtils.addDateMinut(rzrqTxt.getText().toString() + " " + CHECKIN_DATETIME.getText().toString(), Integer.parseInt(room_hour)), room_hour, room_rate.getText().toString(),
                    remarkTxt.getText().toString());
        }
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                // On success either dialog button closes the screen, so the booking cannot be sent
                // twice from the same instance.
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    //调用提示框
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, model.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            confirmDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void doCancel() {
                            confirmDialog.dismiss();
                            finish();
                        }
                    });
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * 门店信息接口
     */
    private void hotel_info() {
        // Reads hotel settings; the results feed the arrival picker, room_reserve and the call
        // buttons.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");//格式化
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) model.getData();
                    // room_hour and checkout_time1 sit in the nested cfg_hotel map, while
                    // branch_phone is at the top level.
                    LinkedTreeMap<String, Object> dataHotel = (LinkedTreeMap<String, Object>) data.get("cfg_hotel");
                    // Formatting strips the ".0" so the later Integer.parseInt on room_hour gets a
                    // whole number such as "3".
                    room_hour = df.format(dataHotel.get("room_hour"));
                    checkout_time1 = dataHotel.get("checkout_time1") + "";
                    // Without branch_phone, phoneTxt stays null and phoneNum keeps its layout
                    // text.
                    if (data.containsKey("branch_phone")) {
                        phoneTxt = data.get("branch_phone") + "";
                        phoneNum.setText(data.get("branch_phone") + "");
                    }
                }
            }
        });
    }
}
