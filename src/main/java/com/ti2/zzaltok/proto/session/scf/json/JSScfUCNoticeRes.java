/*
 * Holds a notice reply as Gson reads it: content_type, incoming_time as a long, a nested result
 * and a list of users.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

import java.util.List;

public class JSScfUCNoticeRes {

  @SerializedName("content_type")
  public String contentType;

  /**
   * A primitive field, so a missing incoming_time reads as 0.
   */
  @SerializedName("incoming_time")
  public long incomingTime;

  @SerializedName("result")
  public JSScfResult result;

  /**
   * The JSON key is member, not invalid_members. Gson fills this list from that array and leaves
   * it null when the key is absent.
   */
  @SerializedName("member")
  public List<JSUser> invalidMembers;

  public String getContentType() {
    return contentType;
  }

  public long getIncomingTime() {
    return incomingTime;
  }

  public List<JSUser> getInvalidMembers() {
    return invalidMembers;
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

  public void setInvalidMembers(List<JSUser> invalidMembers) {
    this.invalidMembers = invalidMembers;
  }

  public void setResult(JSScfResult result) {
    this.result = result;
  }

  @Override
  public String toString() {
    return "JSScfUCNoticeRes{"
        + "contentType='"
        + contentType
        + '\''
        + ", incomingTime="
        + incomingTime
        + ", result="
        + result
        + ", invalidMembers="
        + invalidMembers
        + '}';
  }
}
