/*
 * Saves the device position to local storage every five minutes for one order. onStartCommand
 * picks the order id. On the first start it also registers a GPS listener, which overwrites
 * latitude and longitude as fixes arrive, and starts a loop that writes them through
 * LocationLogger. The running flag is shared between onDestroy and the loop.
 */
package com.fennetor.driver.receiver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fennetor.driver.bean.LocationInfo;
import com.fennetor.driver.utils.LocationLogger;
import com.fennetor.utils.SharedPrefsHelper;

/**
 * 类型: 系统服务
 * <p/>
 * 描述: 定位信息存储服务
 */
public class LocationSaveService extends Service {

    /**
     * Cleared in onDestroy. The loop checks it only between sleeps, so up to five minutes can pass
     * before its thread exits.
     */
    private Boolean running = true;
    private String orderId = "";
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    private LocationListener locationListener;

    class LocationSaveLoop implements Runnable {

        @Override
        public void run() {

            while (running) {
                try {

                    LocationSave();
                    // 1000 * 60 * 5 = 300000 ms, which is five minutes between saves; the first
                    // save runs as soon as the loop starts.
                    Thread.sleep(1000 * 60 * 5);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart passes no intent: the order is then the stored one.
        orderId = intent != null ? intent.getStringExtra("order_id") : (String) SharedPrefsHelper.get(getApplicationContext(), "orderId", "");

        // One listener and one save loop per service, however often it is started.
        if (locationListener == null) {
            requestLocation();

            new Thread(new LocationSaveLoop()).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void LocationSave() {

        // The driver id comes from stored preferences and is empty if none is stored; the last
        // field is passed as an empty string.
        LocationInfo location = new LocationInfo(latitude, longitude, orderId, (String) SharedPrefsHelper.get(getApplicationContext(), "id", ""), "");

        LocationLogger.Local_Write(getApplicationContext(), location);
    }

    private void requestLocation() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Seeds the coordinates from the last GPS fix when GPS is on, so the first save, which
        // runs right after this, need not wait for a new fix.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {

                // 不为空时记录经纬度
                latitude = location.getLatitude();
                longitude = location.getLongitude();

            }

        }

        // Updates are requested at most once a minute (1000 * 60L ms) with no minimum distance.
        // The listener is stored so onDestroy can remove it, and its non-null value stops later
        // starts from registering again.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60L, 0, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });

    }
}
