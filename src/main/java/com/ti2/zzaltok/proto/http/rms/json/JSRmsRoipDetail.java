/*
 * Describes one gateway entry read from JSON: gateway id and name, agency code, sid and status.
 * The numbers are boxed, so a missing key shows up as null. The numeric getters turn that null
 * into 0, so callers never unbox a null.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoipDetail {
    @SerializedName(value = "gw_id")
    public Integer roipGatewayId;
    @SerializedName(value = "gw_name")
    public String roipGatewayName;
    @SerializedName(value = "agency_code")
    public Integer roipAgencyCode;
    @SerializedName(value = "sid")
    public Long sid;
    @SerializedName(value = "status")
    public Integer status;

    /**
     * Returns 0 rather than null when the agency code is missing; a real code of 0 and an absent
     * one look the same to callers.
     */
    public Integer getRoipAgencyCode() {
        if(null == this.roipAgencyCode) {
            return 0;
        }

        return roipAgencyCode;
    }

    public Integer getRoipGatewayId() {
        if(null == this.roipGatewayId) {
            return 0;
        }

        return roipGatewayId;
    }

    /**
     * The only getter with no default: it returns null when "gw_name" is absent.
     */
    public String getRoipGatewayName() {
        return roipGatewayName;
    }

    /**
     * Uses 0L so the literal matches the Long return type.
     */
    public Long getSid() {
        if(null == this.sid) {
            return 0L;
        }

        return sid;
    }

    public Integer getStatus() {
        if(null == this.status) {
            return 0;
        }

        return status;
    }

    public void setRoipAgencyCode(Integer roipAgencyCode) {
        this.roipAgencyCode = roipAgencyCode;
    }

    public void setRoipGatewayId(Integer roipGatewayId) {
        this.roipGatewayId = roipGatewayId;
    }

    public void setRoipGatewayName(String roipGatewayName) {
        this.roipGatewayName = roipGatewayName;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "JSRmsRoipDetail{" +
                "roipGatewayId=" + roipGatewayId +
                ", roipGatewayName='" + roipGatewayName + '\'' +
                ", roipAgencyCode=" + roipAgencyCode +
                ", sid=" + sid +
                ", status=" + status +
                '}';
    }
}
