package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for login credentials. The JSON keys are bss-id and bss-pwd, not the Java field names,
 * and either field stays null when its key is absent.
 */
public class JSLoginInfo {
    public JSLoginInfo() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getBssId() {
        return bssId;
    }

    public String getBssPwd() {
        return bssPwd;
    }

    public void setBssId(String BssId) {
        this.bssId = BssId;
    }

    public void setBssPwd(String BssPwd) {
        this.bssPwd = BssPwd;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // the password is masked so it never ends up in logs
        return "JSLoginInfo{" +
                "bssId='" + bssId + '\'' +
                ", bssPwd='" + (bssPwd != null ? "****" : null) + '\'' +
                '}';
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("bss-id")
    public String bssId;

    @SerializedName("bss-pwd")
    public String bssPwd;
    //</editor-fold>

}
