/*
 * Plain Gson data holder for an owner, an expiry and a resource list, read and written only
 * through accessors. JSCsConversionResult carries one of these beside a uri.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSCsBundle {
	@SerializedName("owner") 	private String owner;
	@SerializedName("expiry") 	private String expiry;
	/**
	 * The JSON key is resources, not resourceList, so renaming this field does not change the wire
	 * format.
	 */
	@SerializedName("resources")private List<JSCsResource> resourceList;
	
	public String getExpiry() {
		return expiry;
	}
	public String getOwner() {
		return owner;
	}
	public List<JSCsResource> getResourceList() {
		return resourceList;
	}
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setResourceList(List<JSCsResource> resourceList) {
		this.resourceList = resourceList;
	}
	@Override
	public String toString() {
		return "JSCsBundle [owner=" + owner + ", expiry=" + expiry
				+ ", resourceList=" + resourceList + "]";
	}
}
