/*
 * Shows a paged list of nearby stores from the server, filtered by region, distance and a sort
 * option chosen from a drop-down menu. onInit loads the bundled city.json into areaMap, wires the
 * list and filter listeners, and starts a one-shot AMap location. The location callback stores the
 * converted coordinates and makes the first queryAll call. Filter taps, pull-to-refresh and
 * load-more all change the shared page and filter fields before calling queryAll again, which
 * replaces the list for page 1 and appends for later pages. Picking a city in LoactionActivity
 * saves it, geocodes it to store its province, and then reloads.
 */
package com.gallatro.ui.near;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.SxAdapter;
import com.gallatro.adapter.WbAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.SxModel;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.home.LoactionActivity;
import com.gallatro.ui.home.NewsAllActivity;
import com.gallatro.ui.home.SearchActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.CommonUtils;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.LoadingDialog;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;
import com.gallatro.views.DropDownMenuView;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class NearFragment extends BaseWhiteFragment {

    private Context context;

    private SxAdapter sxAdapter;
    private WbAdapter wbAdapter;

    private DecimalFormat decimalFormat;

    private JSONObject jsonObject;
    /**
     * Built by initDatas from city.json: each province name maps to the names of its cities.
     */
    private Map<String, String[]> cityMap = new HashMap<>();
    /**
     * Built by initDatas: each city name maps to its area entries, which fill the region
     * drop-down. Keys are city names only, so a city name that appears under two provinces keeps
     * the later province's areas.
     */
    private Map<String, ArrayList<SxModel>> areaMap = new HashMap<>();
    private String[] allProv;
    private ArrayList<SxModel> shiqModels;
    private ArrayList<SxModel> jlModels;
    private ArrayList<SxModel> znModels;
    private ArrayList<SxModel> sxModels;
    /**
     * Store rows of the most recent successful response, as Gson LinkedTreeMaps; later pages are
     * appended to the adapter, not to this field.
     */
    private ArrayList<LinkedTreeMap> linkedTreeMapList;
    /**
     * Set from the last successful response's "totalPage"; onLoadMore compares page against it.
     */
    private int totalPage;

    private LoadingDialog dialog;

    /**
     * First element of the pair returned by CommonUtils.gaoDeToBaidu for the device fix, as a
     * string, or "0" when the fix fails; sent with every queryAll. Null until the location
     * callback runs.
     */
    private String COORDSX;
    /**
     * Second element of the same converted pair, with the same "0" fallback.
     */
    private String COORDSY;
    private String DISTRICT;
    private String PROVINCE;
    private String CITY;


    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 1-based page sent to the server. Filter changes and refresh reset it to 1, load-more
     * increments it, and a failed load-more rolls it back in queryAll.
     */
    private int page = 1;
    /**
     * Which list the drop-down is showing, so sxList clicks know how to read the row: 0 none yet,
     * 1 regions, 2 distances, 3 sort options.
     */
    private int isSxTxt = 0;


    @Override
    protected void onInit() {
        // The hosting activity is kept as the context for dialogs, adapters, intents and the
        // location client.
        context = getActivity();
        dialog = new LoadingDialog(context);
        dialog.setText("正在定位中...");


        // initJsonData must run before initDatas, because initDatas reads jsonObject and then
        // clears it.
        initJsonData();
        initDatas();
        initLocation();
        // Gson turns JSON numbers into doubles, so this pattern prints them without a trailing
        // ".0". For example, BRANCH_ID 1234.0 becomes "1234" and BRANCH_ATTRIBUTE 1.0 becomes "1".
        decimalFormat = new DecimalFormat("###################.###########");
        //设置可以下拉刷新和上拉加载
        myPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            /**
             * 刷新监听
             */
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a one-second delay, reloads page 1 with the current filters. The spinner
                // is closed and "刷新成功" is shown right after the request is sent, not when the
                // response arrives.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Province and city come from stored preferences, not from the PROVINCE
                        // and CITY fields set by the location callback.
                        queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                , qyTxt
                                , jlTxt
                                , znTxt);
                        myPullToRefreshLayout.refreshFinish(true);
                        ToastUtils.toastShort("刷新成功");
                    }
                }, 1000);
            }

            /**
             * 加载监听
             */
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced only when a request is sent. For example, with totalPage 3, a
                // pull on page 3 only toasts and page stays 3. Only a refresh or filter change
                // puts it back to 1.
                if (page >= totalPage) {
                    ToastUtils.toastShort("已无更多");
                } else {
                    page++;
                    queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                            , BaseApplication.getInstance().getSpUtil().getString("CITY")
                            , qyTxt
                            , jlTxt
                            , znTxt);
                }
                // Ends the load-more animation as soon as the request is sent or refused, without
                // waiting for the response.
                myPullToRefreshLayout.loadMoreFinish(true);
            }
        });

        myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks on the adapter's placeholder row are ignored.
                if (!wbAdapter.hasNoData) {
                    // The store's id and name are saved to preferences before the next screen
                    // opens, so that screen can read them. A missing NAME is saved as the text
                    // "null".
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ID")));
                    BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", ((LinkedTreeMap) wbAdapter.getItem(i)).get("NAME") + "");


                    // Chooses the detail screen from BRANCH_ATTRIBUTE after number formatting: "0"
                    // or no attribute opens StoreCofeActivity, "1" opens BookingActivity, and any
                    // other value opens StoreHotelActivity.
                    if (((LinkedTreeMap) wbAdapter.getItem(i)).containsKey("BRANCH_ATTRIBUTE")) {
                        if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ATTRIBUTE")).equals("0")) {
                            startActivity(new Intent(context, StoreCofeActivity.class));
                        } else if (decimalFormat.format(((LinkedTreeMap) wbAdapter.getItem(i)).get("BRANCH_ATTRIBUTE")).equals("1")) {
                            startActivity(new Intent(context, BookingActivity.class));
                        } else {
                            startActivity(new Intent(context, StoreHotelActivity.class));
                        }
                    } else {
                        startActivity(new Intent(context, StoreCofeActivity.class));
                    }

                }
            }
        });

        sxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The menu closes on any row click, even when the placeholder row is tapped.
                dropDownMenu.close();
                if (!sxAdapter.hasNoData) {

                    // isSxTxt records which list onClick last put into sxAdapter, so the index i
                    // belongs to that list.
                    if (isSxTxt == 1) {

                        // The chosen area title becomes the region filter. It stays in effect
                        // until the header is tapped again or another city is picked.
                        qyTxt = shiqModels.get(i).getTitle();
                        qyTxtLay.setText(qyTxt);
                        page = 1;
                        queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                , qyTxt
                                , jlTxt
                                , znTxt);

                    } else if (isSxTxt == 2) {

                        // The row flagged "1" ("不限") clears the distance filter. Any other row
                        // sends its title without the unit, so "3000m" is sent as "3000".
                        if (jlModels.get(i).getIsChoice().equals("1")) {
                            jlTxt = "";
                            page = 1;
                            jlTxtLay.setText("距离");
                            queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                    , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                    , qyTxt
                                    , jlTxt
                                    , znTxt);
                        } else {
                            page = 1;
                            jlTxtLay.setText(jlModels.get(i).getTitle());
                            jlTxt = jlModels.get(i).getTitle().replace("m", "");
                            queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                    , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                    , qyTxt
                                    , jlTxt
                                    , znTxt);
                        }


                    } else if (isSxTxt == 3) {

                        // "不限" resets the sort value to "3", the same as the default. The only
                        // other row, "关注度", sends "2".
                        if (znModels.get(i).getIsChoice().equals("1")) {
                            znTxt = "3";
                            page = 1;
                            znTxtLay.setText("智能");
                            queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                    , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                    , qyTxt
                                    , jlTxt
                                    , znTxt);
                        } else {
                            znTxt = "2";
                            page = 1;
                            znTxtLay.setText(znModels.get(i).getTitle());
                            queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                    , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                    , qyTxt
                                    , jlTxt
                                    , znTxt);
                        }


                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        // Layout that the @BindView fields below are bound from.
        return R.layout.ui_near;
    }

    @Override
    public void fetchData() {

    }

    /**
     * Handles header and filter taps. Each filter header toggles the shared drop-down. Tapping any
     * header while the menu is open clears that header's own filter and reloads, whichever list is
     * currently shown.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_searchLay://搜索
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_leftTitle:
                Intent intent = new Intent(context, LoactionActivity.class);
                // Request code 233 is checked again in onActivityResult to pick up the chosen
                // city.
                startActivityForResult(intent, 233);
                break;
            case R.id.tv_rightImg://消息
                launch(NewsAllActivity.class);
                break;
            case R.id.qyLay:

                if (!dropDownMenu.isOpen()) {
                    shiqModels = new ArrayList<>();
                    // The region list is looked up by the currently stored city name, so it always
                    // follows the last city saved in preferences.
                    shiqModels = areaMap.get(BaseApplication.getInstance().getSpUtil().getString("CITY"));

                    sxAdapter = new SxAdapter(context, shiqModels);
                    sxList.setAdapter(sxAdapter);
                    dropDownMenu.open();
                    isSxTxt = 1;
                } else {
                    qyTxtLay.setText("区域");
                    dropDownMenu.close();
                    qyTxt = "";
                    page = 1;
                    queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                            , BaseApplication.getInstance().getSpUtil().getString("CITY")
                            , qyTxt
                            , jlTxt
                            , znTxt);
                }

                break;
            case R.id.jlLay:

                if (!dropDownMenu.isOpen()) {
                    jlModels = new ArrayList<>();
                    // Arguments are title, index and choice flag. Only the "不限" row has flag "1",
                    // which the sxList click handler reads to clear the distance filter.
                    jlModels.add(new SxModel("1000m", "0", "0"));
                    jlModels.add(new SxModel("2000m", "1", "0"));
                    jlModels.add(new SxModel("3000m", "2", "0"));
                    jlModels.add(new SxModel("4000m", "3", "0"));
                    jlModels.add(new SxModel("5000m", "4", "0"));
                    jlModels.add(new SxModel("不限", "5", "1"));
                    sxAdapter = new SxAdapter(context, jlModels);
                    sxList.setAdapter(sxAdapter);
                    dropDownMenu.open();
                    isSxTxt = 2;
                } else {
                    jlTxtLay.setText("距离");
                    dropDownMenu.close();
                    jlTxt = "";
                    page = 1;
                    queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                            , BaseApplication.getInstance().getSpUtil().getString("CITY")
                            , qyTxt
                            , jlTxt
                            , znTxt);
                }
                break;
            case R.id.znLay:

                if (!dropDownMenu.isOpen()) {
                    znModels = new ArrayList<>();
                    // "不限" is flagged "1" and resets the sort value to "3". "关注度" is flagged "0"
                    // and sends "2".
                    znModels.add(new SxModel("关注度", "0", "0"));
                    znModels.add(new SxModel("不限", "1", "1"));
                    sxAdapter = new SxAdapter(context, znModels);
                    sxList.setAdapter(sxAdapter);
                    dropDownMenu.open();
                    isSxTxt = 3;
                } else {
                    znTxtLay.setText("智能");
                    dropDownMenu.close();
                    znTxt = "3";
                    page = 1;
                    queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                            , BaseApplication.getInstance().getSpUtil().getString("CITY")
                            , qyTxt
                            , jlTxt
                            , znTxt);
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On visits after the first, the title shows the stored city, which may have been changed
        // in LoactionActivity.
        if (!BaseApplication.getInstance().isFirstEnter()) {
            tv_leftTitle.setText(BaseApplication.getInstance().getSpUtil().getString("CITY"));
        }
        // The unread-message dot is refreshed on every resume.
        appmbmsgcnt();
    }

    @Override
    public void onDestroy() {
        // Releases the AMap client created in initLocation.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initLocation() {
        // The "正在定位中..." dialog stays up until the location callback dismisses it.
        dialog.show();
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //获取最近3s内精度最高的一次定位结果：
        mLocationOption.setOnceLocationLatest(true);

        // Only one fix is requested, because setOnceLocation is true and the callback also calls
        // stopLocation on success.
        mLocationOption.setInterval(1000);

        mLocationOption.setNeedAddress(true);
        // Network timeout for the location request, in milliseconds (20 s).
        mLocationOption.setHttpTimeOut(20000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Filter values sent with every query. An empty qyTxt or jlTxt means no region or distance
     * filter. znTxt is "3" unless "关注度" is chosen, which sets "2".
     */
    private String qyTxt = "";
    private String jlTxt = "";
    private String znTxt = "3";

    /**
     * 查询所有门店
     */
    private void queryAll(String PROVINCE, String CITY, String qyTxt, String jlTxt, String znTxt) {
        // Copies the page this request is for, so the response can be matched against page, which
        // may change before the response comes back.
        final int requestPage = page;

        // The parameters qyTxt, jlTxt and znTxt hide the fields of the same names, so the values
        // passed in are sent. page is read from the field, and the page size is fixed at "10".
        HttpAdapter.getSerives().queryAll(
                BaseApplication.getInstance().getSpUtil().getString("TOKEN")
                , COORDSX
                , COORDSY
                , "10"
                , page + ""
                , PROVINCE
                , CITY
                , qyTxt
                , ""
                , jlTxt
                , znTxt
                , "")
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel baseModel) {
                        // Three outcomes: "0000" fills the list, "1111" logs the user out, and
                        // anything else shows the server message.
                        if (baseModel.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) baseModel.getData();
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

                            LinkedTreeMap linkedTreeMapPage = (LinkedTreeMap) linkedTreeMap.get("page");
                            // totalPage arrives as a double. For example, 3.0 is formatted to "3"
                            // and parsed to 3, because Integer.parseInt would reject "3.0".
                            totalPage = Integer.parseInt(decimalFormat.format(linkedTreeMapPage.get("totalPage")));


                            linkedTreeMapList = new ArrayList<>();
                            linkedTreeMapList = (ArrayList<LinkedTreeMap>) linkedTreeMap.get("branchList");


                            // Page 1 replaces the adapter, which also drops rows from earlier
                            // pages. A later page is appended only if page has not been reset
                            // below it since sending. For example, a page-3 response that arrives
                            // after a refresh set page to 1 is dropped.
                            if (requestPage == 1) {
                                wbAdapter = new WbAdapter(context, linkedTreeMapList);
                                myPullListView.setAdapter(wbAdapter);
                            } else if (requestPage <= page) {
                                wbAdapter.loadMoreListView(linkedTreeMapList);
                                wbAdapter.notifyDataSetChanged();
                            }


                        } else if (baseModel.getResultCode().equals("1111")) {
                            // Clears the token, marks auto-login with "2", unbinds the push alias
                            // for the saved phone and CID, and restarts the app at LoginActivity
                            // in a new task that clears the old one.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent1 = new Intent(context, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        } else {
                            // Rolls back a failed load-more only if no other change has moved page
                            // since. For example, if page 2 fails while page is still 2, page
                            // returns to 1 and the next pull asks for page 2 again.
                            if (requestPage > 1 && page == requestPage) {
                                page -= 1;
                            }
                            ToastUtils.toastShort(baseModel.getResultMsg());
                        }

                    }
                });
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // A null location is ignored, and then the dialog stays open and no query is sent.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mLocationClient.stopLocation();
                    // Logs the city, latitude and longitude under the tag "zp".
                    Log.e("zp", "城市：" + amapLocation.getCity());
                    Log.e("zp", "城市：" + amapLocation.getLatitude());
                    Log.e("zp", "城市：" + amapLocation.getLongitude());
                    // The fix is converted with CommonUtils.gaoDeToBaidu before being sent. The
                    // call is made once per coordinate.
                    COORDSX = CommonUtils.gaoDeToBaidu(amapLocation.getLatitude(), amapLocation.getLongitude())[0] + "";
                    COORDSY = CommonUtils.gaoDeToBaidu(amapLocation.getLatitude(), amapLocation.getLongitude())[1] + "";
                    PROVINCE = amapLocation.getProvince().replaceAll("", "");
                    CITY = amapLocation.getCity().replaceAll("", "");
                    DISTRICT = amapLocation.getDistrict().replaceAll("", "");
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // On failure, queryAll still runs, with both coordinates sent as "0".
                    COORDSX = "0";
                    COORDSY = "0";
                }

                dialog.dismiss();

                // The first list load happens here, after the location attempt, so the request
                // carries coordinates or the "0" fallback.
                queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                        , BaseApplication.getInstance().getSpUtil().getString("CITY")
                        , qyTxt
                        , jlTxt
                        , znTxt);

            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepts a successful result for the city picker launched with 233 that carries
        // data.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            String picked_city = data.getStringExtra("picked_city");
            //结束选择地区跳回调用方法
            BaseApplication.getInstance().getSpUtil().putString("CITY", picked_city);
            // Areas belong to the previous city, so the region filter and its label are reset.
            qyTxt = "";
            qyTxtLay.setText("区域");
            page = 1;
            // The reload happens in the geocode callback, only after the province for this city
            // has been stored.
            getLatlon(picked_city);
            tv_leftTitle.setText(picked_city);

        }
    }

    // Json数据初始化
    private void initJsonData() {
        try {
            // Reads the city.json asset into a buffer sized from available(), decodes each chunk
            // as GB2312 and parses the text into jsonObject.
            StringBuffer sb = new StringBuffer();
            InputStream is = context.getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            jsonObject = new JSONObject(sb.toString());

        } catch (Exception e) {
            // On any failure, jsonObject stays null and initDatas gets no data.
            e.printStackTrace();
        }
    }

    private void initDatas() {
        try {
            // Expected shape: "citylist" is an array of {"p": province, "c": [{"n": city, "a":
            // [{"s": area}]}]}.
            JSONArray jsonArray = jsonObject.getJSONArray("citylist");
            allProv = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectP = jsonArray.getJSONObject(i);
                String p = jsonObjectP.getString("p");
                allProv[i] = p;

                JSONArray jsonArrayCity = null;
                try {
                    jsonArrayCity = jsonObjectP.getJSONArray("c");
                } catch (Exception e1) {
                    // A province without "c" is skipped completely and gets no cityMap entry. Its
                    // name is still kept in allProv.
                    continue;
                }

                String cityArr[] = new String[jsonArrayCity.length()];

                for (int j = 0; j < jsonArrayCity.length(); j++) {

                    JSONObject jsonObjectCity = jsonArrayCity.getJSONObject(j);
                    String n = jsonObjectCity.getString("n");
                    cityArr[j] = n;

                    JSONArray jsonArrayArea = null;
                    try {
                        jsonArrayArea = jsonObjectCity.getJSONArray("a");
                    } catch (Exception e1) {
                        // A city without "a" keeps its name in cityArr but gets no areaMap entry.
                        continue;
                    }

                    ArrayList<SxModel> area = new ArrayList<SxModel>();

                    String areaArr[] = new String[jsonArrayArea.length()];
                    for (int k = 0; k < jsonArrayArea.length(); k++) {
                        JSONObject jsonObjectArea = jsonArrayArea.getJSONObject(k);
                        String s = jsonObjectArea.getString("s");
                        areaArr[k] = s;
                        // Each area becomes an SxModel with its index as the second value and
                        // choice flag "0", so region rows are never treated as "不限".
                        area.add(new SxModel(s, k + "", "0"));

                    }
                    areaMap.put(n, area);
                }
                cityMap.put(p, cityArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed tree is dropped once the maps are built.
        jsonObject = null;
    }

    /**
     * 地址名到经纬度
     */
    private void getLatlon(final String addressName) {
        // Looks up the picked city name with AMap forward geocoding, to get its province.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Only result code 1000 is handled. With any other code, nothing is shown and no
                // query is sent.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used. Its latitude and longitude are only
                        // logged, so queries keep sending the COORDSX/COORDSY from the device fix.
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);


                        double locationLatitude = address.getLatLonPoint().getLatitude();
                        double locationLongtitude = address.getLatLonPoint().getLongitude();
                        String adcode = address.getAdcode();

                        Log.e("地理编码", adcode + "");
                        Log.e("纬度latitude", locationLatitude + "");
                        Log.e("经度longititude", locationLongtitude + "");
                        Log.e("地区", address.getAdcode());
                        Log.e("地区", address.getCity());
                        Log.e("地区", address.getProvince());


                        // Storing the geocoded province before calling queryAll keeps PROVINCE and
                        // CITY in preferences in step with each other.
                        BaseApplication.getInstance().getSpUtil().putString("PROVINCE", address.getProvince());
                        queryAll(BaseApplication.getInstance().getSpUtil().getString("PROVINCE")
                                , BaseApplication.getInstance().getSpUtil().getString("CITY")
                                , qyTxt
                                , jlTxt
                                , znTxt);

                    } else {
                        ToastUtils.toastShort("地址名出错");
                    }
                }
            }
        });
        // An empty city argument searches by the address name alone, without limiting the search
        // to one city.
        GeocodeQuery query = new GeocodeQuery(addressName.trim(), "");// 第一个参数表示地址名，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

    }

    /**
     * The views below are injected by ButterKnife from the ids in the ui_near layout.
     */
    @BindView(R.id.tv_leftTitle)
    TextView tv_leftTitle;//左上角
    @BindView(R.id.tv_rightImg)
    ImageView pointXx;//消息小提示
    //筛选
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.sxList)
    ListView sxList;

    @BindView(R.id.qyTxtLay)
    TextView qyTxtLay;//区域
    @BindView(R.id.jlTxtLay)
    TextView jlTxtLay;//距离
    @BindView(R.id.znTxtLay)
    TextView znTxtLay;//智能
    @BindView(R.id.myPullToRefreshLayout)
    PullToRefreshLayout myPullToRefreshLayout;
    @BindView(R.id.myPullListView)
    PullListView myPullListView;

    private void appmbmsgcnt() {
        // Asks the server for the unread message count to decide whether the message dot is shown.
        HttpAdapter.getSerives().appmbmsgcnt(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel baseModel) {
                        if (baseModel.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) baseModel.getData();
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

                            // CNT is a Gson double. For example, 0.0 formats to "0" and hides the
                            // dot, and any other count shows it.
                            if (decimalFormat.format(linkedTreeMap.get("CNT")).equals("0")) {
                                pointXx.setVisibility(View.GONE);
                            } else {
                                pointXx.setVisibility(View.VISIBLE);
                            }

                        } else if (baseModel.getResultCode().equals("1111")) {
                            // Same logout handling as in queryAll for code "1111": clear the
                            // token, unbind push, and restart at LoginActivity.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent1 = new Intent(context, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    }
                });
    }

}
