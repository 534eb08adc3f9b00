/*
 * Holds the title, text, stop flag and start and end times of an event popup. Gson reads these
 * from the same five keys JSEventNotice uses for them. The fields are capitalized but are bound to
 * lowercase keys by @SerializedName.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

/**
 * Event 정보 
 */
public class JSEventPopup {
    @SerializedName("title")
    private String Title;
    @SerializedName("text")
    private String Text;
    @SerializedName("force-stop")
    private Integer ForceStop;
    @SerializedName("event-stime")
    private String EventStime;
    @SerializedName("event-etime")
    private String EventEtime;
    
    public JSEventPopup() {
        
    }

    public String getEventEtime() {
        return EventEtime;
    }

    public String getEventStime() {
        return EventStime;
    }

    /**
     * Maps a missing or null force-stop to 0, so callers can unbox the result without a null
     * check. setForceStop(null) still stores null, which this getter then reports as 0.
     */
    public Integer getForceStop() {
        if (ForceStop == null) {
            return 0;
        }
        return ForceStop;
    }

    public String getText() {
        return Text;
    }

    public String getTitle() {
        return Title;
    }

    public void setEventEtime(String eventEtime) {
        EventEtime = eventEtime;
    }

    public void setEventStime(String eventStime) {
        EventStime = eventStime;
    }

    public void setForceStop(Integer forceStop) {
        ForceStop = forceStop;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        return "JSEventNotice [Title=" + Title + ", Text=" + Text + ", ForceStop=" + ForceStop + ", EventStime="
                + EventStime + ", EventEtime=" + EventEtime + "]";
    }

}
