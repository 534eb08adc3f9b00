/*
 * Holds a snapshot of one chat message, covering its id, MIME type, direction, session, sender,
 * text, share type, send status, timing and extra data, and converts it to and from
 * ChatDataObject. The ChatDataObject constructor and toChatData move the same eleven fields in
 * opposite directions. A round trip through both therefore carries every field, including
 * callDuration. Ordinary getters and setters cover every field except callDuration.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.session.scf.json.JSScfExtra;

public class LastMessage {

    private String messageId;
    private int mimeType;
    private int outgoing;
    private long sid;
    private JSUser from;
    private String plainText;
    private String shareType;
    private int sendStatus;
    private long incomingTime;
    /**
     * callDuration has no getter or setter here. It is filled only by the ChatDataObject
     * constructor and read only by toChatData and toString, so it stays 0 on an object built with
     * the no-argument constructor.
     */
    private long callDuration;
    private JSScfExtra extra;

    /**
     * Leaves every field at its Java default (null references, zero numbers) until setters fill
     * them; toChatData then passes those defaults on.
     */
    public LastMessage() {
    }

    public JSScfExtra getExtra() {
        return extra;
    }

    public JSUser getFrom() {
        return from;
    }

    public long getIncomingTime() {
        return incomingTime;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getMimeType() {
        return mimeType;
    }

    public int getOutgoing() {
        return outgoing;
    }

    public String getPlainText() {
        return plainText;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getShareType() {
        return shareType;
    }

    public long getSid() {
        return sid;
    }

    public void setExtra(JSScfExtra extra) {
        this.extra = extra;
    }

    public void setFrom(JSUser from) {
        this.from = from;
    }

    public void setIncomingTime(long incomingTime) {
        this.incomingTime = incomingTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setOutgoing(int outgoing) {
        this.outgoing = outgoing;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * Builds a new ChatDataObject on each call and copies the fields one by one. A field added to
     * this class must also be added here and in the ChatDataObject constructor, or it is lost in
     * the conversion.
     */
    public ChatDataObject toChatData() {
        ChatDataObject chatDataObject = new ChatDataObject();

        chatDataObject.setMessageId(this.messageId);
        chatDataObject.setMimeType(this.mimeType);
        chatDataObject.setOutgoing(this.outgoing);
        chatDataObject.setSid(this.sid);
        chatDataObject.setFrom(this.from);
        chatDataObject.setIncomingTime(this.incomingTime);
        chatDataObject.setPlainText(this.plainText);
        chatDataObject.setShareType(this.shareType);
        chatDataObject.setSendStatus(this.sendStatus);
        chatDataObject.setCallDuration(this.callDuration);
        chatDataObject.setExtra(this.extra);

        return chatDataObject;
    }

    @Override
    public String toString() {
        return "LastMessage{" +
                "messageId='" + messageId + '\'' +
                ", mimeType=" + mimeType +
                ", outgoing=" + outgoing +
                ", sid=" + sid +
                ", from=" + from +
                ", incomingTime=" + incomingTime +
                ", plainText='" + plainText + '\'' +
                ", shareType='" + shareType + '\'' +
                ", sendStatus=" + sendStatus +
                ", callDuration=" + callDuration +
                ", extra=" + extra +
                '}';
    }

    /**
     * Reads each field through ChatDataObject getters, so a null chatDataObject throws
     * NullPointerException on the first getter call.
     */
    public LastMessage(ChatDataObject chatDataObject) {
        super();

        this.messageId = chatDataObject.getMessageId();
        this.mimeType = chatDataObject.getMimeType();
        this.outgoing = chatDataObject.getOutgoing();
        this.sid = chatDataObject.getSid();
        this.from = chatDataObject.getFrom();
        this.incomingTime = chatDataObject.getIncomingTime();
        this.plainText = chatDataObject.getPlainText();
        this.shareType = chatDataObject.getShareType();
        this.sendStatus = chatDataObject.getSendStatus();
        this.callDuration = chatDataObject.getCallDuration();
        this.extra = chatDataObject.getExtra();
    }

}
