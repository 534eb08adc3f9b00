/*
 * Response wrapping a single JSScsContactValue under the JSON key sync. The field is null when
 * sync is absent, and toString embeds the nested contact's own toString.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsFindFriendRes {
    @SerializedName("sync")
    public JSScsContactValue syncObject;

    public JSScsContactValue getSyncObject() {
        return syncObject;
    }

    public void setSyncObject(JSScsContactValue syncObject) {
        this.syncObject = syncObject;
    }

    @Override
    public String toString() {
        return "JSScsFindFriendRes{" +
                "syncObject=" + syncObject +
                '}';
    }
}
