// Stand-in for AMap's location SDK (needs AMap's servers and a key): a fix from android.location, error code 0, or a failure with its error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    // AMap's code for a fix refused for lack of the location permission.
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
