/*
 * Holds two string lists that Gson writes and reads as the JSON arrays authentication and
 * encryption. The add methods build each list lazily, while the setters and the two-argument
 * constructor replace the list outright.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JSScfSrtpInfo {

  @SerializedName("authentication")
  public List<String> authenticationList;

  @SerializedName("encryption")
  public List<String> encryptionList;

  public JSScfSrtpInfo() {}

  /**
   * Creates the list on first use, so callers can add without setting a list first; before any add
   * or set, the getter returns null.
   */
  public void addAuthentication(String authentication) {
    if (authenticationList == null) {
      authenticationList = new ArrayList<String>();
    }

    authenticationList.add(authentication);
  }

  public void addEncryption(String encryption) {
    if (encryptionList == null) {
      encryptionList = new ArrayList<String>();
    }

    encryptionList.add(encryption);
  }

  public List<String> getAuthenticationList() {
    return authenticationList;
  }

  public List<String> getEncryptionList() {
    return encryptionList;
  }

  public void setAuthenticationList(List<String> authenticationList) {
    this.authenticationList = authenticationList;
  }

  public void setEncryptionList(List<String> encryptionList) {
    this.encryptionList = encryptionList;
  }

  @Override
  public String toString() {
    return "JSScfSrtpInfo [authenticationList="
        + authenticationList
        + ", encryptionList="
        + encryptionList
        + "]";
  }

  /**
   * Keeps the caller's list references as given, so later add calls append to those same lists.
   */
  public JSScfSrtpInfo(List<String> authenticationList, List<String> encryptionList) {
    this.authenticationList = authenticationList;
    this.encryptionList = encryptionList;
  }
}
