/*
 * Request for the path /scs/address-book/oem-list. It sends a type and a sync-list of
 * JSScsContactValue entries, plus the optional Integers recommended_friend and main_profile. The
 * constructor sets only the type and the list; the other two are set through their setters. Their
 * getters report 0 while they are null, so those getters never return null.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSScsOemListElement implements ProtoDefine.IBaseReq {
    @SerializedName("type")
    public Integer type;
    @SerializedName("sync-list")
    public List<JSScsContactValue> syncList;
    @SerializedName("recommended_friend")
    public Integer recomFriend;
    @SerializedName("main_profile")
    public Integer mainProfile;
    
    /**
     * There is no no-argument constructor, so every instance starts from a type and a list, either
     * of which may be null.
     */
    public JSScsOemListElement(Integer t, List<JSScsContactValue> list) {
        type = t;
        syncList = list;
    }
    
    /**
     * Example: new JSScsOemListElement(1, list) returns 0 here until setMainProfile(2) makes it
     * return 2. toString still prints the raw null before that.
     */
    public Integer getMainProfile() {
        if (mainProfile != null) {
            return mainProfile;
        } else {
            return 0;
        }
    }
    
    public Integer getRecomFriend() {
        if (recomFriend != null) {
            return recomFriend;
        } else {
            return 0;
        }
    }
    
    public List<JSScsContactValue> getSyncList() {
        return syncList;
    }
    
    public Integer getType() {
        return type;
    }
    
    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }
    
    public void setMainProfile(Integer mainProfile) {
        this.mainProfile = mainProfile;
    }
    
    public void setRecomFriend(Integer recomFriend) {
        this.recomFriend = recomFriend;
    }
    
    public void setSyncList(List<JSScsContactValue> syncList) {
        this.syncList = syncList;
    }
    
    public void setType(Integer type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        return "JSScsOemListElement [type=" + type + ", syncList=" + syncList + ", recomFriend=" + recomFriend +
                ", " + "mainProfile=" + mainProfile + "]";
    }
    
    @Override
    public String json2URL(Context ctx) {
        return "/scs/address-book/oem-list";
    }
}
