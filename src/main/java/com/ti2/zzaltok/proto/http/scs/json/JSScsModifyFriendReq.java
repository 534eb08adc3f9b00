/*
 * Request carrying a type and a single nested User under sync, whose fields go out as contact-iuid
 * and display-name. Unlike the major-officer sync request, it holds one entry, not a list.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsModifyFriendReq {
    @SerializedName("type")
    public Integer type;
    @SerializedName("sync")
    public User sync;

    public User getSync() {
        return sync;
    }

    public Integer getType() {
        return type;
    }

    public void setSync(User sync) {
        this.sync = sync;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "JSScsModifyFriendReq{" +
                "type=" + type +
                ", sync=" + sync +
                '}';
    }

    public static class User {
        /**
         * Empty constructor for Gson; the two-argument one fills both fields at once.
         */
        public User() {
        }

        public User(long iuid, String displayName) {
            this.iuid = iuid;
            this.displayName = displayName;
        }

        /**
         * A primitive long, so an unset iuid is sent as 0 rather than left out.
         */
        @SerializedName("contact-iuid")
        public long iuid;

        @SerializedName("display-name")
        public String displayName;

        public String getDisplayName() {
            return displayName;
        }

        public long getIuid() {
            return iuid;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIuid(long iuid) {
            this.iuid = iuid;
        }

        @Override
        public String toString() {
            return "User{" +
                    "iuid=" + iuid +
                    ", displayName='" + displayName + '\'' +
                    '}';
        }
    }
}
