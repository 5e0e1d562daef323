/*
 * Lets the user pick one free room of a room type for given check-in and check-out dates, and
 * returns it to the caller. onCreate reads the dates, room-type id and any preselected room from
 * the intent, then room_info loads the rooms into the grid. Tapping a free room records its id and
 * number and redraws the grid with it marked. The "ljyd" button returns both with result code 2,
 * while the close image finishes without setting a result.
 */
package com.gallatro.ui.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.ChoiceRoomAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChoiceRoomDialogActivity extends Activity {
    private GridView roomGrid;
    private ChoiceRoomAdapter choiceRoomAdapter;
    private Context context = this;
    /**
     * Null until room_info succeeds; the grid has no items before then, so item clicks only read
     * it after it is set.
     */
    private List<LinkedTreeMap> roomList;
    /**
     * Selected room id; it starts as the caller's "roomID" extra, so an earlier choice is kept and
     * can be returned unchanged.
     */
    private String roomId;
    private String CHECKIN_DATE;
    private String CHECKOUT_DATE;
    private String id;
    private TextView xzlTxt;
    private String IS_HOUR;
    /**
     * Room number shown in xzlTxt and returned together with roomId.
     */
    private String roomIdNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_choice_room_dialog);
        // The window is widened to the full screen width and anchored to the bottom of the screen.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        roomGrid = (GridView) findViewById(R.id.roomGrid);
        xzlTxt = (TextView) findViewById(R.id.xzlTxt);
        CHECKIN_DATE = getIntent().getStringExtra("CHECKIN_DATE");
        CHECKOUT_DATE = getIntent().getStringExtra("CHECKOUT_DATE");
        id = getIntent().getStringExtra("ROOM_TYPE_ID");
        IS_HOUR = getIntent().getStringExtra("IS_HOUR");
        roomId = getIntent().getStringExtra("roomID");
        roomIdNum = getIntent().getStringExtra("roomIdNum");
        xzlTxt.setText(roomIdNum);
        room_info();
        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ljyd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming works only once a room id exists, either from the intent or from a
                // grid tap.
                if (TextUtils.isEmpty(roomId)) {
                    ToastUtils.toastShort("请选择房间！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("roomIdNum", roomIdNum);
                    // Callers receive result code 2 with the extras "roomId" and "roomIdNum".
                    setResult(2, intent);
                    finish();
                }
            }
        });
        roomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Only a room_status of "0" can be chosen; the id is formatted the same way, so
                // 12.0 becomes "12".
                if (df.format(roomList.get(position).get("room_status")).equals("0")) {
                    Log.e("zp", "id=" + df.format(roomList.get(position).get("id")));
                    // A new adapter is built with the chosen id instead of changing the existing
                    // one, which redraws the whole grid.
                    choiceRoomAdapter = new ChoiceRoomAdapter(context, roomList, df.format(roomList.get(position).get("id")));
                    roomGrid.setAdapter(choiceRoomAdapter);
                    roomId = df.format(roomList.get(position).get("id"));
                    roomIdNum = roomList.get(position).get("room_number") + "";
                    xzlTxt.setText(roomIdNum);
                } else {
                    ToastUtils.toastShort("当前房间已入住！");
                }
            }
        });
    }

    private void room_info() {
        // The fifth argument is fixed at "0" for this screen.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), CHECKIN_DATE, CHECKOUT_DATE, id, "0");
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                if (response.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    roomList = new ArrayList<>();
                    // The reply's data is used directly as the list of room maps; the new
                    // ArrayList above is replaced at once.
                    roomList = (List<LinkedTreeMap>) response.getData();
                    // Passing roomId lets a room chosen before this screen opened appear selected.
                    choiceRoomAdapter = new ChoiceRoomAdapter(context, roomList, roomId);
                    roomGrid.setAdapter(choiceRoomAdapter);
                } else if (response.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Any code other than "0000" and "1111" shows the server's message.
                    ToastUtils.toastShort(response.getResultMsg());
                }
            }
        });
    }
}
