/*
 * Request that sends a type together with a sync_list of nested User entries. Each entry holds its
 * own type and an e164_hash string. Callers fill the list, often with the two-argument User
 * constructor, and hand it over with setSyncList.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsMajorOfficerSyncReq {
    @SerializedName("type")
    public Integer type;
    /**
     * Stored by reference, so later changes the caller makes to this list show up in this request.
     */
    @SerializedName("sync_list")
    public List<User> syncList;

    public List<User> getSyncList() {
        return syncList;
    }

    public Integer getType() {
        return type;
    }

    public void setSyncList(List<User> syncList) {
        this.syncList = syncList;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "JSScsMajorOfficerSyncReq{" +
                "type=" + type +
                ", syncList=" + syncList +
                '}';
    }

    public static class User {
        /**
         * No-argument constructor, which Gson can use when it reads a User back.
         */
        public User() {
        }

        public User(Integer type, String e164Hash) {
            this.type = type;
            this.e164Hash = e164Hash;
        }

        /**
         * The outer request and each User have separate type fields under the same key, at
         * different nesting levels.
         */
        @SerializedName("type")
        public Integer type;

        @SerializedName("e164_hash")
        public String e164Hash;

        public String getE164Hash() {
            return e164Hash;
        }

        public Integer getType() {
            return type;
        }

        public void setE164Hash(String e164Hash) {
            this.e164Hash = e164Hash;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "User{" +
                    "type=" + type +
                    ", e164Hash='" + e164Hash + '\'' +
                    '}';
        }
    }
}
