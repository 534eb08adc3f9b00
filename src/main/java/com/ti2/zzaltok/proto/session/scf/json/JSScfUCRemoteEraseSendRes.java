/*
 * Holds a reply body as Gson reads it: content_type, incoming_time as a long and a nested
 * JSScfResult under result.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfUCRemoteEraseSendRes {

  @SerializedName("content_type")
  public String contentType;

  /**
   * A primitive long, so a missing incoming_time reads as 0 rather than null.
   */
  @SerializedName("incoming_time")
  public long incomingTime;

  @SerializedName("result")
  public JSScfResult result;

  public String getContentType() {
    return contentType;
  }

  public long getIncomingTime() {
    return incomingTime;
  }

  public JSScfResult getResult() {
    return result;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setIncomingTime(long incomingTime) {
    this.incomingTime = incomingTime;
  }

  public void setResult(JSScfResult result) {
    this.result = result;
  }
}
