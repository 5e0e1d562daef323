/*
 * Shows a hotel's address on a booking-info tab and opens navigation to it. onInit starts the
 * asynchronous hotel_info request and wires the navigation button. The response sets the address
 * text and stores branchName and the two coordinate strings, which the click handler reads later.
 * Without coordinates the handler hands a route URI carrying only the name to an external map app;
 * with coordinates it opens MapDialogAtivity and passes them on.
 */
package com.gallatro.ui.booking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.home.MapDialogAtivity;

import java.text.DecimalFormat;

public class BookingInfo03Fragment extends BaseFragment{
    private Context context;
    TextView address;
    /**
     * Split from branch_coords: for "116.4,39.9", COORDSX is "116.4", the part before the comma,
     * and COORDSY is "39.9", the part after it; both stay null until a response containing a comma
     * arrives.
     */
    private String COORDSY,COORDSX;
    private String branchName;
    @Override
    protected void onInit() {
        context = getActivity();
        hotel_info();
        findViewById(R.id.dh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is also true for null, so a tap before the response, or after
                // a response whose branch_coords had no comma, takes this branch.
                if (TextUtils.isEmpty(COORDSX)){
                    // Destination latitude and longitude are left blank and only the URI-encoded
                    // branch name is sent; a null branchName becomes an empty dname.
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=&dlon=&dname=" + (branchName == null ? "" : Uri.encode(branchName)) + "&dev=0&t=0");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // With the exception caught, a tap simply does nothing when no handler exists,
                    // rather than ending the fragment's activity.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles the amapuri scheme
                    }
                }else {
                    startActivity(new Intent(context, MapDialogAtivity.class)
                            .putExtra("COORDSX",COORDSX)
                            .putExtra("COORDSY",COORDSY));
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.ui_booking_info03;
    }
    private void hotel_info() {
        HttpAdapter.getSerives().hotel_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel resultObjectModel) {
                if (resultObjectModel.getResultCode().equals("0000")){
                    DecimalFormat df=new DecimalFormat("###################.###########");
                    LinkedTreeMap ltm= (LinkedTreeMap) resultObjectModel.getData();
                    // A missing branch_addr shows as the text null after the label.
                    address.setText("地址："+ltm.get("branch_addr"));
                    branchName=ltm.get("branch_name")+"";
                    // Coordinates are replaced only when the value contains a comma; otherwise the
                    // earlier values stay, which are null on the first response.
                    if ((ltm.get("branch_coords")+"").contains(",")){
                        COORDSY=(ltm.get("branch_coords")+"").split(",")[1];
                        COORDSX=(ltm.get("branch_coords")+"").split(",")[0];
                    }

                }
            }
        });
    }
}
