/*
 * Gson data holder for a message sender, read from the JSON keys iuid, mdn and name. iuid is a
 * primitive long, so it reads 0 when the key is missing, while mdn and name stay null.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfFrom {

    @SerializedName("iuid")
    public long iuid;

    @SerializedName("mdn")
    public String mdn;

    @SerializedName("name")
    public String name;

    public long getIuid() {
        return iuid;
    }

    public String getMdn() {
        return mdn;
    }

    public String getName() {
        return name;
    }

    public void setDatetime(String dateTime) {
        this.mdn = dateTime;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setMessageId(String messageId) {
        this.name = messageId;
    }
}
