/*
 * Inverse of CommonUtils.gaoDeToBaidu: it removes the fixed offsets, subtracts the radius and
 * angle nudges, and returns the shifted point as a new LngLat without changing the argument.
 */
package com.gallatro.utils;

import com.gallatro.model.LngLat;

/**
 * 坐标转换
 */
public class CoodinateCovertor {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度(BD-09)坐标转高德(GCJ-02)坐标
     */
    public static LngLat bd_decrypt(LngLat bd) {
        double x = bd.getLongitude() - 0.0065;
        double y = bd.getLantitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        LngLat gd = new LngLat();
        gd.setLongitude(z * Math.cos(theta));
        gd.setLantitude(z * Math.sin(theta));
        return gd;
    }
}
