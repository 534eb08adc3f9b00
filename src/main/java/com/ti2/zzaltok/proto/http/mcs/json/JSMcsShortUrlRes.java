/*
 * Maps a reply holding redirect-url and expire-date as two strings; Gson fills them, and both stay
 * null when their keys are missing.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsShortUrlRes {
    public JSMcsShortUrlRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getExpireDate() {
        return expireDate;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsShortUrlRes [redirectUrl=" + redirectUrl + ", expireDate=" + expireDate + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("redirect-url")
    public String redirectUrl;

    /**
     * The expiry is kept as the raw string sent; nothing in this class parses it or compares it
     * with the current time.
     */
    @SerializedName("expire-date")
    public String expireDate;

    //</editor-fold>
}
