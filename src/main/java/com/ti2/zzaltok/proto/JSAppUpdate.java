/*
 * Holds one app update entry that Gson maps from JSON using the hyphenated and underscored keys in
 * the annotations, with plain getters and setters over each field. Only forceUpdate is boxed, so a
 * missing value can be told apart from a sent one and is replaced by a default when read.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSAppUpdate {

    /**
     * This is a primitive field, so when the key is absent it stays 0 rather than null.
     */
    @SerializedName("store-type")
    private int storeType;

    @SerializedName("os-type")
    private String osType;

    @SerializedName("app-version")
    private String appVersion;

    @SerializedName("download-url")
    private String downloadUrl;

    @SerializedName("description")
    private String description;

    /**
     * Boxed so that a missing key leaves null, which getForceUpdate turns into 2.
     */
    @SerializedName("force-update")
    private Integer forceUpdate;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("version")
    private String version;

    @SerializedName("update_date")
    private String updateDate;

    /**
     * The accessor pair is named getAppDownloadUrl and setAppDownloadUrl, not after the field
     * downloadUrl.
     */
    public String getAppDownloadUrl() {
        return downloadUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the sent value, or 2 when none was set. For example, JSON without force-update
     * yields 2, while a force-update of 0 yields 0.
     */
    public int getForceUpdate() {

        return forceUpdate != null ? forceUpdate : 2;
    }

    public String getOsType() {
        return osType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getVersion() {
        return version;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.downloadUrl = appDownloadUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Takes an int, so once the value is set through here the field can no longer be null and the
     * default of 2 no longer applies.
     */
    public void setForceUpdate(int force_update) {
        this.forceUpdate = force_update;
    }

    public void setOsType(String os_type) {
        this.osType = os_type;
    }

    public void setPackageName(String package_name) {
        this.packageName = package_name;
    }

    public void setStoreType(int store_type) {
        this.storeType = store_type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints forceUpdate as stored, so a missing value shows null here even though
        // getForceUpdate reports 2.
        return "JSAppUpdate [storeType=" + storeType + ", osType=" + osType
                + ", appVersion=" + appVersion + ", downloadUrl=" + downloadUrl
                + ", description=" + description + ", forceUpdate="
                + forceUpdate + ", packageName=" + packageName + ", version="
                + version + ", updateDate=" + updateDate + "]";
    }
}
