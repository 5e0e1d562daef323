/*
 * Holds process-wide state, reached through getInstance once onCreate has run. At start-up
 * onCreate opens the userInfo preferences, applies an optional backend address to every HTTP
 * adapter and to WXEntryActivity, and writes the launcher icon to two local files for sharing. The
 * fields then carry data between screens: a single row, a list of rows, branch membership by
 * branch id and a first-entry flag.
 */
package com.gallatro.base;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.internal.LinkedTreeMap;
import com.gallatro.R;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.HttpHotelAdapter;
import com.gallatro.http.HttpPointAdapter;
import com.gallatro.http.HttpQcAdapter;
import com.gallatro.http.HttpVersionAdapter;
import com.gallatro.model.NetFreeBranchModel;
import com.gallatro.utils.LogUtils;
import com.gallatro.utils.SpUtil;
import com.gallatro.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;
    /** 分享用的本地图片 */
    public static String ImagePath;
    /** 邀请好友分享用的本地图片 */
    public static String ImagePath3;
    private SpUtil spUtil;
    /** 页面间传递的数据 */
    private LinkedTreeMap linkedTreeMap;
    private List<LinkedTreeMap> linkedTreeMapList;
    /** 各门店的会员信息, key 为门店 id */
    private HashMap<String, NetFreeBranchModel> netFreeBranchModelHashMap;
    /** 本次启动是否第一次进入 */
    private boolean firstEnter = true;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        spUtil = new SpUtil(this, "userInfo");
        // System.getProperty returns null when the property is unset, and setBackend then leaves
        // every default address as it is.
        setBackend(System.getProperty("gallatro.backend"));
        // Both share images are the same launcher icon, saved under two file names.
        ImagePath = saveShareImage("share_logo.png");
        ImagePath3 = saveShareImage("share_invite.png");
    }

    /**
     * 设置了后台地址时, 所有接口都改用这个地址
     */
    private static void setBackend(String url) {
        // Both null and empty values keep the built-in addresses.
        if (url == null || url.length() == 0) {
            return;
        }
        // A value without a trailing slash gets one, so that paths appended to these bases join
        // correctly.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Every base-address field of the HTTP adapters and of the WeChat entry screen gets the
        // same value, and each adapter's requestSerives and noJsonSerives are set to null with it.
        HttpAdapter.HEAD_URL = url;
        HttpAdapter.yhqlUrl = url;
        HttpAdapter.jftplUrl = url;
        HttpAdapter.hotelUrl = url;
        HttpAdapter.requestSerives = null;
        HttpAdapter.noJsonSerives = null;
        HttpQcAdapter.HEAD_URL = url;
        HttpQcAdapter.yhqlUrl = url;
        HttpQcAdapter.jftplUrl = url;
        HttpQcAdapter.hotelUrl = url;
        HttpQcAdapter.requestSerives = null;
        HttpQcAdapter.noJsonSerives = null;
        HttpHotelAdapter.HEAD_URL = url;
        HttpHotelAdapter.requestSerives = null;
        HttpHotelAdapter.noJsonSerives = null;
        HttpPointAdapter.HEAD_URL = url;
        HttpPointAdapter.requestSerives = null;
        HttpPointAdapter.noJsonSerives = null;
        HttpVersionAdapter.HEAD_URL = url;
        HttpVersionAdapter.requestSerives = null;
        HttpVersionAdapter.noJsonSerives = null;
        WXEntryActivity.WX_URL = url;
    }

    /**
     * 把应用图标存成本地图片, 供分享使用
     */
    private String saveShareImage(String name) {
        // getExternalFilesDir returns null when shared storage is unavailable; the app's internal
        // files directory is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, name);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // If the icon cannot be decoded, the path is returned with nothing written, so the file
        // may not exist.
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the path is still returned to the caller.
            LogUtils.loge("保存分享图片失败:" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public SpUtil getSpUtil() {
        return spUtil;
    }

    public LinkedTreeMap getLinkedTreeMap() {
        return linkedTreeMap;
    }

    public void setLinkedTreeMap(LinkedTreeMap linkedTreeMap) {
        this.linkedTreeMap = linkedTreeMap;
    }

    public List<LinkedTreeMap> getlinkedTreeMapList() {
        return linkedTreeMapList;
    }

    public void setlinkedTreeMapList(List<LinkedTreeMap> linkedTreeMapList) {
        this.linkedTreeMapList = linkedTreeMapList;
    }

    public HashMap<String, NetFreeBranchModel> getNetFreeBranchModelHashMap() {
        return netFreeBranchModelHashMap;
    }

    public void setNetFreeBranchModelHashMap(HashMap<String, NetFreeBranchModel> netFreeBranchModelHashMap) {
        this.netFreeBranchModelHashMap = netFreeBranchModelHashMap;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    /**
     * This is one-way: no method resets it to true, so it stays false until the process restarts.
     */
    public void setNotFirstEnter() {
        firstEnter = false;
    }
}
