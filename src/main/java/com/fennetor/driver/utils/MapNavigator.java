/*
 * Builds navigation deep links for two external map apps from a destination latitude and
 * longitude, and starts them with an Intent. The Amap route names its package explicitly. The
 * Baidu route parses an intent: URI whose fragment carries the scheme and package. isInstallByRead
 * gives callers a way to check for an app before choosing a route.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennetor.utils.LogUtil;

import java.io.File;
import java.net.URISyntaxException;

public class MapNavigator {
    public static void goToNaviActivity(Context context, String lat, String lon) {
        String naviUrl = "androidamap://navi?sourceApplication=DemoApp";
        StringBuffer stringBuffer = new StringBuffer(naviUrl);
        stringBuffer
                .append("&lat=")
                .append(lat)
                .append("&lon=")
                .append(lon)
                .append("&dev=")
                .append("1")
                .append("&style=")
                .append("2");
        LogUtil.e("高德地图导航参数为:"+stringBuffer.toString());
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));

        // Fixing the package means only that app may handle the intent; if it is absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void goToBaiduMapActivity(Context context, String lat, String lon, String coordType) {
        String uri = "intent://map/navi?";
        StringBuffer stringBuffer = new StringBuffer(uri);
        // Latitude comes before longitude, joined by a comma inside the single location parameter.
        stringBuffer.append("location=")
                .append(lat)
                .append(",")
                .append(lon)
                .append("&type=")
                .append("BLK")
                .append("&src=")
                .append("DemoApp")
                .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        LogUtil.e("百度地图导航的参数为:"+stringBuffer.toString());
        Intent intent = null;
        try {
            intent = Intent.getIntent(String
                    .valueOf(stringBuffer));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * 是否安装了指定应用
     * @param packageName 应用的包名
     * @return true 安装，false 未安装
     */
    public static boolean isInstallByRead(String packageName) {
        // Answers by whether the directory /data/data/<packageName> exists, without asking
        // PackageManager.
        return  new File("/data/data/" + packageName).exists();
    }
}
