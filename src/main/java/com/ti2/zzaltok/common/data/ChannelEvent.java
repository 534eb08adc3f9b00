/*
 * Pairs an integer event code with an sid. The no-argument constructor leaves both at 0, the
 * two-argument one sets both, and toString prints them.
 */
package com.ti2.zzaltok.common.data;

public class ChannelEvent {
    private int event;
    private long sid;
    public ChannelEvent() {

    }

    /**
     * ChannelEvent 모든 변수를 초기화하는 생성자
     * @param event
     * @param sid
     */
    public ChannelEvent(int event, long sid) {
        this.event = event;
        this.sid = sid;
    }

    public int getEvent() {
        return event;
    }

    public long getSid() {
        return sid;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "ChannelEvent{" +
                "event=" + event +
                ", sid=" + sid +
                '}';
    }
}
