/*
 * Describes the running device to the server. It is either filled by Gson from JSON or built from
 * an Android Context, whose constructors gather OS type and version, device id, telecom code and
 * name, network type and model through helper classes. Before a value is stored, spaces become
 * underscores in most fields and are removed from telecomCode. toQueryParam sends five of these
 * fields as a GET query string, while the whole object serializes under the hyphenated keys.
 */
package com.ti2.zzaltok.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.zzaltok.common.PTTUtil;

public class JSUserDevice {


  @SerializedName("os-type")
  public String osType;
  @SerializedName("os-version")
  public String osVersion;
  @SerializedName("device-id")
  public String deviceID;
  @SerializedName("telecom-code")
  public String telecomCode;
  @SerializedName("telecom-str")
  public String telecomStr;
  @SerializedName("net-type")
  public String netType;
  @SerializedName("pn-reg-id")
  public String pnRegID;
  /**
   * Neither constructor sets this field; it gets a value only from the setter or from parsed JSON.
   */
  @SerializedName("pn-aom-id")
  public String pnAomID;
  /**
   * The JSON key is device-model even though the field is named deviceName.
   */
  @SerializedName("device-model")
  public String deviceName;

  public String getDeviceID() {
    return deviceID;
  }


  public String getDeviceName() {
    return deviceName;
  }


  public String getNetType() {
    return netType;
  }


  public String getOsType() {
    return osType;
  }


  public String getOsVersion() {
    return osVersion;
  }


  public String getPnAomID() {
    return pnAomID;
  }


  public String getPnRegID() {
    return pnRegID;
  }


  public String getTelecomCode() {
    return telecomCode;
  }


  public String getTelecomStr() {
    return telecomStr;
  }


  public void setDeviceID(String deviceID) {
    this.deviceID = deviceID;
  }


  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }


  public void setNetType(String netType) {
    this.netType = netType;
  }


  public void setOsType(String osType) {
    this.osType = osType;
  }


  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }


  public void setPnAomID(String pnAomID) {
    this.pnAomID = pnAomID;
  }


  public void setPnRegID(String pnRegID) {
    this.pnRegID = pnRegID;
  }


  public void setTelecomCode(String telecomCode) {
    this.telecomCode = telecomCode;
  }


  public void setTelecomStr(String telecomStr) {
    this.telecomStr = telecomStr;
  }

  /*
   : params which are used at GET query string
  */
  public String toQueryParam() {
    // Values are URL encoded, and the constructors also replace spaces;
    // a null field appears as the text "null". Only these five fields go into the query string.
    // For example, a value "a b" arrives as "a_b".
    return "?os-type=" + Uri.encode(osType) + "&os-version=" + Uri.encode(osVersion) +
            "&telecom-code=" + Uri.encode(telecomCode) + "&telecom-str=" + Uri.encode(telecomStr) +
            "&net-type=" + Uri.encode(netType);
  }

  /**
   * Prints all nine fields unquoted, so a null shows as null.
   */
  @Override
  public String toString() {
    return "JSUserDevice [osType=" + osType + ", osVersion=" + osVersion + ", deviceID=" + deviceID +
            ", telecomCode=" + telecomCode + ", telecomStr=" + telecomStr + ", netType=" + netType +
            ", pnRegID=" + pnRegID + ", pnAomID=" + pnAomID + ", deviceName=" + deviceName + "]";
  }

  /**
   * Leaves every field null, for Gson or for callers that fill the object through setters.
   */
  public JSUserDevice() {
  }


  /**
   * Calls each helper twice, once to test for null and once to read the value to rewrite; a null
   * result leaves the field null. Here telecomStr is always the fixed text UC and pnRegID stays
   * null.
   */
  public JSUserDevice(Context context) {
    // A type such as "my os" is stored as "my_os".
    osType = BuildUtil.getType() != null ? BuildUtil.getType().replace(" ", "_") : null;
    osVersion = BuildUtil.getVersion() != null ? BuildUtil.getVersion().replace(" ", "_") : null;
    deviceID = PTTUtil.getDeviceId(context);
    // Spaces are dropped rather than turned into underscores, so "12 34" is stored as "1234".
    telecomCode = PhoneUtil.getTelecomCode(context) != null ? PhoneUtil.getTelecomCode(context).replace(" ", "") : null;
    telecomStr = "UC";
    netType = NetworkUtil.getNetworkType(context);
    deviceName = PhoneUtil.getDeviceName() != null ? PhoneUtil.getDeviceName().replace(" ", "_") : null;
  }

  /**
   * Unlike the constructor above, telecomStr comes from the telecom name with spaces turned into
   * underscores, and deviceName is stored as returned, spaces included.
   */
  public JSUserDevice(Context context, String pnRegID) {
    osType = BuildUtil.getType() != null ? BuildUtil.getType().replace(" ", "_") : null;
    osVersion = BuildUtil.getVersion() != null ? BuildUtil.getVersion().replace(" ", "_") : null;
    deviceID = PTTUtil.getDeviceId(context);
    telecomCode = PhoneUtil.getTelecomCode(context) != null ? PhoneUtil.getTelecomCode(context).replace(" ", "") : null;
    telecomStr = PhoneUtil.getTelecomName(context) != null ? PhoneUtil.getTelecomName(context).replace(" ", "_") : null;
    netType = NetworkUtil.getNetworkType(context);
    deviceName = PhoneUtil.getDeviceName();
    // A null or empty id leaves pnRegID null instead of storing an empty string.
    if (!TextUtils.isEmpty(pnRegID)) {
      this.pnRegID = pnRegID;
    }
  }

}
