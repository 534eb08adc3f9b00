/*
 * Describes one event for a session. It carries the event code, member count, current talker,
 * talk-time limit, reason, priority, queue position, sequence number, toggle flag and revoked
 * code, plus a local timestamp. The full constructor stamps that timestamp from the device clock
 * when the object is built. The no-argument constructor leaves every field at its default for the
 * setters to fill.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.model.json.JSUser;

public class MbcpEvent {

    private long sid;
    private int event;
    private int members;
    private JSUser talker;
    private int maxTalkTime;
    private int reason;
    private int priority;
    private int quePosition;
    private int seq;
    /**
     * toggleMode is not a constructor parameter, so it stays false after either constructor until
     * setToggleMode is called.
     */
    private boolean toggleMode;
    private int revokedCode;

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, taken when the full constructor runs,
     * not a value carried by the event. It is 0 after the no-argument constructor unless
     * setLocalTime is called.
     */
    private long localTime;

    public MbcpEvent() {
        super();
    }

    public int getEvent() {
        return event;
    }

    public long getLocalTime() {
        return localTime;
    }

    public int getMaxTalkTime() {
        return maxTalkTime;
    }

    public int getMembers() {
        return members;
    }

    public int getPriority() {
        return priority;
    }

    public int getQuePosition() {
        return quePosition;
    }

    public int getReason() {
        return reason;
    }

    public int getRevokedCode() {
        return revokedCode;
    }

    public int getSeq() {
        return seq;
    }

    public long getSid() {
        return sid;
    }

    public JSUser getTalker() {
        return talker;
    }

    public boolean isToggleMode() {
        return toggleMode;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setMaxTalkTime(int maxTalkTime) {
        this.maxTalkTime = maxTalkTime;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setQuePosition(int quePosition) {
        this.quePosition = quePosition;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRevokedCode(int revokedCode) {
        this.revokedCode = revokedCode;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTalker(JSUser talker) {
        this.talker = talker;
    }

    public void setToggleMode(boolean toggleMode) {
        this.toggleMode = toggleMode;
    }

    @Override
    public String toString() {
        return "MbcpEvent{" +
                "sid=" + sid +
                ", event=" + event +
                ", members=" + members +
                ", talker=" + talker +
                ", maxTalkTime=" + maxTalkTime +
                ", reason=" + reason +
                ", priority=" + priority +
                ", quePosition=" + quePosition +
                ", seq=" + seq +
                ", toggleMode=" + toggleMode +
                ", revokedCode=" + revokedCode +
                ", localTime=" + localTime +
                '}';
    }

    /**
     * Arguments must follow this exact order. Many neighbouring parameters share the int type, so
     * swapping a pair such as reason and priority still compiles but stores the values in the
     * wrong fields.
     */
    public MbcpEvent(long sid, int event, int members, JSUser talker, int maxTalkTime, int reason, int priority, int quePosition, int seq, int revokedCode) {
        super();

        this.sid = sid;
        this.event = event;
        this.members = members;
        this.talker = talker;
        this.maxTalkTime = maxTalkTime;
        this.reason = reason;
        this.priority = priority;
        this.quePosition = quePosition;
        this.seq = seq;
        this.revokedCode = revokedCode;
        this.localTime = System.currentTimeMillis();
    }

}
