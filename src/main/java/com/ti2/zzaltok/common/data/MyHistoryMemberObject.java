/*
 * Extends a contact record built from iuid, name and e164 with a history id, set by the
 * four-argument constructor or by setHistoryId.
 */
package com.ti2.zzaltok.common.data;

public class MyHistoryMemberObject extends ContactObject {

    private long historyId;         // History Id
    private boolean checked = false;

    public MyHistoryMemberObject() {
        super();
    }

    public long getHistoryId() {
        return historyId;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The checked state is not stored; isChecked() stays false.
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    @Override
    public String toString() {
        return "MyHistoryMemberObject{" +
                "historyId=" + historyId +
                ", checked=" + checked +
                "} " + super.toString();
    }

    /**
     * Parameter order differs from the parent constructor: historyId, name and e164 come first,
     * then iuid, which is passed first to super.
     */
    public MyHistoryMemberObject(long historyId, String name, String e164, long iuid) {
        super(iuid, name, e164);
        this.historyId = historyId;
    }

}
