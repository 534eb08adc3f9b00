/*
 * Location-event request body that extends JSScfRequest with sid, the sender, a timestamp string
 * and one JSScfPoi point. The no-argument constructor fixes the content type to
 * location/event/info, while the other constructor passes the caller's value to JSScfRequest.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSScfLocationEventReq extends JSScfRequest {

    @SerializedName("sid")
    public Long sid;

    @SerializedName("from")
    public JSUser from;

    @SerializedName("timestamp")
    public String timeStamp;

    /**
     * Nested point object under the JSON key poi. It is null until set, and when printed it uses
     * JSScfPoi's own toString.
     */
    @SerializedName("poi")
    public JSScfPoi poi;

    public JSScfLocationEventReq() {
        super("location/event/info");
    }

    public JSScfLocationEventReq(String contentType) {
        super(contentType);
    }

    public JSUser getFrom() {
        return from;
    }

    public JSScfPoi getPoi() {
        return poi;
    }

    public Long getSid() {
        return sid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setPoi(JSScfPoi poi) {
        this.poi = poi;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * poi appears as JSScfPoi's bracketed text inside this line, followed by the parent's fields
     * from super.toString().
     */
    @Override
    public String toString() {
        return "JSScfLocationEventReq{" +
                "sid=" + sid +
                ", from=" + from +
                ", timeStamp='" + timeStamp + '\'' +
                ", poi=" + poi +
                "} " + super.toString();
    }
}
