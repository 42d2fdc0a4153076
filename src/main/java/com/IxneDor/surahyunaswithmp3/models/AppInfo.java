/*
 * A mutable holder for one promoted app, filled through setters and read through getters, as the
 * tests do through Constants.arr_app_info. appImage is a drawable resource id, and unset fields
 * keep Java's defaults of null and zero.
 */
package com.IxneDor.surahyunaswithmp3.models;

/**
 * One promoted app: its name, package, drawable id and description.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private int appImage;
    private String appDescription;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppImage() {
        return appImage;
    }

    public void setAppImage(int appImage) {
        this.appImage = appImage;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }
}
