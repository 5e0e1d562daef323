// Stand-in for the AMap search SDK (com.amap.api.services), written for this project: the reverse
// geocoding result type named by OnGeocodeSearchListener (the app starts no reverse geocoding).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
