package com.calrezo.app.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class MapUtils {

    /**
     * The straight-line distance between two points in kilometres (callers append "km").
     */
    public static double getDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end) / 1000.0;
    }
}
