/*
 * Shows a hotel's profile text and phone number on a booking-info tab and lets the user dial that
 * number. onInit first stores the hosting activity as context, then starts the asynchronous
 * hotel_info request and wires the call button. When the response arrives it fills branch_profile
 * and phone, and the dial handler later reads the number back from phone, so a tap before the
 * response dials whatever phone shows at that moment.
 */
package com.gallatro.ui.booking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.views.RichTextView;

import java.text.DecimalFormat;

public class BookingInfo02Fragment extends BaseFragment {
    /**
     * Both views are assigned by BookingInfo02Fragment_ViewBinding, so they are null until that
     * binding has run and must be bound before onInit's response handler or click handler touches
     * them.
     */
    RichTextView branch_profile;
    TextView phone;
    private Context context;
    @Override
    protected void onInit() {
        context = getActivity();
        hotel_info();
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23 (M); older releases grant
                // CALL_PHONE at install time, so the else branch dials directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // This tap only asks for the permission and places no call; the user has
                        // to tap again once it is granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getText().toString()));
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getText().toString()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_info02;
    }
    private void hotel_info() {
        // The hotel id is read from stored preferences under HOTEL_ID, and the listener is built
        // with context, so context must be set before this call, as onInit does.
        HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                // Only result code "0000" updates the views; any other code leaves them as they
                // were.
                if (resultObjectModel.getResultCode().equals("0000")){
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                        // Appending "" turns a missing key into the text "null" instead of
                        // throwing, and the same holds for branch_phone below, which then becomes
                        // the dialed number.
                        branch_profile.setRichText(ltm.get("branch_profile")+"");
                    phone.setText(ltm.get("branch_phone")+"");
                }
            }
        });
    }
}
