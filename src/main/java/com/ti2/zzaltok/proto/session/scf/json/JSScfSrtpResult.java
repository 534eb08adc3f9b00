/*
 * Holds one SRTP result as read by Gson: an enable flag, a single authentication string and a
 * single encryption string, where JSScfSrtpInfo carries a list of each, plus master_key and
 * salt_key as strings.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfSrtpResult {

  /**
   * A boxed Boolean, so a payload without enable leaves it null, which is distinct from false.
   */
  @SerializedName("enable")
  public Boolean enable;

  @SerializedName("authentication")
  public String authentication;

  @SerializedName("encryption")
  public String encryption;

  @SerializedName("master_key")
  public String masterKey;

  @SerializedName("salt_key")
  public String saltKey;

  public String getAuthentication() {
    return authentication;
  }

  public Boolean getEnable() {
    return enable;
  }

  public String getEncryption() {
    return encryption;
  }

  public String getMasterKey() {
    return masterKey;
  }

  public String getSaltKey() {
    return saltKey;
  }

  public void setAuthentication(String authentication) {
    this.authentication = authentication;
  }

  public void setEnable(Boolean enable) {
    this.enable = enable;
  }

  public void setEncryption(String encryption) {
    this.encryption = encryption;
  }

  public void setMasterKey(String masterKey) {
    this.masterKey = masterKey;
  }

  public void setSaltKey(String saltKey) {
    this.saltKey = saltKey;
  }

  @Override
  public String toString() {
    // Prints masterKey and saltKey in full along with the other fields.
    return "JSScfSrtpResult [enable="
        + enable
        + ", authentication="
        + authentication
        + ", encryption="
        + encryption
        + ", masterKey="
        + masterKey
        + ", saltKey="
        + saltKey
        + "]";
  }
}
