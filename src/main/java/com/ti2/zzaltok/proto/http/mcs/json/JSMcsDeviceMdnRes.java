/*
 * Receives a JSON object with device, code and mdn strings through Gson. It repeats the two keys
 * that JSMcsDeviceMdn sends and adds mdn. It is not an MCS.IBaseReq, so it has no path or
 * json2String of its own.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMcsDeviceMdnRes {
    public JSMcsDeviceMdnRes() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getCode() {
        return code;
    }

    public String getDevice() {
        return device;
    }

    public String getMdn() {
        return mdn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "JSMcsDeviceMdnRes{" +
                "device='" + device + '\'' +
                ", code='" + code + '\'' +
                ", mdn='" + mdn + '\'' +
                '}';
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("device")
    public String device;

    @SerializedName("code")
    public String code;

    /**
     * mdn stays null when the key is absent from the reply.
     */
    @SerializedName("mdn")
    public String mdn;
    //</editor-fold>

}
