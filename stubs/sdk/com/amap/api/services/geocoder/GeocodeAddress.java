// Stand-in for the AMap search SDK (com.amap.api.services), written for this project: one place found by geocoding.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String province;
    private final String city;
    private final String adcode;

    GeocodeAddress(LatLonPoint latLonPoint, String province, String city, String adcode) {
        this.latLonPoint = latLonPoint;
        this.province = province;
        this.city = city;
        this.adcode = adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdcode() {
        return adcode;
    }
}
