/*
 * Loads the hotel record for the stored hotel id once, when the fragment is set up, and fills four
 * text views from its cfg_hotel map. onInit stores the activity context before calling hotel_info,
 * because the response listener is built with that context. fetchData is empty, so the text is not
 * reloaded after that first request.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;

import java.text.DecimalFormat;

import butterknife.BindView;

/**
 * First tab of the hotel info pager (设施政策). It shows the booking policy of the HOTEL_ID kept in
 * preferences: whether online booking is open, which room kinds can be booked, the hourly-room
 * length and the check-out time, all from the cfg_hotel part of hotel_info.
 */
public class BookingInfo01Fragment extends BaseFragment {
    @BindView(R.id.onlineMake)
    TextView onlineMake;
    @BindView(R.id.dayRoom)
    TextView dayRoom;
    @BindView(R.id.hourRoom)
    TextView hourRoom;
    @BindView(R.id.checkoutTime)
    TextView checkoutTime;
    private Context context;

    @Override
    protected void onInit() {
        // This must come before hotel_info(); the listener built there takes this context.
        context = getActivity();
        hotel_info();
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_info01;
    }

    private void hotel_info() {
        HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                // Any result code other than "0000" leaves all four views with their layout text,
                // and no message is shown.
                if (resultObjectModel.getResultCode().equals("0000")) {
                    // No grouping and at most 11 fraction digits, so the numbers Gson parses as
                    // doubles print plainly: 1.0 becomes "1" and 0.5 becomes "0.5". This is what
                    // lets the flags below be compared with "1".
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm = (LinkedTreeMap) resultObjectModel.getData();
                    LinkedTreeMap cfg_hotel = (LinkedTreeMap) ltm.get("cfg_hotel");
                    // The flags are numbers 0/1, as BookingHomeFragment reads them.
                    boolean online = cfg_hotel.containsKey("room_onlineMake_switch") && df.format(cfg_hotel.get("room_onlineMake_switch")).equals("1");
                    onlineMake.setText(online ? "线上预订：已开放" : "线上预订：暂未开放");
                    // Day and hour booking both depend on online: with online booking closed, both
                    // show as not bookable whatever makeDay and makeHour hold.
                    boolean day = online && cfg_hotel.containsKey("makeDay") && df.format(cfg_hotel.get("makeDay")).equals("1");
                    dayRoom.setText(day ? "全日房：可预订" : "全日房：不可预订");
                    boolean hour = online && cfg_hotel.containsKey("makeHour") && df.format(cfg_hotel.get("makeHour")).equals("1");
                    // The length is shown only when hour booking is open and room_hour is present;
                    // e.g. room_hour 4.0 gives "每次4小时". Otherwise the plain bookable or
                    // not-bookable text is used.
                    if (hour && cfg_hotel.containsKey("room_hour")) {
                        hourRoom.setText("钟点房：可预订，每次" + df.format(cfg_hotel.get("room_hour")) + "小时");
                    } else {
                        hourRoom.setText(hour ? "钟点房：可预订" : "钟点房：不可预订");
                    }
                    // checkout_time1 is concatenated as it comes, without the number format. When
                    // the key is absent, the view keeps its layout text.
                    if (cfg_hotel.containsKey("checkout_time1")) {
                        checkoutTime.setText("退房时间：" + cfg_hotel.get("checkout_time1") + "前");
                    }
                }
            }
        });
    }
}
