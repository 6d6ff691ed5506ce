// Stand-in for AMap's search SDK (needs AMap's servers and a key): reverse geocoding through Android's Geocoder on a background thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

/**
 * Answers reverse queries on a new thread and posts to the listener on the main thread: 1000 with
 * a result, whose address is null when none is found, or 1900 and a null result on an I/O error.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the point up off the main thread and reports on it. The formatted address is the
     * found address's lines joined, the city its locality; no address found gives a result
     * without one.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    LatLonPoint point = query.getPoint();
                    List<Address> addresses = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                    RegeocodeAddress regeocodeAddress = null;
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder lines = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            lines.append(address.getAddressLine(i));
                        }
                        regeocodeAddress = new RegeocodeAddress(lines.toString(), address.getLocality());
                    }
                    result = new RegeocodeResult(regeocodeAddress);
                } catch (IOException e) {
                    code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
                }
                final RegeocodeResult answer = result;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }
}
