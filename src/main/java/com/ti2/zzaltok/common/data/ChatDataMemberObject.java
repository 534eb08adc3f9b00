/*
 * Extends JSUser with per-message data for one member: a message id, data type, sid, join, origin
 * and receive times, and a time window from rangeFrom to rangeTo. setRange only ever widens that
 * window, and isInRange tests a ChatDataObject's incoming time against it. toString appends the
 * superclass string after these fields.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.model.json.JSUser;

public class ChatDataMemberObject extends JSUser {
    private String messageId;
    private int dataType;
    private long sid;
    private long joinTime;
    private long originTime;
    private long receiveTime;
    private long rangeFrom;
    private long rangeTo;

    public int getDataType() {
        return dataType;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getOriginTime() {
        return originTime;
    }

    public long getRangeFrom() {
        return rangeFrom;
    }

    public long getRangeTo() {
        return rangeTo;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getSid() {
        return sid;
    }

    /**
     * Inclusive on both ends: a window of 100..200 accepts incoming times 100 and 200 but not 201.
     * Before any range is set, the window is 0..0, so only time 0 matches.
     */
    public boolean isInRange(ChatDataObject object) {
        return object.getIncomingTime() >= rangeFrom && object.getIncomingTime() <= rangeTo;
    }


    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOriginTime(long originTime) {
        this.originTime = originTime;
    }

    /**
     * Zero marks a bound as unset, so the first call takes both values. For example, from 0..0,
     * setRange(100,200) gives 100..200, and then setRange(50,150) gives 50..200.
     */
    public void setRange(long inRangeFrom, long inRangeTo) {
        if (rangeFrom == 0 || rangeFrom > inRangeFrom) {
            rangeFrom = inRangeFrom;
        }

        if (rangeTo == 0 || rangeTo < inRangeTo) {
            rangeTo = inRangeTo;
        }
    }

    /**
     * Unlike setRange, this overwrites the bound directly and can shrink the window.
     */
    public void setRangeFrom(long rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    public void setRangeTo(long rangeTo) {
        this.rangeTo = rangeTo;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "ChatDataMemberObject{" +
                "messageId='" + messageId + '\'' +
                ", dataType=" + dataType +
                ", sid=" + sid +
                ", joinTime=" + joinTime +
                ", originTime=" + originTime +
                ", receiveTime=" + receiveTime +
                ", rangeFrom=" + rangeFrom +
                ", rangeTo=" + rangeTo +
                "} " + super.toString();
    }
}
