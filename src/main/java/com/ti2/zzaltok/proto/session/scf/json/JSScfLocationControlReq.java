/*
 * Location-control request body that extends JSScfRequest with sid, the sender, a timestamp string
 * and a list of target ids under the JSON key target. The no-argument constructor fixes the
 * content type to location/control/info/request, while the other constructor lets the caller
 * choose it.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

import java.util.List;

public class JSScfLocationControlReq extends JSScfRequest {

    @SerializedName("sid")
    public Long sid;

    @SerializedName("from")
    public JSUser from;

    @SerializedName("timestamp")
    public String timeStamp;

    /**
     * Holds target ids as boxed Longs; the field stays null until setTargetList is called or Gson
     * fills it.
     */
    @SerializedName("target")
    public List<Long> targetList;

    public JSScfLocationControlReq() {
        super("location/control/info/request");
    }

    public JSScfLocationControlReq(String contentType) {
        super(contentType);
    }

    public JSUser getFrom() {
        return from;
    }

    public Long getSid() {
        return sid;
    }

    public List<Long> getTargetList() {
        return targetList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setTargetList(List<Long> targetList) {
        this.targetList = targetList;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Prints this class's fields first, with timeStamp quoted, then the JSScfRequest text from
     * super.toString().
     */
    @Override
    public String toString() {
        return "JSScfLocationControlReq{" +
                "sid=" + sid +
                ", from=" + from +
                ", timeStamp='" + timeStamp + '\'' +
                ", targetList=" + targetList +
                "} " + super.toString();
    }
}
