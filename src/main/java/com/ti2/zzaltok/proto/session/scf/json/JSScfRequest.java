/*
 * Holds the common header of an SCF request (datetime, message_id, content_type) for Gson. The
 * one-argument constructor stamps the current time as a formatted string, and getTimeInMillis
 * parses that string back with the same pattern.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.DateUtil;

/** SCF Request Data. SCF 요청의 기본 정보. */
public class JSScfRequest {

  @SerializedName("datetime")
  public String dateTime;

  @SerializedName("message_id")
  public String messageId;

  @SerializedName("content_type")
  public String contentType;

  // 전송시간은 요청객체 생성시 설정해 준다.
  public JSScfRequest(String contentType) {
    this.contentType = contentType;
    // dateTime records when the object was built, not when it is sent. The pattern is in
    // SimpleDateFormat letters: the date, a literal T, the time to milliseconds, then a zone
    // offset.
    this.dateTime =
        DateUtil.toFormatString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
  }

  /**
   * Leaves all three fields null. Gson calls a no-argument constructor when one exists and then
   * fills the fields from JSON.
   */
  public JSScfRequest() {}

  public String getContentType() {
    return contentType;
  }

  public String getDateTime() {
    return dateTime;
  }

  public String getMessageId() {
    return messageId;
  }

  /**
   * Returns 0 when dateTime is null or when parsing throws. The exception's stack trace is printed
   * and not rethrown.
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

  @Override
  public String toString() {
    return "JSScfRequest [dateTime="
        + dateTime
        + ", messageId="
        + messageId
        + ", contentType="
        + contentType
        + "]";
  }
}
