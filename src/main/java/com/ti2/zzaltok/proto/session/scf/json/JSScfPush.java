/*
 * Holds one push message as Gson reads it from JSON. Each field carries a @SerializedName that
 * binds it to a snake_case key such as room_no or send_time, and sender is read as a nested JSUser
 * object. The class has only plain getters, setters and a toString with no checks, so every value
 * stays exactly as the JSON gave it.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

/** SCF Push Data. */
public class JSScfPush {
  @SerializedName("message_id")
  public String messageId;

  @SerializedName("msgtype")
  public String msgType;

  @SerializedName("password")
  public String password;

  @SerializedName("room_no")
  public String roomNo;

  @SerializedName("room_text")
  public String roomText;

  @SerializedName("send_time")
  public String sendTime;

  @SerializedName("sender")
  public JSUser sender;

  /**
   * A primitive long, so a payload without sid leaves it at 0, while the String fields and sender
   * stay null when their keys are missing.
   */
  @SerializedName("sid")
  public long sid;

  public String getMessageId() {
    return messageId;
  }

  public String getMsgType() {
    return msgType;
  }

  public String getPassword() {
    return password;
  }

  public String getRoomNo() {
    return roomNo;
  }

  public String getRoomText() {
    return roomText;
  }

  public String getSendTime() {
    return sendTime;
  }

  public JSUser getSender() {
    return sender;
  }

  public long getSid() {
    return sid;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setRoomNo(String roomNo) {
    this.roomNo = roomNo;
  }

  public void setRoomText(String roomText) {
    this.roomText = roomText;
  }

  public void setSendTime(String sendTime) {
    this.sendTime = sendTime;
  }

  public void setSender(JSUser sender) {
    this.sender = sender;
  }

  public void setSid(long sid) {
    this.sid = sid;
  }

  @Override
  public String toString() {
    // Lists every field, password included, in an order that differs from the declaration order.
    return "JSScfPush [msgType="
        + msgType
        + ", sid="
        + sid
        + ", roomNo="
        + roomNo
        + ", roomText="
        + roomText
        + ", password="
        + password
        + ", sender="
        + sender
        + ", sendTime="
        + sendTime
        + ", messageId="
        + messageId
        + "]";
  }
}
