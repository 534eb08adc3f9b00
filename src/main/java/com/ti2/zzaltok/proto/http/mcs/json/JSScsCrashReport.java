/*
 * Builds the request body for the path /scs/log/crash. The second constructor fills in the OS
 * version and device model itself and takes the category and stack trace from the caller.
 * json2String then passes this object to JSUtil.json2String. Its keys use underscores: os_ver,
 * dev_model, category and stack_trace.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.zzaltok.proto.http.mcs.MCS;

public class JSScsCrashReport implements MCS.IBaseReq{

    /**
     * Leaves all four fields null, for building the object field by field or for use by Gson.
     */
    public JSScsCrashReport() {
    }

    public JSScsCrashReport(String category, String stackTrace) {
        // BuildUtil.getVersion is checked for null before replace, since calling replace on null
        // would throw. Spaces become underscores, so "9 PKQ1" is sent as "9_PKQ1".
        osVersion = BuildUtil.getVersion() != null ? BuildUtil.getVersion().replace(" ", "_") : null;
        devModel = PhoneUtil.getDeviceName();
        Category = category;
        // stackTrace is stored as given, with no trimming or length limit applied here.
        this.stackTrace = stackTrace;
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getCategory() {
        return Category;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
    //</editor-fold>

    @Override
    public String json2URL() {
        return "/scs/log/crash";
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String toString() {
        return "JSScsCrashReport [osVersion=" + osVersion + ", devModel=" + devModel + ", Category=" + Category
                + ", stackTrace=" + stackTrace + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("os_ver")
    public String osVersion;

    @SerializedName("dev_model")
    public String devModel;

    @SerializedName("category")
    public String Category;

    @SerializedName("stack_trace")
    public String stackTrace;
    //</editor-fold>

}
