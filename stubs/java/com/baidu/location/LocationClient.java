// Stand-in for the Baidu location SDK: hands on the fixes of android.location.LocationManager (GPS or network).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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

    public LocationClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Hands the last known fix (GPS, else network), if any, to the listeners on the main looper,
     * then every new fix of the enabled providers, at most one per scan span each.
     */
    public void start() {
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                // A scan span of 0 here gives updates with no minimum time, while the Baidu SDK
                // treats a span under 1000 ms as a request for a single fix.
                locationManager.requestLocationUpdates(provider, option.scanSpan, 0, updateListener,
                        Looper.getMainLooper());
            }
        }
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            final Location fix = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    public void stop() {
        locationManager.removeUpdates(updateListener);
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void deliver(Location location) {
        // The city is looked up with Geocoder for every fix whether or not setIsNeedAddress asked
        // for it, unlike the Baidu SDK, which fills in address fields only when asked.
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), cityOf(location));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }

    private String cityOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException e) {
            return null;
        }
    }
}
