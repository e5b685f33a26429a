/*
 * Getters-only holder. info and path are null when the reply omits them.
 */
package com.fennetor.driver.bean;

/**
 * The data of /commons/check_update: release notes and the APK's address.
 */
public class VersionInfo {
    private String info;
    private String path;

    public String getInfo() {
        return info;
    }

    public String getPath() {
        return path;
    }
}
