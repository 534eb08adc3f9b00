/*
 * Holds two login flags that Gson fills from the device-chg-f and login-status keys, and each
 * reads as 0 when its key is absent.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSAuthLoginInfo {

    /**
     * Holds the simple class name, which is used only as the prefix of toString.
     */
    private String TAG = JSAuthLoginInfo.class.getSimpleName();

    @SerializedName("device-chg-f")
    public int deviceChgF;

    @SerializedName("login-status")
    public int loginStatus;

    public int getDeviceChgF() {
        return deviceChgF;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setDeviceChgF(int deviceChgF) {
        this.deviceChgF = deviceChgF;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    public String toString() {

        return TAG + " [deviceChgF=" + deviceChgF
                + ", loginStatus=" + loginStatus + "]";
    }
}
