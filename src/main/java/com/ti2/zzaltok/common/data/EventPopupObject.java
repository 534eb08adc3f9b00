/*
 * Pairs an event popup with a checked flag, which Gson reads and writes under the JSON keys
 * checked and event.
 */
package com.ti2.zzaltok.common.data;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.proto.JSEventPopup;

public class EventPopupObject {
    @SerializedName("checked")
    public boolean checked = false;
    @SerializedName("event")
    public JSEventPopup event;

    public EventPopupObject() {
    }

    public EventPopupObject(JSEventPopup event, boolean checked) {
        this.event = event;
        this.checked = checked;
    }

    public JSEventPopup getEvent() {
        return event;
    }

    /**
     * Uses the event title as the key, so two events with the same title share one key. Returns
     * null when no event is set.
     */
    public String getKey() {
        if (null != event) {
            return event.getTitle();
        }
        return null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEvent(JSEventPopup event) {
        this.event = event;
    }
}
