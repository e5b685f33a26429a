/*
 * Reports the device position for an order to the server every five minutes. A Baidu
 * LocationClient feeds ReportLocationListener, which overwrites latitude and longitude. ReportLoop
 * polls once a second until both values are non-zero, then calls LocationReport and sleeps five
 * minutes between reports. LocationReport AES-encrypts the order id and coordinates with the
 * stored dynamic key and posts them, and ReportResponseCallback handles the reply and can stop the
 * service. The running flag is shared by the loop, onDestroy and that callback.
 */
package com.fennetor.driver.receiver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.crypto.AesCipher;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型: 系统服务
 * <p/>
 * 描述: 定位上报服务
 */
public class PositionReportService extends Service {

    public LocationClient locationClient = null;
    public BDLocationListener locationListener;

    /**
     * Volatile so that a write from onDestroy or from the callback is seen by the loop thread.
     */
    volatile Boolean running = true;
    private String orderId = "";
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    private Thread reportLoop;

    class ReportLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();

            LogUtil.e("当前的经纬度为：" + "latitude=" + latitude + ",lontitude=" + longitude);
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    class ReportLoop implements Runnable {

        @Override
        public void run() {

            while (running) {
                // A value of 0 in either coordinate counts as no fix yet, so the loop waits in
                // one-second steps until the listener has set both.
                if (longitude != 0 && latitude != 0) {
                    LocationReport();
                    try {
                        Thread.sleep(1000 * 60 * 5); //5分中后执行
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(1000); //等待定位结果
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationListener = new ReportLocationListener();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        DriverUtils.initLocation(locationClient);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            // A sticky restart delivers a null intent; the catch then keeps the previous orderId,
            // which starts empty.
            orderId = intent.getStringExtra("order_id");

        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        // One report loop per service, however often it is started.
        if (reportLoop == null) {
            reportLoop = new Thread(new ReportLoop());
            reportLoop.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Stopping the client ends location callbacks, and the loop exits the next time it checks
        // running.
        locationClient.stop();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void LocationReport() {

        String url = ApiUrls.saveLineTrackUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(getApplicationContext(), "access_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // Coordinates are sent as the string form of the Double, so 31.2 becomes "31.2".
        map.put("lng", longitude + "");
        map.put("lat", latitude + "");

        // 日志中不输出 access_token
        LogUtil.e("上报车辆当前位置的经纬度url:" + ApiUrls.saveLineTrackUrl);

        String param = JSON.toJSONString(map);
        String data = "";
        try {
            // If encryption throws, data stays empty and the post still goes out with an empty
            // encrypt_data.
            data = AesCipher.encrypt((String) SharedPrefsHelper.get(getApplicationContext(), "dynamic_key", ""), param);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("encrypt_data", data);

        // The callback runs when the HTTP call ends, and an error reported there stops the whole
        // service.
        OkHttpUtils.post().url(url).params(mapParams).build().execute(new ReportResponseCallback(PositionReportService.this));

    }

}
