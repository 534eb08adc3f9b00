/*
 * Wraps a ContactObject for list display together with an unread flag, a join time and a status
 * made up of a type, an id text and the time it was set. putStatus is the only way to set the type
 * and id, and it stamps the status time from the current clock.
 */
package com.ti2.zzaltok.common.data;

import android.text.TextUtils;

public class ContactWrapper
{
    /**
     * Public and set only by the two-argument boolean constructor or by direct assignment.
     */
    public boolean unread;

    public ContactObject contact;

    private int mimeType;
    private String statusId;
    private long statusTime;
    private long joinTime;

    public ContactWrapper()
    {
    }

    public ContactWrapper(ContactObject contact)
    {
        this.contact = contact;
    }

    public ContactWrapper(ContactObject contact, boolean unread)
    {
        this.contact = contact;
        this.unread = unread;
    }

    public ContactWrapper(ContactObject contact, long joinTime)
    {
        this.contact = contact;
        this.joinTime = joinTime;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getStatusId() {
        return statusId;
    }

    public long getStatusTime() {
        return statusTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * Records the status type and text; a non-empty text stamps the current time, while a null or
     * empty text resets the time to 0, so callers can treat 0 as no active status.
     */
    public void putStatus(int type, String txt)
    {
        mimeType = type;
        statusId = txt;
        if (!TextUtils.isEmpty(txt))
        {
            statusTime = System.currentTimeMillis();
        }
        else
        {
            statusTime = 0;
        }
    }

    /**
     * Changes only the type and stamps the current time, leaving statusId as it was.
     */
    public void putStatus(int type)
    {
        mimeType = type;
        statusTime = System.currentTimeMillis();
    }

    @Override
    public String toString()
    {
        return "ContactWrapper{" +
                "contact=" + contact +
                ", unread=" + unread +
                ", mimeType=" + mimeType +
                ", statusId='" + statusId + '\'' +
                ", statusTime=" + statusTime +
                ", joinTime=" + joinTime +
                '}';
    }
}
