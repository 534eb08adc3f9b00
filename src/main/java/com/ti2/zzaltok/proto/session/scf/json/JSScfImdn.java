/*
 * Gson data holder for a notification record with four string keys: datetime, notification,
 * message_id and disposition_noti. Every field is a nullable String, so a key missing from the
 * JSON leaves its field null, and the getters pass that null on unchanged.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfImdn {

    @SerializedName("datetime")
    public String dateTime;

    @SerializedName("notification")
    public String notification;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("disposition_noti")
    public String dispositionNoti;

    public String getDateTime() {
        return dateTime;
    }

    public String getDispositionNoti() {
        return dispositionNoti;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNotification() {
        return notification;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDispositionNoti(String dispositionNoti) {
        this.dispositionNoti = dispositionNoti;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    /**
     * Each value is wrapped in single quotes, so an empty string shows as '' and a null field
     * shows as 'null'. A real string "null" therefore prints the same as a missing value.
     */
    @Override
    public String toString() {
        return "JSScfImdn{" +
                "dateTime='" + dateTime + '\'' +
                ", notification='" + notification + '\'' +
                ", messageId='" + messageId + '\'' +
                ", dispositionNoti='" + dispositionNoti + '\'' +
                '}';
    }
}
