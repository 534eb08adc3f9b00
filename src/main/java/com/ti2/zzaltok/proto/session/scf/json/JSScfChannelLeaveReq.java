/*
 * Carries a request to leave a room channel, naming the session, the departing user, a cause, the
 * roaming value and the call id. The no-argument constructor fixes the request path to
 * room/channel/leave, and the second constructor supplies one chosen by the caller.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSScfChannelLeaveReq extends JSScfRequest {
    @SerializedName("sid")
    public Long sid;
    @SerializedName("from")
    public JSUser from;
    @SerializedName("cause")
    public JSScfCause cause;
    @SerializedName("roaming")
    public String roaming;
    @SerializedName("call_id")
    public String callId;

    public JSScfChannelLeaveReq() {
        super("room/channel/leave");
    }

    public String getCallId() {
        return callId;
    }

    public JSScfCause getCause() {
        return cause;
    }

    public JSUser getFrom() {
        return from;
    }

    public String getRoaming() {
        return roaming;
    }

    public Long getSid() {
        return sid;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCause(JSScfCause cause) {
        this.cause = cause;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Lists only the five fields declared here and does not append the superclass's toString.
        return "JSScfChannelLeaveReq [sid=" + sid + ", from=" + from
                + ", cause=" + cause + ", roaming=" + roaming + ", callId="
                + callId + "]";
    }

    public JSScfChannelLeaveReq(String path) {
        super(path);
    }
}
