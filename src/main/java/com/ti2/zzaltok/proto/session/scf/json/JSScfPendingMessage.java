/*
 * Gson data holder for one queued message inside a pending-download response: action, sender and
 * receiver ids, group, sid, a store_and_forward value, incoming time, and the message body as a
 * JSScfDataRcv. Every field except message is a primitive, so a missing key reads as 0; only
 * message can be null.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfPendingMessage {

    @SerializedName("action")
    public int action;

    /**
     * from and to are plain long numbers here, not nested user objects.
     */
    @SerializedName("from")
    public long from;

    @SerializedName("to")
    public long to;

    @SerializedName("group")
    public int group;

    @SerializedName("sid")
    public long sid;

    /**
     * Field and accessor names keep the underscores of their JSON keys, as incoming_time does.
     */
    @SerializedName("store_and_forward")
    public int store_and_forward;

    @SerializedName("incoming_time")
    public long incoming_time;

    /**
     * Nested JSScfDataRcv body; this is the only field that can be null after parsing.
     */
    @SerializedName("message")
    public JSScfDataRcv message;

    public int getAction() {
        return action;
    }

    public long getFrom() {
        return from;
    }

    public int getGroup() {
        return group;
    }

    public long getIncoming_time() {
        return incoming_time;
    }

    public JSScfDataRcv getMessage() {
        return message;
    }

    public long getSid() {
        return sid;
    }

    public int getStore_and_forward() {
        return store_and_forward;
    }

    public long getTo() {
        return to;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setIncoming_time(long incoming_time) {
        this.incoming_time = incoming_time;
    }

    public void setMessage(JSScfDataRcv message) {
        this.message = message;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStore_and_forward(int store_and_forward) {
        this.store_and_forward = store_and_forward;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
