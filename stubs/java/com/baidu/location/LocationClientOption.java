// Stand-in for the Baidu location SDK: the client's settings; only the scan span is used.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored: fixes stay in android.location's WGS84, where the Baidu SDK converts them to the
     * named type.
     */
    public void setCoorType(String coorType) {
    }

    /** Least time in ms between two fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setOpenAutoNotifyMode() {
    }
}
