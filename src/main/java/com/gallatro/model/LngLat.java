/*
 * Mutable pair of double coordinates, lantitude and longitude, each 0.0 until its setter is
 * called; no range is checked.
 */
package com.gallatro.model;

/**
 * 经纬度
 */
public class LngLat {
    private double lantitude;
    private double longitude;

    public double getLantitude() {
        return lantitude;
    }

    public void setLantitude(double lantitude) {
        this.lantitude = lantitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
