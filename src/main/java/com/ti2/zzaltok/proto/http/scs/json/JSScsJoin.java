/*
 * Request body for joining: a user device, a profile and an optional list of terms, sent under the
 * Gson keys user-device, profile and terms. Callers build it with the two-argument constructor,
 * add terms one at a time through addTerms, then take the body from json2String and the path
 * "/scs/join" from json2URL.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.JSProfileValue;
import com.ti2.zzaltok.proto.JSTerms;
import com.ti2.zzaltok.proto.JSUserDevice;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.ArrayList;
import java.util.List;

public class JSScsJoin implements ProtoDefine.IBaseReq {
    
    @SerializedName("user-device")
    public JSUserDevice userDevice;
    @SerializedName("profile")
    public JSProfileValue profile;
    /**
     * Stays null until addTerms or setTermsList gives it a list.
     */
    @SerializedName("terms")
    public List<JSTerms> termsList;
    
    public JSScsJoin() {
    }
    
    public JSScsJoin(
            JSUserDevice userDevice
            , JSProfileValue profile
    ) {
        this.userDevice = userDevice;
        this.profile = profile;
        this.termsList = null;
    }
    
    /**
     * Creates the list on first use, so a request with no terms keeps termsList null. After
     * setTermsList, terms are appended to the very list the caller passed in.
     */
    public void addTerms(JSTerms term) {
        if (this.termsList == null) {
            this.termsList = new ArrayList<JSTerms>();
        }
        this.termsList.add(term);
    }
    
    public JSProfileValue getProfile() {
        return profile;
    }
    
    public List<JSTerms> getTermsList() {
        return termsList;
    }
    
    public JSUserDevice getUserDevice() {
        return userDevice;
    }
    
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }
    
    @Override
    public String json2URL(Context context) {
        // The path is fixed, and context is not read.
        StringBuffer sb = new StringBuffer();
        sb.append("/scs/join");
        return sb.toString();
    }
    
    public void setProfile(JSProfileValue profile) {
        this.profile = profile;
    }
    
    public void setTermsList(List<JSTerms> termsList) {
        this.termsList = termsList;
    }
    
    public void setUserDevice(JSUserDevice userDevice) {
        this.userDevice = userDevice;
    }
    
    @Override
    public String toString() {
        return "JSScsJoin [userDevice=" + userDevice + ", profile="
                + profile + ", termsList=" + termsList + "]";
    }
}
