/*
 * Version-check answer model whose fields are read through getters.
 */
package com.belderix.android.netWork.beans;

import com.google.gson.annotations.SerializedName;

public class CheckVersionBean {
    private int status;
    /**
     * SerializedName maps the snake_case JSON keys version_code, version_name and download_url
     * onto camelCase fields. status and description use their own field names as keys.
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("download_url")
    private String downloadUrl;
    private String description;

    public int getStatus() { return status; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getDescription() { return description; }
}
