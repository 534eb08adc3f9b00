/*
 * Gson data holder for one message: session id, send time, sender, message id, content type, text
 * and a nested additional_info object. The sender is parsed into JSScfFrom and the extra data into
 * JSScfAdditionalInfo, so these three types form one nested JSON tree. Getter names follow the
 * field names, including the underscored ones.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfMessage {

    /**
     * Primitive long, so a message without sid reads as 0 rather than null.
     */
    @SerializedName("sid")
    public long sid;

    @SerializedName("datetime")
    public String datetime;

    /**
     * Nested sender object; it is null when the JSON has no from key.
     */
    @SerializedName("from")
    public JSScfFrom from;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("content_type")
    public String content_type;

    @SerializedName("text")
    public String text;

    /**
     * Nested object under additional_info. It is null when the key is absent, so check
     * getAdditional_info() before using the result.
     */
    @SerializedName("additional_info")
    public JSScfAdditionalInfo additional_info;

    public JSScfAdditionalInfo getAdditional_info() {
        return additional_info;
    }

    public String getDatetime() {
        return datetime;
    }

    public JSScfFrom getFrom() {
        return from;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSid() {
        return sid;
    }

    public String getText() {
        return text;
    }

    public void setAction(String action) {
        this.text = action;
    }

    public void setAdditional_info(JSScfAdditionalInfo additional_info) {
        this.additional_info = additional_info;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMessage(JSScfFrom from) {
        this.from = from;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTo(String to) {
        this.content_type = to;
    }
}
