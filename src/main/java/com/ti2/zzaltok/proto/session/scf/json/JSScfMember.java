/*
 * Gson data holder for one group member: identity (iuid, name, mdn), status, floor, beep_id, and a
 * per-member result code and description. Every field is a boxed type or a String, so any key
 * missing from the JSON stays null instead of becoming 0. The two convenience constructors fill
 * only the identity fields and leave the rest null for later setters.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfMember {

    @SerializedName("iuid")
    public Long iuid;

    @SerializedName("name")
    public String name;

    @SerializedName("mdn")
    public String mdn;

    @SerializedName("status")
    public String status;

    /**
     * Boxed Integer, so a missing floor is null; unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("floor")
    public Integer floor;

    /**
     * JSON key beep_id is bound to the field beepid, and getBeepid/setBeepid use that spelling.
     */
    @SerializedName("beep_id")
    public String beepid;

    /**
     * Nullable like floor; check resultCode for null before comparing it with an int.
     */
    @SerializedName("result_code")
    public Integer resultCode;

    @SerializedName("result_desc")
    public String resultDesc;

    /**
     * Leaves every field null; Gson can use this constructor when it builds an instance from JSON.
     */
    public JSScfMember() {
    }

    public String getBeepid() {
        return beepid;
    }

    public Integer getFloor() {
        return floor;
    }

    public Long getIuid() {
        return iuid;
    }

    public String getMdn() {
        return mdn;
    }

    public String getName() {
        return name;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setBeepid(String beepid) {
        this.beepid = beepid;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setIuid(Long iuid) {
        this.iuid = iuid;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints each field in declaration order, and null values appear as the text null.
     */
    @Override
    public String toString() {
        return "JSFcsMember [iuid=" + iuid + ", name=" + name + ", mdn=" + mdn + ", status=" + status + ", floor="
                + floor + ", beepid=" + beepid + ", resultCode=" + resultCode + ", resultDesc=" + resultDesc + "]";
    }

    /**
     * 초기화 함수 - 부서원의 iuid 와 전화번호
     * @param iuid
     * @param mdn
     */
    public JSScfMember(long iuid, String mdn) {
        // Only iuid and mdn are set here; name, status, floor, beepid, resultCode and resultDesc
        // stay null. The primitive long argument is boxed into the Long field, so this path never
        // leaves iuid null.
        this.iuid = iuid;
        this.mdn = mdn;
    }

    /**
     * 초기화 함수 - 부서원의 iuid, 이름 및 전화번호
     * @param iuid
     * @param userName
     * @param mdn
     */
    public JSScfMember(long iuid, String userName, String mdn) {
        // Same as the two-argument form, but it also fills name; status and the result fields stay
        // null.
        this.iuid = iuid;
        this.name = userName;
        this.mdn = mdn;
    }
}
