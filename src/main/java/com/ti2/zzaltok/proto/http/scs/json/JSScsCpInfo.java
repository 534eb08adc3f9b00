/*
 * Gson-mapped entry of the cp_list array. It holds codes, a name, a tag, a prefix number, an
 * index, an IP and two port numbers, all under underscore JSON keys. With only the implicit
 * no-argument constructor, Gson starts from all-null fields and fills those whose keys are
 * present. The two port getters turn a missing value into 0; every other getter returns the stored
 * field, possibly null.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsCpInfo {
    @SerializedName("cp_code")
    public String cpCode;
    @SerializedName("cp_name")
    public String cpName;
    @SerializedName("dp_tag")
    public String dpTag;
    @SerializedName("prefix_number")
    public String prefixNumber;
    @SerializedName("cp_index")
    public Integer cpIndex;
    @SerializedName("cp_ip")
    public String cpIp;
    @SerializedName("cp_port")
    public Integer cpPort;
    @SerializedName("cp_https_port")
    public Integer cpHttpsPort;

    public String getCpCode() {
        return cpCode;
    }

    /**
     * A missing cp_https_port yields 0, so 0 stands for both an explicit zero and an absent key.
     */
    public Integer getCpHttpsPort() {
        if (cpHttpsPort != null) {
            return cpHttpsPort.intValue();
        }
        return 0;
    }

    public Integer getCpIndex() {
        return cpIndex;
    }

    public String getCpIp() {
        return cpIp;
    }

    public String getCpName() {
        return cpName;
    }

    /**
     * Same null-to-0 rule for cp_port; for example, JSON with no cp_port key gives 0 here.
     */
    public Integer getCpPort() {
        if (cpPort != null) {
            return cpPort.intValue();
        }
        return 0;
    }

    public String getDpTag() {
        return dpTag;
    }

    public String getPrefixNumber() {
        return prefixNumber;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCpHttpsPort(Integer cpHttpsPort) {
        this.cpHttpsPort = cpHttpsPort;
    }

    public void setCpIndex(Integer cpIndex) {
        this.cpIndex = cpIndex;
    }

    public void setCpIp(String cpIp) {
        this.cpIp = cpIp;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCpPort(Integer cpPort) {
        this.cpPort = cpPort;
    }

    public void setDpTag(String dpTag) {
        this.dpTag = dpTag;
    }

    public void setPrefixNumber(String prefixNumber) {
        this.prefixNumber = prefixNumber;
    }
   
    /**
     * Prints the raw Integer fields, so absent ports appear as null here even though the getters
     * return 0.
     */
    @Override
   	public String toString() {
   		return "JSScsCpInfo{" +
   				"cpCode='" + cpCode + '\'' +
   				", cpName='" + cpName + '\'' +
   				", dpTag='" + dpTag + '\'' +
   				", prefixNumber='" + prefixNumber + '\'' +
   				", cpIndex=" + cpIndex +
   				", cpIp='" + cpIp + '\'' +
   				", cpPort=" + cpPort +
   				", cpHttpsPort=" + cpHttpsPort +
   				'}';
   	}
}
