/*
 * Runs the app's home screen: on init it asks for location permission, starts a one-shot AMap
 * location fix and fires several HTTP loads that fill a banner, an ad image, a horizontal list, a
 * footprint list, coupon counts and an unread badge. The location callback decides which city is
 * shown in the title and stored in shared prefs under "CITY". listAll reads that key when it sends
 * its request, so the city picker and the switch prompt both write "CITY" before they reload the
 * list. Several response handlers react to result code "1111" the same way: they clear TOKEN, set
 * is_auto_login to "2", unbind the push alias and restart at LoginActivity in a cleared task.
 * Fields such as imgListLb, imgListGg, the coupon counts and isSm are filled by async responses
 * and read by click handlers, so a click before a response arrives sees the field's initial value.
 */
package com.gallatro.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.FootprintBranchAdapter;
import com.gallatro.adapter.ZdAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.HttpPointAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultPointModel;
import com.gallatro.ui.WebViewActivity;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.CjMyActivity;
import com.gallatro.ui.mine.MyEwmActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.ui.mine.YhjActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.CommonUtils;
import com.gallatro.utils.HorizontalListView;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.utils.dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * Implementing PtrHandler lets pfl_root call checkCanDoRefresh and onRefreshBegin on this
 * fragment.
 */
public class HomeFragment extends BaseWhiteFragment implements PtrHandler {

