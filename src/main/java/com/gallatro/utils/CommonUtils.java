/*
 * Static helpers: a GCJ-02 to BD-09 coordinate shift, code-to-label mapping for order type and
 * status, millisecond timestamp formatting and dotted version comparison. The methods share no
 * state other than the X_PI constant.
 */
package com.gallatro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具
 */
public class CommonUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 高德(GCJ-02)坐标转百度(BD-09)坐标, 返回 {纬度, 经度}
     */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        // lng is treated as x and lat as y. The point's distance from the origin and its angle are
        // nudged by small sine and cosine terms of the other axis, then the fixed offsets 0.006 on
        // latitude and 0.0065 on longitude are added. CoodinateCovertor.bd_decrypt runs these
        // steps in reverse.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * 订单类型
     */
    public static String typeStr(String type) {
        // Any other code, including null, falls through to 未知, because equals is called on the
        // literal.
        if ("1".equals(type)) {
            return "充值";
        } else if ("2".equals(type)) {
            return "消费";
        }
        return "未知";
    }

    /**
     * 订单状态
     */
    public static String statusStr(String status) {
        if ("0".equals(status)) {
            return "待支付";
        } else if ("1".equals(status)) {
            return "支付成功";
        } else if ("-1".equals(status)) {
            return "失败";
        } else if ("-2".equals(status)) {
            return "超时";
        }
        return "未知";
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate1(String time) {
        // Throws NumberFormatException when time is not a decimal long; the output uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time)));
    }

    /**
     * Returns -1, 0 or 1 by comparing the dot-separated parts as numbers from the left, with a
     * missing part counted as 0. Examples: 1.2.10 against 1.2.9 gives 1, and 1.0 against 1 gives
     * 0.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? leadingNumber(pa[i]) : 0;
            long nb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (na != nb) return na < nb ? -1 : 1;
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        // Keeps only the first run of digits after any leading non-digits: 0-beta gives 0, v3
        // gives 3 and rc gives 0. A digit run too long for a long makes parseLong throw.
        String digits = s.trim().replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
