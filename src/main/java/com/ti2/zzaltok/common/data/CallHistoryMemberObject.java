/*
 * Links one call-history id to a contact and a depart contact, plus a checked flag that is flipped
 * by toggle or set directly.
 */
package com.ti2.zzaltok.common.data;

public class CallHistoryMemberObject {
    private long history_id;
    private ContactObject contact;
    private ContactObject depart;
    /**
     * Starts unchecked. Toggle inverts it, so two toggles in a row return it to its starting
     * value.
     */
    private boolean isChecked = false;

    public boolean getChecked() {
        return isChecked;
    }

    public ContactObject getContact() {
        return  contact;
    }

    public ContactObject getDepart() {
        return depart;
    }

    public long getHistoryId() {
        return history_id;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setConttact(ContactObject contact) {
        this.contact = contact;
    }

    public void setDepart(ContactObject depart) {
        this.depart = depart;
    }

    public void setHistoryId(long history_id) {
        this.history_id = history_id;
    }

    public void toggle() {
        this.isChecked = !this.isChecked;
    }
}
