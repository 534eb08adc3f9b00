/*
 * Holds the common header of an SCF response plus its nested result, as Gson maps the
 * content_type, datetime, message_id and result keys. Unlike the request header, nothing here
 * stamps dateTime; it comes only from JSON or from setDateTime.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.DateUtil;

/** SCF Response Data. SCF 응답의 기본 정보. */
public class JSScfResponse {

  @SerializedName("content_type")
  public String contentType;

  @SerializedName("datetime")
  public String dateTime;

  @SerializedName("message_id")
  public String messageId;

  @SerializedName("result")
  public JSScfResult result;

  /**
   * Gson uses this no-argument constructor, so every field starts null until JSON or a setter
   * fills it.
   */
  public JSScfResponse() {}

  public String getContentType() {
    return contentType;
  }

  public String getDateTime() {
    return dateTime;
  }

  public String getMessageId() {
    return messageId;
  }

  public JSScfResult getResult() {
    return result;
  }

  /**
   * Parses dateTime with the same pattern the request header writes. A null or unparseable value
   * yields 0 after its stack trace is printed.
   */
  public long getTimeInMillis() {
    if (dateTime != null) {
      try {
        long time = DateUtil.toFormatTimeMillis(dateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return time;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return 0;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setResult(JSScfResult result) {
    this.result = result;
  }

  @Override
  public String toString() {
    return "JSScfResponse [dateTime="
        + dateTime
        + ", messageId="
        + messageId
        + ", contentType="
        + contentType
        + ", result="
        + result
        + "]";
  }
}
