// Stand-in for AMap's location SDK (needs AMap's servers and a key): takes its fixes from Android's LocationManager (GPS and network providers).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands provider fixes to the listener on the main thread: the newest cached GPS or network fix,
 * then live updates unless once mode already has one; once mode keeps only the first.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean located;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the newest last known fix of the GPS and network providers, then (unless a once
     * location already has its fix) asks both for updates, delivered on the main thread.
     */
    public void startLocation() {
        located = false;
        try {
            Location last = null;
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                final AMapLocation fix = new AMapLocation(last);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix);
                    }
                });
                if (option.isOnceLocation()) {
                    return;
                }
            }
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // Unlike AMap, which locates at the option's interval and stops on
                    // stopLocation, this asks for every fix and, outside once mode, never
                    // unsubscribes.
                    locationManager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            final AMapLocation failure = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(failure);
                }
            });
        }
    }

    private void deliver(AMapLocation location) {
        if (option.isOnceLocation()) {
            if (located) {
                return;
            }
            located = true;
            locationManager.removeUpdates(updates);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
