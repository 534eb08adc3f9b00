/*
 * Builds the request body for the path /acs/device/mdn. The device and code strings go out under
 * the keys device and code. json2String passes this object to JSUtil.json2String for its text
 * form.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.http.mcs.MCS;

public class JSMcsDeviceMdn implements MCS.IBaseReq {

    public JSMcsDeviceMdn() {
    }

    /**
     * Sets both fields at once; either argument may be null, since no check is made here.
     */
    public JSMcsDeviceMdn(String device, String code) {
        this.device = device;
        this.code = code;
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getCode() {
        return code;
    }

    public String getDevice() {
        return device;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }
    //</editor-fold>

    @Override
    public String json2URL() {
        // The path is fixed and does not depend on the field values.
        return "/acs/device/mdn";
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String toString() {
        return "JSMcsDeviceMdn{" +
                "device='" + device + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("device")
    public String device;

    @SerializedName("code")
    public String code;
    //</editor-fold>
}
