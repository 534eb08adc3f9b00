/*
 * Holds one history entry: text contents, an mdn, iuid, sid, timestamp and nickname.
 */
package com.ti2.zzaltok.common.data;

public class ChannelHistoryObject {
    /**
     * The fields are public and also have getters and setters. Direct field writes and setter
     * calls change the same state, and neither path adds any checks.
     */
    public String contents;
    public String mdn;
    public long iuid;
    public long sid;
    public long timestamp;
    public String nickName;

    public String getContents() {
        return contents;
    }

    public long getIuid() {
        return iuid;
    }

    public String getMdn() {
        return mdn;
    }

    public String getNickName() {
        return nickName;
    }

    public long getSid() {
        return sid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
