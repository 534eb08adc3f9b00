/*
 * Holds one recorded call: a call type code, an sid, start and end times as longs, and a path
 * string. Setters store values as given, with no check that end follows start.
 */
package com.ti2.zzaltok.common.data;

public class CallRecordObject {
    private int call_type;
    private long sid;
    /**
     * The times are numeric here, so a length is end minus start, e.g. 5000 and 8000 give 3000.
     */
    private long start_time;
    private long end_time;
    private String path;
    
    public int getCallType() {
        return call_type;
    }
    public long getEndTime() {
        return end_time;
    }
    public String getPath() {
        return path;
    }
    public long getSid() {
        return sid;
    }
    
    public long getStartTime() {
        return start_time;
    }
    
    public void setCallType(int call_type) {
        this.call_type = call_type;
    }

    public void setEndTime(long end_time) {
        this.end_time = end_time;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    public void setSid(long sid) {
        this.sid = sid;
    }
    public void setStartTime(long start_time) {
        this.start_time = start_time;
    }

}
