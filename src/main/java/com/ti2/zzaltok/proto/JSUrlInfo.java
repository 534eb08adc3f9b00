/*
 * Carries five strings that Gson reads from the hyphenated keys privacy-md-info, location-info,
 * service-info, app-download and app-download-text. Nothing here checks or parses the values, so
 * each getter returns null when its key was absent.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSUrlInfo {

  @SerializedName("privacy-md-info")
  private String privacyMdInfo;
  @SerializedName("location-info")
  private String locationInfo;
  @SerializedName("service-info")
  private String serviceInfo;
  @SerializedName("app-download")
  private String appDownload;
  @SerializedName("app-download-text")
  private String appDownloadText;

  public String getAppDownload() {
    return appDownload;
  }

  public String getAppDownloadText() {
    return appDownloadText;
  }

  public String getLocationInfo() {
    return locationInfo;
  }

  public String getPrivacyMdInfo() {
    return privacyMdInfo;
  }

  public String getServiceInfo() {
    return serviceInfo;
  }

  public void setAppDownload(String appDownload) {
    this.appDownload = appDownload;
  }

  public void setAppDownloadText(String appDownloadText) {
    this.appDownloadText = appDownloadText;
  }

  public void setLocationInfo(String locationInfo) {
    this.locationInfo = locationInfo;
  }

  public void setPrivacyMdInfo(String privacyMdInfo) {
    this.privacyMdInfo = privacyMdInfo;
  }

  public void setServiceInfo(String serviceInfo) {
    this.serviceInfo = serviceInfo;
  }

  @Override
  public String toString() {
    // Wraps every value in single quotes, so a null field prints as 'null' and cannot be told
    // apart from the text "null"; an empty string prints as ''.
    return "JSUrlInfo{" +
            "privacyMdInfo='" + privacyMdInfo + '\'' +
            ", locationInfo='" + locationInfo + '\'' +
            ", serviceInfo='" + serviceInfo + '\'' +
            ", appDownload='" + appDownload + '\'' +
            ", appDownloadText='" + appDownloadText + '\'' +
            '}';
  }
}
