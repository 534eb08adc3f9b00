/*
 * Holds the capture and friend settings that Gson reads from the underscored keys, and each
 * defaults to 0 when its key is missing.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSAuthSettingInfo {

    /**
     * This instance field holds the class name, and toString prints it as a quoted TAG entry ahead
     * of the two settings.
     */
    private String TAG = JSAuthSettingInfo.class.getSimpleName();

    @SerializedName("disallow_capture")
    public int disallowCapture;

    @SerializedName("allow_friend")
    public int allowFriend;

    public int getAllowFriend() {
        return allowFriend;
    }

    public int getDisallowCapture() {
        return disallowCapture;
    }

    public void setAllowFriend(int allow_friend) {
        this.allowFriend = allow_friend;
    }

    public void setDisallowCapture(int disallow_capture) {
        this.disallowCapture = disallow_capture;
    }

    @Override
    public String toString() {
        return "JSAuthSettingInfo{" +
                "TAG='" + TAG + '\'' +
                ", disallowCapture=" + disallowCapture +
                ", allowFriend=" + allowFriend +
                '}';
    }
}
