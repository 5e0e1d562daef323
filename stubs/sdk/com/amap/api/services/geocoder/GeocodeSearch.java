// Stand-in for the AMap search SDK (com.amap.api.services), written for this project. The geocoder
// is a remote service that is not here: it knows the one place the setting gives (system properties
// "amap.lat", "amap.lng", "amap.province", "amap.city", "amap.district", "amap.adcode"; default
// 杭州市 上城区, the same as the location stand-in). A name that is that place's city, district or
// province (with or without 市/区/省) geocodes to it; so does one of the few cities in CITIES (the
// cities of the app's city picker) by its own centre; any other name finds nothing. Answers come on
// the main looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** City, province, latitude, longitude, adcode. */
    private static final String[][] CITIES = {
            {"杭州", "浙江省", "30.274085", "120.15507", "330100"},
            {"宁波", "浙江省", "29.874556", "121.550357", "330200"},
            {"温州", "浙江省", "27.994267", "120.699367", "330300"},
            {"南京", "江苏省", "32.060255", "118.796877", "320100"},
            {"苏州", "江苏省", "31.298886", "120.585316", "320500"},
            {"上海", "上海市", "31.230416", "121.473701", "310000"},
            {"北京", "北京市", "39.9042", "116.407396", "110000"},
            {"广州", "广东省", "23.12911", "113.264385", "440100"},
            {"深圳", "广东省", "22.543099", "114.057868", "440300"}};
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String province = System.getProperty("amap.province", "浙江省");
                String city = System.getProperty("amap.city", "杭州市");
                String district = System.getProperty("amap.district", "上城区");
                String name = bare(query.locationName);
                List<GeocodeAddress> found = new ArrayList<>();
                if (!name.isEmpty() && (name.equals(bare(city)) || name.equals(bare(district)) || name.equals(bare(province)))) {
                    LatLonPoint point = new LatLonPoint(Double.parseDouble(System.getProperty("amap.lat", "30.274085")),
                            Double.parseDouble(System.getProperty("amap.lng", "120.15507")));
                    found.add(new GeocodeAddress(point, province, city, System.getProperty("amap.adcode", "330102")));
                }
                for (String[] c : CITIES) {
                    if (found.isEmpty() && name.equals(c[0])) {
                        LatLonPoint point = new LatLonPoint(Double.parseDouble(c[2]), Double.parseDouble(c[3]));
                        found.add(new GeocodeAddress(point, c[1], c[0] + "市", c[4]));
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }

    private static String bare(String name) {
        String s = name == null ? "" : name.trim();
        return s.length() > 1 && "市区省县".indexOf(s.charAt(s.length() - 1)) >= 0 ? s.substring(0, s.length() - 1) : s;
    }
}
