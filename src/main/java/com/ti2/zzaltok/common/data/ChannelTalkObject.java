/*
 * Carries one talk session record: a sequence number, an id, a name, mdn and iuid, the sid, member
 * count, maximum time, create and end times as strings, reason and event type codes, and a
 * conference id. Every field is private and reached only through its own getter and setter pair.
 * These accessors copy values with no checks or conversion.
 */
package com.ti2.zzaltok.common.data;

public class ChannelTalkObject {
    private int talk_seq;
    private long id;
    private String name;
    private String mdn;
    private long iuid;
    private long sid;
    private int talk_members;
    private int talk_max_time;
    /**
     * Create and end times are strings, not numbers, so comparing sessions by time needs parsing
     * first. Nothing here relates end_time to create_time.
     */
    private String create_time;
    private String end_time;
    private int talk_reason;
    private int event_type;
    /**
     * conference_id is a long like id, iuid and sid, while the counters and codes are int.
     */
    private long conference_id;
    public long getConferenceId() {
        return conference_id;
    }
    public String getCreateTime() {
        return create_time;
    }
    public String getEndTime() {
        return end_time;
    }
    public int getEventType() {
        return event_type;
    }
    public long getId() {
        return id;
    }
    public long getIuid() {
        return iuid;
    }
    public String getMdn() {
        return mdn;
    }
    public String getName() {
        return name;
    }
    public long getSid() {
        return sid;
    }
    public int getTalkMaxTime() {
        return talk_max_time;
    }
    public int getTalkMembers() {
        return talk_members;
    }
    public int getTalkReason() {
        return talk_reason;
    }
    public int getTalkSeq() {
        return talk_seq;
    }
    public void setConferenceId(long conference_id) {
        this.conference_id = conference_id;
    }
    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }
    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public void setEventType(int event_type) {
        this.event_type = event_type;
    }

    public void setId(long id) {
        this.id = id;
    }
    public void setIuid(long iuid) {
        this.iuid = iuid;
    }
    public void setMdn(String mdn) {
        this.mdn = mdn;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSid(long sid) {
        this.sid = sid;
    }
    public void setTalkMaxTime(int talk_max_time) {
        this.talk_max_time = talk_max_time;
    }
    public void setTalkMembers(int talk_members) {
        this.talk_members = talk_members;
    }
    public void setTalkReason(int talk_reason) {
        this.talk_reason = talk_reason;
    }
    public void setTalkSeq(int talk_seq) { this.talk_seq = talk_seq;}

}
