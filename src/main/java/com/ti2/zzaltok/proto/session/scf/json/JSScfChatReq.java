/*
 * Carries a chat message sent on the talk/chat path: the session and sender, the text or a
 * large-message id, an optional member list and optional JSScfAdditionalInfo metadata. As in the
 * other requests, the no-argument constructor fixes the path and the String constructor passes a
 * caller-chosen path to the superclass.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

import java.util.List;

public class JSScfChatReq extends JSScfRequest {
    @SerializedName("sid")
    public Long sid;
    @SerializedName("from")
    public JSUser from;
    @SerializedName("text")
    public String text;
    @SerializedName("large_msg_id")
    public String largeMessageId;
    /**
     * Maps to the JSON key member, not memberList, and an absent key leaves the list null rather
     * than empty.
     */
    @SerializedName("member")
    public List<JSUser> memberList;
    @SerializedName("additional_info")
    public JSScfAdditionalInfo additionalInfo;

    public JSScfChatReq() {
        super("talk/chat");
    }

    public JSScfAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public JSUser getFrom() {
        return from;
    }

    public String getLargeMessageId() {
        return largeMessageId;
    }

    public List<JSUser> getMemberList() {
        return memberList;
    }

    public Long getSid() {
        return sid;
    }

    public String getText() {
        return text;
    }

    public void setAdditionalInfo(JSScfAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setLargeMessageId(String largeMessageId) {
        this.largeMessageId = largeMessageId;
    }

    public void setMemberList(List<JSUser> memberList) {
        this.memberList = memberList;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Nests the additional info's own toString, which prints its raw fields rather than the
        // defaulted getter values.
        return "JSScfChatReq{" +
                "sid=" + sid +
                ", from=" + from +
                ", text='" + text + '\'' +
                ", largeMessageId='" + largeMessageId + '\'' +
                ", memberList=" + memberList +
                ", additionalInfo=" + additionalInfo +
                "} " + super.toString();
    }

    public JSScfChatReq(String path) {
        super(path);
    }
}
