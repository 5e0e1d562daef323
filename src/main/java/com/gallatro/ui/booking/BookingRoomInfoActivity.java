/*
 * Shows one room type's details and price, then lets the user go on to booking it. The room-type
 * id, hour flag, dates and remaining count arrive as intent extras and are kept in fields. The
 * "ljyd" button forwards the same five extras to BookingRoomActivity. Loading is a chain:
 * getMbUserInfo fetches the user record with the stored token, and on success passes its ID_CARD
 * value to room_type_info and room_price, which fill the text views and image banner from their
 * own replies. A "1111" reply from the user-info or price request clears the stored login and
 * restarts at LoginActivity.
 */
package com.gallatro.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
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
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import retrofit2.Call;

public class BookingRoomInfoActivity extends BaseActivity {
    /**
     * Kept as a Context so the anonymous listeners and callbacks below can reach the activity
     * without writing BookingRoomInfoActivity.this.
     */
    private Context context = this;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.room_window)
    TextView room_window;
    @BindView(R.id.room_size)
    TextView room_size;
    @BindView(R.id.people_number)
    TextView people_number;
    @BindView(R.id.brekker)
    TextView brekker;
    @BindView(R.id.computer_number)
    TextView computer_number;
    @BindView(R.id.network)
    TextView network;
    @BindView(R.id.bed_width)
    TextView bed_width;
    @BindView(R.id.room_rate)
    TextView room_rate;
    @BindView(R.id.old_rate)
    TextView old_rate;
    /**
     * Room-type id from the intent; it is sent to both room requests and passed on to the booking
     * screen.
     */
    private String id;
    /**
     * Compared with "0" in room_price to choose between the discounted nightly price and the
     * hourly price.
     */
    private String IS_HOUR;
    private String startDateStr;
    private String endDateStr;
    private String surplus;
    /**
     * Banner image URLs; a new list replaces this one on each room_type_info success.
     */
    private ArrayList<String> localImages = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_booking_room_info;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        IS_HOUR = getIntent().getStringExtra("IS_HOUR");
        startDateStr = getIntent().getStringExtra("startDateStr");
        endDateStr = getIntent().getStringExtra("endDateStr");
        surplus = getIntent().getStringExtra("surplus");
        // Starts the request chain; the views stay empty until its replies arrive.
        getMbUserInfo();
        findViewById(R.id.ljyd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the values received from the intent unchanged.
                startActivity(new Intent(context, BookingRoomActivity.class)
                        .putExtra("id", id)
                        .putExtra("startDateStr", startDateStr)
                        .putExtra("endDateStr", endDateStr)
                        .putExtra("surplus", surplus)
                        .putExtra("IS_HOUR", IS_HOUR)
                );
            }
        });
    }

    /**
     * The ID_CARD from this reply is the only input the other two requests take from it, so they
     * never run if this call fails or returns another code.
     */
    private void getMbUserInfo() {
        Call<ResultObjectModel> call = HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                if (response.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    // With Object as the target type, Gson turns a JSON object into a
                    // LinkedTreeMap, so fields are read by key.
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) response.getData();
                    // Both requests start together and their callbacks may finish in either order,
                    // which works because each one updates different views.
                    room_type_info(linkedTreeMap.get("ID_CARD") + "");
                    room_price(linkedTreeMap.get("ID_CARD") + "");
                } else if (response.getResultCode().equals("1111")) {
                    // Logged-out handling: the stored token is blanked, auto login is set to "2",
                    // the push alias for the saved phone is unbound, and LoginActivity starts in a
                    // cleared new task, which removes this activity from the back stack.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    private void room_price(String idcard) {
        // Asks for the price of this room type for the start date only; endDateStr is not sent.
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_price(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), idcard, id, startDateStr);
        call.enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                if (response.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) response.getData();
                    // IS_HOUR "0" shows a discounted price beside a struck-through original; any
                    // other value shows the hourly price alone and leaves old_rate untouched.
                    if (IS_HOUR.equals("0")) {
                        // Gson reads JSON numbers as Double, and this pattern prints them without
                        // grouping or trailing zeros, so 0.0 becomes "0" and 168.50 becomes
                        // "168.5". A room_app of zero means the plain room_rate is used as the
                        // original price.
                        if (df.format(linkedTreeMap.get("room_app")).equals("0")) {
                            // The sale price is original minus discount_amount as doubles, shown
                            // without a currency sign; room_rate 200 and discount 30 give "170.0",
                            // because Double's string form keeps one decimal.
                            room_rate.setText((Double.parseDouble(df.format(linkedTreeMap.get("room_rate"))) - Double.parseDouble(df.format(linkedTreeMap.get("discount_amount")))) + "");
                            old_rate.setText("￥" + df.format(linkedTreeMap.get("room_rate")));
                        } else {
                            // A non-zero room_app takes the place of room_rate, both as the struck
                            // price and as the base for the discount.
                            old_rate.setText("￥" + df.format(linkedTreeMap.get("room_app")));
                            room_rate.setText((Double.parseDouble(df.format(linkedTreeMap.get("room_app"))) - Double.parseDouble(df.format(linkedTreeMap.get("discount_amount")))) + "");
                        }
                        // The strike-through flag is added to the paint's existing flags, so
                        // anti-aliasing and the others are kept.
                        old_rate.getPaint().setFlags(old_rate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        // The value is shown raw, so a whole number from Gson appears with a
                        // trailing ".0".
                        room_rate.setText(linkedTreeMap.get("hour_price") + "");
                    }
                } else if (response.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the descriptive views and the image banner; only a "0000" reply is handled, so any
     * other code leaves them empty.
     */
    private void room_type_info(String idcard) {
        Call<ResultObjectModel> call = HttpAdapter.getSerives().room_type_info(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), id, idcard);
        call.enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel response) {
                if (response.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) response.getData();
                    // Flags are compared after formatting, so a JSON 1 read as 1.0 matches "1";
                    // every other number gives the no-window text.
                    if (df.format(linkedTreeMap.get("room_window")).equals("1")) {
                        room_window.setText("有窗");
                    } else {
                        room_window.setText("无窗");
                    }
                    name.setText(linkedTreeMap.get("name") + "");
                    // room_size and bed_width are appended raw and may show a trailing ".0", while
                    // the counts go through df to drop it.
                    room_size.setText(linkedTreeMap.get("room_size") + "平米");
                    people_number.setText("可住" + df.format(linkedTreeMap.get("people_number")) + "人");
                    computer_number.setText(df.format(linkedTreeMap.get("computer_number")) + "台电脑");
                    bed_width.setText("大床" + linkedTreeMap.get("bed_width") + "米");
                    if (df.format(linkedTreeMap.get("brekker")).equals("1")) {
                        brekker.setText("含早餐");
                    } else {
                        brekker.setText("无早餐");
                    }
                    if (df.format(linkedTreeMap.get("network")).equals("1")) {
                        network.setText("免费wifi");
                    } else {
                        network.setText("暂无");
                    }
                    // The empty list is replaced at once; each imgArr entry is a map whose up_path
                    // is joined onto HttpAdapter.hotelUrl to build a banner URL.
                    List<LinkedTreeMap> imgList = new ArrayList<LinkedTreeMap>();
                    imgList = (List<LinkedTreeMap>) linkedTreeMap.get("imgArr");
                    localImages = new ArrayList<String>();
                    for (int i = 0; i < imgList.size(); i++) {
                        localImages.add(HttpAdapter.hotelUrl + imgList.get(i).get("up_path"));
                    }
                    // Each page is drawn by a LocalImageHolderView from the matching URL; the
                    // banner turns every 3000 ms, shows dots with the two indicator images aligned
                    // right, and can also be swiped.
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, localImages)
                            .setPointViewVisible(true)
                            .startTurning(3000)
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                            .setManualPageable(true);
                }
            }
        });
    }

    /**
     * Banner page holder: createView makes the ImageView once, and UpdateUI then loads a URL into
     * that same view, so createView must run first.
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //设置ImageView的拉伸方式
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide loads the URL asynchronously, showing detail_wait while loading and
            // detail_error if the load fails.
            Glide.with(context).load(data)
                    .placeholder(R.mipmap.detail_wait)
                    .error(R.mipmap.detail_error).into(imageView);
        }
    }
}
