/*
 * Shows a dialog-style screen offering navigation to a point in one of two external map apps. The
 * coordinates arrive as text extras COORDSX and COORDSY; each option checks that its app package
 * is installed, builds a URI for that app and starts it, and otherwise shows a toast and opens the
 * store page for that package. Touching outside the window closes it.
 */
package com.gallatro.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gallatro.R;
import com.gallatro.model.LngLat;
import com.gallatro.utils.CoodinateCovertor;
import com.gallatro.utils.ToastUtils;

public class MapDialogAtivity extends Activity {

    /**
     * Longitude as text from the intent; COORDSY below holds the latitude, matching how the first
     * option fills LngLat.
     */
    private String COORDSX;
    private String COORDSY;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_grade_dialog);
        //点击空白区域，关闭窗口
        setFinishOnTouchOutside(true);
        initView();
    }

    private void initView() {
        COORDSX = getIntent().getStringExtra("COORDSX");
        COORDSY = getIntent().getStringExtra("COORDSY");
        //跳转高德地图导航
        findViewById(R.id.gdLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the store when the app is missing or no app handles the intent.
                boolean installed = isInstalled("com.autonavi.minimap");
                if (installed) {
                    LngLat lngLat = new LngLat();
                    // Double.valueOf throws on a missing or non-numeric extra, so both extras must
                    // hold decimal numbers for this option.
                    lngLat.setLantitude(Double.valueOf(COORDSY));
                    lngLat.setLongitude(Double.valueOf(COORDSX));
                    //坐标转换
                    LngLat  newLatlng = CoodinateCovertor.bd_decrypt(lngLat);
                    StringBuffer stringBuffer = new StringBuffer().append("androidamap://navi?sourceApplication=")
                            .append("amap").append("&lat=").append(newLatlng.getLantitude()).append("&lon=").append(newLatlng.getLongitude())
                            .append("&keywords=").append("&dev=").append(0).append("&style=").append(2);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse(stringBuffer.toString()));
                    // Restricting the intent to the package means only that app can receive it; if
                    // it cannot, the catch sets installed to false so the store branch runs.
                    intent.setPackage("com.autonavi.minimap");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        installed = false;
                    }
                }
                if (!installed) {
                    ToastUtils.toastShort("您没有安装高德地图哦！");
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });
        //跳转百度地图导航
        findViewById(R.id.bdLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed = isInstalled("com.baidu.BaiduMap");
                if (installed) {
                    // This app gets the raw extras unconverted, in latitude,longitude order:
                    // COORDSX 116.4 and COORDSY 39.9 give location=39.9,116.4.
                    StringBuffer stringBuffer = new StringBuffer().append("baidumap://map/geocoder?location=")
                            .append(COORDSY).append(",").append(COORDSX).append("&type=TIME");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse(stringBuffer.toString()));
                    intent.setPackage("com.baidu.BaiduMap");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        installed = false;
                    }
                }
                if (!installed) {
                    ToastUtils.toastShort("您没有安装百度地图哦！");
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });
    }

    //判断手机是否安装某app
    private boolean isInstalled(String packageName) {
        // getPackageInfo with flags 0 only tests presence: it returns normally when the package is
        // known and throws NameNotFoundException otherwise.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
