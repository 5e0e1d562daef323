// Stand-in for the AMap location SDK (com.amap.api.location), written for this project. Location is
// a device that is not here: the position and address come from the system properties "amap.lat",
// "amap.lng", "amap.province", "amap.city" and "amap.district" (default: 杭州市 上城区) and are
// delivered to the listener on the main looper, once or every interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "30.274085")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "120.15507")));
        } catch (NumberFormatException e) {
            location.setError(1, "amap.lat/amap.lng is not a number");
            return location;
        }
        if (option.needAddress) {
            location.setAddress(System.getProperty("amap.province", "浙江省"),
                    System.getProperty("amap.city", "杭州市"), System.getProperty("amap.district", "上城区"));
        }
        return location;
    }
}
