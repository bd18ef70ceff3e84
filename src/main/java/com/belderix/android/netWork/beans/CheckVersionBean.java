package com.belderix.android.netWork.beans;

public class CheckVersionBean {
    private int status;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public int getStatus() { return status; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getDescription() { return description; }
}
