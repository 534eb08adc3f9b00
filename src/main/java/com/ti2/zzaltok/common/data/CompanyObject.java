/*
 * Holds one record of cp settings (code, name, index, dpTag, prefix number, flag, address and two
 * ports) as a mutable bean. It is filled either one field at a time through its setters or in one
 * step from a JSScsCpInfo, and toString prints every field.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.zzaltok.proto.http.scs.json.JSScsCpInfo;

public class CompanyObject {
    private String cpCode;
    private String cpName;
    private int cpIndex;
    private String dpTag;
    private String prefixNumber;
    /**
     * Only setCpFlag ever changes this; the JSScsCpInfo constructor leaves it at 0.
     */
    private int cpFlag;
    private String cpIp;
    private int cpPort;
    private int cpHttpsPort;

    /**
     * Leaves every String field null and every int field 0 until the setters fill them.
     */
    public CompanyObject() {
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public int getCpFlag() {
        return this.cpFlag;
    }

    public int getCpHttpsPort() {
        return this.cpHttpsPort;
    }

    public int getCpIndex() {
        return this.cpIndex;
    }

    public String getCpIp() {
        return this.cpIp;
    }

    public String getCpName() {
        return this.cpName;
    }

    public int getCpPort() {
        return this.cpPort;
    }

    public String getDpTag() {
        return this.dpTag;
    }

    public String getPrefixNumber() {
        return this.prefixNumber;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCpFlag(int cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setCpHttpsPort(int cpHttpsPort) {
        this.cpHttpsPort = cpHttpsPort;
    }

    public void setCpIndex(int cpIndex) {
        this.cpIndex = cpIndex;
    }

    public void setCpIp(String cpIp) {
        this.cpIp = cpIp;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCpPort(int cpPort) {
        this.cpPort = cpPort;
    }

    public void setDpTag(String dpTag) {
        this.dpTag = dpTag;
    }

    public void setPrefixNumber(String prefixNumber) {
        this.prefixNumber = prefixNumber;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // cpName='null'.
        return "CompanyObject{" +
                "cpCode='" + cpCode + '\'' +
                ", cpName='" + cpName + '\'' +
                ", cpIndex=" + cpIndex +
                ", dpTag='" + dpTag + '\'' +
                ", prefixNumber='" + prefixNumber + '\'' +
                ", cpFlag=" + cpFlag +
                ", cpIp='" + cpIp + '\'' +
                ", cpPort=" + cpPort +
                ", cpHttpsPort=" + cpHttpsPort +
                '}';
    }

    /**
     * Copies eight of the nine fields from the given info; cpFlag keeps its default 0.
     */
    public CompanyObject(JSScsCpInfo jsScsCpInfo) {
        // A null jsScsCpInfo throws NullPointerException here, before any field is set.
        this.cpCode = jsScsCpInfo.getCpCode();
        this.cpName = jsScsCpInfo.getCpName();
        this.cpIndex = jsScsCpInfo.getCpIndex();
        this.dpTag = jsScsCpInfo.getDpTag();
        this.prefixNumber = jsScsCpInfo.getPrefixNumber();
        this.cpIp = jsScsCpInfo.getCpIp();
        this.cpPort = jsScsCpInfo.getCpPort();
        this.cpHttpsPort = jsScsCpInfo.getCpHttpsPort();
    }
}
