/*
 * Builds a message send request from one user to a list of destination users, with a numeric
 * message type. Both constructors fix content_type to the same send operation string. They differ
 * only in whether messageType is given. json2String passes the object to JSUtil, and json2URL
 * returns the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsSendSmsReq implements ProtoDefine.IBaseReq {

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("from")
    public JSUser from;

    /**
     * The Java name differs from the JSON key dstusers, so renaming the field is harmless but
     * changing the annotation changes the wire format.
     */
    @SerializedName("dstusers")
    public List<String> dstUserList;

    /**
     * A primitive int, so an object built with the no-arg constructor also sends 0 unless a setter
     * changes it.
     */
    @SerializedName("message_type")
    public int messageType;

    public String getContentType() {
        return contentType;
    }

    public List<String> getDstUserList() {
        return dstUserList;
    }

    public JSUser getFrom() {
        return from;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDstUserList(List<String> dstUserList) {
        this.dstUserList = dstUserList;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String json2URL(Context context) {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append("/httpenabler/PRM/2.0/");

        return sbUrl.toString();
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String toString() {
        // Prints the list and the sender through their own toString methods.
        return "JSRmsSendSmsReq{" +
            "contentType='" + contentType + '\'' +
            ", from=" + from +
            ", dstUserList=" + dstUserList +
            ", messageType=" + messageType +
            '}';
    }

    public JSRmsSendSmsReq() {
    }

    // Message type defaults to 0
    public JSRmsSendSmsReq(JSUser from, List<String> dstUserList) {
        this.contentType = "client/message/send";
        this.from = from;
        this.dstUserList = dstUserList;
        this.messageType = 0;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public JSRmsSendSmsReq(JSUser from, List<String> dstUserList, int messageType) {
        this.contentType = "client/message/send";
        this.from = from;
        this.dstUserList = dstUserList;
        this.messageType = messageType;
    }

}
