/*
 * Gson-mapped response that adds the cp_list array of JSScsCpInfo entries to the inherited status
 * and code; cpList is null when the key is absent.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSScsCpListRes extends JSScsErrorRes {
    @SerializedName("cp_list")
    public List<JSScsCpInfo> cpList;

    public List<JSScsCpInfo> getCpList() {
        return cpList;
    }

    public void setCpList(List<JSScsCpInfo> cpList) {
        this.cpList = cpList;
    }

    @Override
	public String toString() {
		return "JSScsCpListRes{" +
				"cpList=" + cpList +
				"} " + super.toString();
	}
}