    /**
     * Set from getActivity() in onInit. Every request listener, dialog and Intent in this class
     * uses it.
     */
    private Context context;
    @BindView(R.id.myPullListView)
    ListViewForScrollView myPullListView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_leftTitle)
    TextView tv_leftTitle;
    @BindView(R.id.point_xx)
    ImageView pointXx;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.zdList)
    HorizontalListView zdList;
    @BindView(R.id.yhq_gg)
    ImageView yhq_gg;

    /**
     * Replaced by a new adapter on each successful listAll response. zdList's click handler reads
     * the current one.
     */
    private ZdAdapter zdAdapter;
    /**
     * Full image URLs (HEAD_URL + PATH) for the banner pages, rebuilt from scratch on each
     * slideShow response.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    /**
     * Request code for the city picker started from the title. onActivityResult matches it to read
     * "picked_city".
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    /**
     * Created in initLocation and destroyed and nulled in onDestroyView. A null value makes the
     * permission callback skip restarting location.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * One-shot, high-accuracy options with address lookup, built in initLocation.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Shown by initLocation and by a granted location permission. Dismissed at the end of the
     * location listener after each fix.
     */
    LoadingDialog dialog;
    /**
     * Filled by the location listener. On failure CITY and PROVINCE fall back to the stored prefs
     * values, and DISTRICT is left unchanged.
     */
    private String PROVINCE, CITY, DISTRICT;
    /**
     * The two elements returned by CommonUtils.gaoDeToBaidu for the fix, kept as strings. Both are
     * "0" when the fix fails.
     */
    private String COORDSX, COORDSY;
    private Map<String, String[]> cityMap = new HashMap<>();
    private Map<String, String[]> areaMap = new HashMap<>();
    private String[] allProv;
    //优惠券张数
    private String wsyNum,ysyNum,ygqNum;
    private JSONObject jsonObject;
    /**
     * True when the profile has no usable NAME. It routes the cwf, sys and jf buttons to
     * VerifiedActivity. It starts false, so taps before getMbUserInfo answers go straight to the
     * target screens.
     */
    private Boolean isSm=false;
    /**
     * Set when a title tap had to request location permission, so that a grant then opens the city
     * picker. Cleared on grant and on denial so a later grant does not reopen it.
     */
    private boolean pickCityAfterGrant = false;

    /**
     * Handles each fix. First it sets coordinates and names from the fix or from prefs. Then it
     * decides the title and whether to prompt a city switch. Last it reloads listAll and dismisses
     * the loading dialog.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                // Error code 0 is the success branch; any other code logs the code and info and
                // falls back to stored values.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mLocationClient.stopLocation();
                    // The converter is called twice with the same latitude and longitude: index 0
                    // goes to COORDSX and index 1 to COORDSY. Both are then persisted under those
                    // keys.
                    COORDSX = CommonUtils.gaoDeToBaidu(amapLocation.getLatitude(), amapLocation.getLongitude())[0] + "";
                    COORDSY = CommonUtils.gaoDeToBaidu(amapLocation.getLatitude(), amapLocation.getLongitude())[1] + "";
                    BaseApplication.getInstance().getSpUtil().putString("COORDSX", COORDSX);
                    BaseApplication.getInstance().getSpUtil().putString("COORDSY", COORDSY);
                    PROVINCE = amapLocation.getProvince().replaceAll("", "");
                    // Drops the "市" suffix, so a reported "杭州市" becomes "杭州". This stripped form
                    // is what is stored and compared against the stored city below.
                    CITY = amapLocation.getCity().replaceAll("市", "");
                    DISTRICT = amapLocation.getDistrict().replaceAll("", "");


                } else {//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // On failure the coordinates become "0" and CITY equals the stored value, so
                    // the contains test below matches and no switch prompt appears.
                    COORDSX = "0";
                    COORDSY = "0";
                    CITY = BaseApplication.getInstance().getSpUtil().getString("CITY");
                    PROVINCE = BaseApplication.getInstance().getSpUtil().getString("PROVINCE");
                }

                // On the first launch the fix becomes the stored city without asking.
                // setNotFirstEnter runs first, so every later fix takes the else branch.
                if (BaseApplication.getInstance().isFirstEnter()) {
                    BaseApplication.getInstance().setNotFirstEnter();
                    tv_leftTitle.setText("" + CITY);
                    BaseApplication.getInstance().getSpUtil().putString("CITY", CITY);
                    BaseApplication.getInstance().getSpUtil().putString("PROVINCE", PROVINCE);
                } else {
                    // Concatenating with "" turns a missing value into the text "null", so this
                    // branch covers a city that was never stored.
                    if ((BaseApplication.getInstance().getSpUtil().getString("CITY") + "").equals("null")) {
                        tv_leftTitle.setText("定位失败");
                    } else {
                        tv_leftTitle.setText(BaseApplication.getInstance().getSpUtil().getString("CITY"));
                        // Uses contains, not equals. With "杭州" stored and "杭州" located there is no
                        // prompt; with "上海" stored and "杭州" located the user is asked whether to
                        // switch.
                        if (!BaseApplication.getInstance().getSpUtil().getString("CITY").contains(CITY)) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context, 0, "定位到您在" + CITY + "\n" + "是否切换至该城市进行搜索？", "切换", "取消", 1);
                            confirmDialog.show();
                            confirmDialog.setCanceledOnTouchOutside(false);
                            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    confirmDialog.dismiss();
                                    // Writes the new city before listAll, because listAll reads
                                    // "CITY" from prefs when it builds its request.
                                    BaseApplication.getInstance().getSpUtil().putString("CITY", CITY);
                                    // Starts an async geocode whose only stored result is the
                                    // province of the chosen city.
                                    getLatlon(CITY);
                                    // If the listAll started at the end of this callback is still
                                    // in flight, this call cancels it, so the list shows the
                                    // confirmed city.
                                    listAll();
                                    tv_leftTitle.setText(CITY);


                                }

                                @Override
                                public void doCancel() {
                                    confirmDialog.dismiss();
                                }
                            });


                        }

                    }

                }
                // Runs after every non-null fix, success or failure, even while the switch prompt
                // is still open. The list first shows the stored city.
                listAll();
                // Closes the dialog opened by initLocation or by a granted location permission.
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onInit() {
        // The context must be set before the dialog and the requests below are created, since they
        // all take it.
        context = getActivity();

        // Created before initLocation because initLocation shows it and the listener dismisses it.
        dialog = new LoadingDialog(context);
        dialog.setText("正在定位中...");


        // On Android M and later, asks for fine location with request code 10. initLocation still
        // runs right away. A later grant restarts location in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10
                );

            }
        }

        // Starts the page at the top; onResume repeats this each time the fragment returns.
        scrollView.scrollTo(0, 0);
        // Pull-to-refresh setup: the header stays visible while refreshing, and horizontal drags
        // (such as banner swipes) do not start a pull.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        pfl_root.disableWhenHorizontalMove(true);
        // Starts the location fix, then the independent loads. Their responses may arrive in any
        // order.
        initLocation();
        indexAdvertising();
        slideShow();
        appCouponlist();
        upbranchlist();
        getMbUserInfo();
        // Footprint tap. It stores HOTEL_ID and HOTEL_NAME, then routes by branch_attributes: "0"
        // opens StoreCofeActivity, "1" opens BookingActivity, any other value opens
        // StoreHotelActivity, and a missing key opens StoreCofeActivity. AddRemote uses the same
        // routing.
        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This pattern has no grouping and no forced decimals, so a Gson-parsed Double
                // 12.0 formats as "12" and 12.5 as "12.5". That lets numeric fields be compared
                // with "0" or "1". The same pattern is reused throughout the class.
                DecimalFormat df = new DecimalFormat("###################.###########");
                // Taps are ignored while the adapter reports hasNoData.
                if (!wbAdapter.hasNoData) {
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", df.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("branch_id")));
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", ((LinkedTreeMap) wbAdapter.getItem(position)).get("branch_name") + "");
                    if (((LinkedTreeMap) wbAdapter.getItem(position)).containsKey("branch_attributes")) {
                        if (df.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("branch_attributes")).equals("0")) {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        } else if (df.format(((LinkedTreeMap) wbAdapter.getItem(position)).get("branch_attributes")).equals("1")) {
                            startActivity(new Intent(context, BookingActivity.class));
                        } else {
                            startActivity(new Intent(context, StoreHotelActivity.class));
                        }

                    }else {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    }

                }

            }
        });

        zdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!zdAdapter.hasNoData) {
                    // Opens the detail screen with the row's USER_ID, passed in its plain string
                    // form rather than through the number format.
                    startActivity(new Intent(context, ZdDetailActivity.class).putExtra("id", ((LinkedTreeMap) zdAdapter.getItem(position)).get("USER_ID") + ""));
                }


            }

        });
        // Banner positions line up with imgListLb because localImages is built from it in the same
        // order. VISIT_TYPE "1" opens the campaign screen with ACTVITY_ID. "2" opens the web view
        // with URL, TITLE and a PATH prefixed by HEAD_URL. Other types do nothing.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (imgListLb.size() > 0) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    if (df.format(imgListLb.get(position).get("VISIT_TYPE")).equals("1")) {
                        startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", df.format(imgListLb.get(position).get("ACTVITY_ID"))));

                    } else if (df.format(imgListLb.get(position).get("VISIT_TYPE")).equals("2")) {
                        startActivity(new Intent(context, WebViewActivity.class).putExtra("url", imgListLb.get(position).get("URL") + "").putExtra("TITLE", imgListLb.get(position).get("TITLE") + "").putExtra("PATH", HttpAdapter.HEAD_URL + imgListLb.get(position).get("PATH")));

                    }

                }


            }
        });

    }

    /**
     * Built by upbranchlist and read by the footprint click handler.
     */
    private FootprintBranchAdapter wbAdapter;

    //足迹
    private void upbranchlist() {

        // Sends the stored TOKEN. On "0000" the list under data → "data" is wrapped in a new
        // adapter, which replaces the previous one. Other codes are not handled here.
        HttpAdapter.getSerives().upbranchlist(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    List<LinkedTreeMap> list = (List<LinkedTreeMap>) linkedTreeMap.get("data");
                    wbAdapter = new FootprintBranchAdapter(context, list);
                    myPullListView.setAdapter(wbAdapter);


                }

            }
        });
    }

    //职点：新的请求取消上一个，列表只显示最后选定的城市
    private Call<ResultObjectModel> listAllCall;

    /**
     * Sends the stored TOKEN, the fixed strings "10" and "1", and the stored "CITY" value read at
     * call time. The rows come from data → "bossuserLogList".
     */
    private void listAll() {
        if (listAllCall != null) {
            // Cancelling drops any response still pending for an older city.
            listAllCall.cancel();
        }
        listAllCall = HttpAdapter.getSerives().listAll(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), "10", "1", BaseApplication.getInstance().getSpUtil().getString("CITY"));
        listAllCall.enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    zdAdapter = new ZdAdapter(context, (List<LinkedTreeMap>) linkedTreeMap.get("bossuserLogList"));
                    zdList.setAdapter(zdAdapter);
                }
            }
        });
    }

    /**
     * Loads the profile and sets isSm. NAME that is absent, null (which prints as "null") or empty
     * sets it to true. Otherwise it sets isSm to false and passes ID_CARD to AddRemote. Code
     * "1111" logs the user out.
     */
    private void getMbUserInfo() {


        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();

                    if (linkedTreeMap.containsKey("NAME")) {
                        if ((linkedTreeMap.get("NAME") + "").equals("null")) {
                            isSm=true;
                        }else if ((linkedTreeMap.get("NAME") + "").equals("")) {
                            isSm=true;
                        } else {

                            isSm=false;
                            // AddRemote may open a store screen on its own, so a profile with a
                            // name can move the user off the home page after this response.
                            AddRemote(linkedTreeMap.get("ID_CARD") + "");
                        }
                    } else {
                        isSm=true;
                    }

                } else if (model.getResultCode().equals("1111")) {
                    // The same logout sequence as in the other handlers. The alias is unbound
                    // using the stored login_phone and CID, and the cleared-task flags leave
                    // LoginActivity as the only screen.
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    //清除其他activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Queries the point service (HttpPointAdapter), which reports success as numeric code 200. On
     * a usable non-empty list, the first entry becomes HOTEL_ID/HOTEL_NAME and the matching store
     * screen opens, using the same branch_attributes rule as a footprint tap.
     */
    private void AddRemote(String val) {

        HttpPointAdapter.getSerives().AddRemote(val).enqueue(new OnNoResponseListener<ResultPointModel>(context) {
            @Override
            protected void onSuccess(ResultPointModel model) {
                if (model.getCode() == 200) {
                    List<LinkedTreeMap> linkedTreeMap = (List<LinkedTreeMap>) model.getData();
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    // Skips the list when it is empty or when its printed form contains the text
                    // "null", for example from a field whose value prints as null.
                    if (linkedTreeMap.size()!= 0&&!linkedTreeMap.toString().contains("null")) {
                        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", df.format(linkedTreeMap.get(0).get("branch_id")));
                        BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", linkedTreeMap.get(0).get("branch_name") + "");
                        if (linkedTreeMap.get(0).containsKey("branch_attributes")) {
                            if (df.format(linkedTreeMap.get(0).get("branch_attributes")).equals("0")) {
                                startActivity(new Intent(context, StoreCofeActivity.class));
                            } else if (df.format(linkedTreeMap.get(0).get("branch_attributes")).equals("1")) {
                                startActivity(new Intent(context, BookingActivity.class));
                            } else {
                                startActivity(new Intent(context, StoreHotelActivity.class));
                            }

                        } else {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        }


                    }
                }

            }
        });

    }

    /**
     * Unread count badge. CNT goes through the number format, so 0.0 becomes "0" and hides
     * pointXx, while any other count shows it. It runs on each onResume and on refresh.
     */
    private void appmbmsgcnt() {
        HttpAdapter.getSerives().appmbmsgcnt(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    if (df.format(linkedTreeMap.get("CNT")).equals("0")) {
                        pointXx.setVisibility(View.GONE);
                    } else {
                        pointXx.setVisibility(View.VISIBLE);
                    }


                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    //清除其他activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Shows the loading dialog, then starts a single high-accuracy fix whose result goes to
     * mLocationListener. setNeedAddress supplies the province, city and district that the listener
     * reads. The HTTP timeout is 20000 ms.
     */
    private void initLocation() {
        dialog.show();
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, the client reports one fix per startLocation.
        // setOnceLocationLatest asks the SDK for the most recent fix within that single request.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);


        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    @OnClick({R.id.tv_leftTitle, R.id.moreZD, R.id.cwf, R.id.sys, R.id.fkm, R.id.jf, R.id.tv_searchLay, R.id.tv_rightImg, R.id.home_xx_ss, R.id.home_xx_sys,R.id.yhq_gg})
    public void onClick(View v) {
        // Dispatches every view bound in the @OnClick list by id.
        switch (v.getId()) {
            case R.id.yhq_gg:
                // imgListGg starts empty and is filled by indexAdvertising, so a tap before that
                // response only shows the toast.
                if(imgListGg.size()==0){
                    ToastUtils.toastShort("暂时没有链接哦");

                }else {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    // Only the first ad entry is used. VISIT_TYPE "2" opens the web view and "1"
                    // opens the campaign screen; any other type does nothing.
                    if(df.format(imgListGg.get(0).get("VISIT_TYPE")).equals("2")){
                        startActivity(new Intent(context, WebViewActivity.class).putExtra("url", imgListGg.get(0).get("URL") + "").putExtra("TITLE", imgListGg.get(0).get("TITLE") + "").putExtra("PATH", HttpAdapter.HEAD_URL + imgListGg.get(0).get("PATH")));
                    } else if (df.format(imgListGg.get(0).get("VISIT_TYPE")).equals("1")) {
                        startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", df.format(imgListGg.get(0).get("ACTVITY_ID"))));

                    }
                }

                break;
            case R.id.home_xx_ss:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.home_xx_sys:
                // Camera permission shares request code 10 with location.
                // onRequestPermissionsResult tells them apart by checking whether permissions[0]
                // is CAMERA.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                10
                        );

                    } else {
                        launch(ZXingActivity.class);

                    }
                } else {
                    launch(ZXingActivity.class);

                }

                break;
            case R.id.tv_searchLay:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_rightImg:
                launch(NewsAllActivity.class);

                break;
            case R.id.fkm:
                ToastUtils.toastShort("暂时没有活动哦！");

                break;
            case R.id.cwf:
                // When the profile is unverified, VerifiedActivity starts with request code 1. Its
                // RESULT_OK reloads the profile, coupons and footprints in onActivityResult.
                if(isSm){
                    startActivityForResult(new Intent(context, VerifiedActivity.class), 1);
                }else {
                    launch(CjMyActivity.class);

                }

                break;
            case R.id.sys:
                if(isSm){
                    startActivityForResult(new Intent(context, VerifiedActivity.class), 1);
                    }else {
                    launch(MyEwmActivity.class);
                }
                break;
            case R.id.jf:
                if(isSm){
                    startActivityForResult(new Intent(context, VerifiedActivity.class), 1);
                }else {
                    // Passes the three counts from appCouponlist. They are null until that request
                    // succeeds.
                    startActivity((new Intent(context, YhjActivity.class)).putExtra("wsyNum", wsyNum).putExtra("ysyNum", ysyNum).putExtra("ygqNum", ygqNum));
                }
                break;
            case R.id.moreZD:
                launch(MoreZdActivity.class);

                break;
            case R.id.tv_leftTitle:
                // Opening the city picker on Android M and later needs location permission.
                // Without it, pickCityAfterGrant is set so the grant callback opens the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        pickCityAfterGrant = true;
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                10
                        );

                    } else {

                        startActivityForResult(new Intent(context, LoactionActivity.class), REQUEST_CODE_PICK_CITY);
                    }
                } else {
                    startActivityForResult(new Intent(context, LoactionActivity.class), REQUEST_CODE_PICK_CITY);

                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 10 is used, and only the first result is checked.
        switch (requestCode) {
            case 10:

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // A granted camera permission goes straight to the scanner. Any other granted
                    // permission is treated as location.
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        launch(ZXingActivity.class);
                    } else {
                        // Restarts the location fix that may have failed before the grant. It is
                        // skipped once onDestroyView has nulled the client.
                        if (mLocationClient != null) {
                            dialog.show();
                            mLocationClient.startLocation();
                        }
                        if (pickCityAfterGrant) {
                            pickCityAfterGrant = false;
                            startActivityForResult(new Intent(context, LoactionActivity.class), REQUEST_CODE_PICK_CITY);
                        }
                    }

                } else {
                    // Any denial clears the pending picker flag and shows the location toast.
                    pickCityAfterGrant = false;
                    Toast.makeText(context, "定位需要这个权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The city picker's result. The picked city is written to prefs first, because listAll
        // reads it from there. getLatlon then refreshes the stored province, and the title is
        // updated.
        if (requestCode == REQUEST_CODE_PICK_CITY) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                BaseApplication.getInstance().getSpUtil().putString("CITY", city);
                getLatlon(city);
                listAll();

                tv_leftTitle.setText(city);


            }
        }
        // Request code 1 is VerifiedActivity. On RESULT_OK the profile, coupon counts and
        // footprints are reloaded, so isSm and the counts update.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getMbUserInfo();
            appCouponlist();
            upbranchlist();

        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.ui_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
        appmbmsgcnt();

        // On the first launch the title is left for the location listener to set. After that it
        // shows the stored city, which may have changed on another screen.
        if (BaseApplication.getInstance().isFirstEnter()) {
        } else {
            tv_leftTitle.setText(BaseApplication.getInstance().getSpUtil().getString("CITY"));

        }

    }

    @Override
    public void onDestroyView() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        indexAdvertising();
        slideShow();
        appmbmsgcnt();
        appCouponlist();
        upbranchlist();
        listAll();
        pfl_root.refreshComplete();
    }

    /**
     * Banner items from slideShow. Each response replaces the whole list, and banner clicks index
     * into it.
     */
    private ArrayList<LinkedTreeMap> imgListLb = new ArrayList<>();
    /**
     * Ad items from indexAdvertising. Only index 0 is displayed or opened.
     */
    private ArrayList<LinkedTreeMap> imgListGg = new ArrayList<>();

    //轮播
    private void slideShow() {

        // On "0000" the image list replaces imgListLb and localImages is rebuilt as HEAD_URL +
        // PATH in the same order. The banner pages are then reset: indicator dots, auto-turn every
        // 2000 ms, centered indicator and manual paging. "1111" logs out, and any other code shows
        // the server message.
        HttpAdapter.getSerives().slideShow().enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    imgListLb = (ArrayList) linkedTreeMap.get("imgList");
                    localImages = new ArrayList<>();
                    if (imgListLb.size() > 0) {
                        for (int i = 0; i < imgListLb.size(); i++) {
                            localImages.add(HttpAdapter.HEAD_URL + imgListLb.get(i).get("PATH"));

                        }
                    }

                    convenientBanner.setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, localImages)
                            //设置显示指示点
                            .setPointViewVisible(true)
                            //设置自动切换（同时设置了切换时间间隔）
                            .startTurning(2000)
                            //设置两个点图片作为翻页指示器
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            //设置指示器的方向
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setManualPageable(true);//设置可以手动滚动
                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    private void indexAdvertising() {
        // On "0000" the image list replaces imgListGg, and the first entry's image is loaded into
        // yhq_gg, with placeholder and error images. "1111" logs out, and other codes show the
        // server message.
        HttpAdapter.getSerives().indexAdvertising().enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    imgListGg = (ArrayList) linkedTreeMap.get("imgList");

                       if (imgListGg.size() > 0) {
                           Glide.with(context).load(HttpAdapter.HEAD_URL + imgListGg.get(0).get("PATH"))
                                        .placeholder(R.mipmap.detail_wait)
                                        .error(R.mipmap.detail_error)
                                        .into(yhq_gg);

                        }

                    } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                } else {
                    ToastUtils.toastShort(model.getResultMsg());
                }
            }
        });
    }

    /**
     * The banner creates one holder per page. createView builds a FIT_XY ImageView and keeps it,
     * so UpdateUI can load that page's URL into the same view.
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;

        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(context).load(data)
                    .placeholder(R.mipmap.detail_wait)
                    .error(R.mipmap.detail_error)
                    .into(imageView);
        }
    }


    /**
     * Fetches coupon totals. UNUSED, USED and DUE go through the number format, so 3.0 becomes
     * "3". They are stored for the jf button to pass on. "1111" logs out.
     */
    private void appCouponlist() {

        HttpAdapter.getSerives().getTotals(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(ResultObjectModel model) {
                if (model.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) model.getData();
                    wsyNum = df.format(linkedTreeMap.get("UNUSED"));
                    ysyNum = df.format(linkedTreeMap.get("USED"));
                    ygqNum = df.format(linkedTreeMap.get("DUE"));

                } else if (model.getResultCode().equals("1111")) {
                    ToastUtils.toastShort("账号没有登录或在其它地方登录");
                    BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                    BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                    PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                    Intent intent = new Intent(context, LoginActivity.class);
                    //清除其他activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Forward-geocodes a city name on AMap's async search. Only the province of the first match is
     * written to prefs. A result code other than 1000 is ignored, and an empty match list shows a
     * toast.
     */
    private void getLatlon(String address) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();  // 纬度
                        double longitude = address.getLatLonPoint().getLongitude();  // 经度
                        String adcode = address.getAdcode();  // 区域编码
                        String province = address.getProvince();

                        BaseApplication.getInstance().getSpUtil().putString("PROVINCE", province);

                    } else {
                        ToastUtils.toastShort("地址名出错");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }
        });
        // The city name is trimmed before the query. The result arrives in the listener set above.
        GeocodeQuery query = new GeocodeQuery(address.trim(), "");//异步查询，结果在监听中回调
        geocoderSearch.getFromLocationNameAsyn(query);
    }


}
