package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of an SCF reply. code is a primitive, so a missing key parses as 0.
 */
public class JSScfResult {

  @SerializedName("code")
  public int code;

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "JSScfResult [code=" + code + "]";
  }
}
