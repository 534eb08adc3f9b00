/*
 * Response side of the upload: the same resource type, feature code, resource list and conversion
 * result as the request, plus a numeric owner. It has no json2String and implements no request
 * interface, so it serves only as a parsed result holder.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JSCsUploadDataRes {
	@SerializedName("resource-type")	private String resourceType;
	/**
	 * A long, unlike the String owner in JSCsBundle. If the key is absent, the value stays 0, the
	 * primitive default.
	 */
	@SerializedName("owner")			private long owner;
	@SerializedName("feature-code")		private String featureCode;
	@SerializedName("resources")		private List<JSCsResource> resourceList;
	@SerializedName("conversion-result")private JSCsConversionResult conversionResult;
	
	public JSCsConversionResult getConversionResult() {
		return conversionResult;
	}
	public String getFeatureCode() {
		return featureCode;
	}
	public long getOwner() {
		return owner;
	}
	public List<JSCsResource> getResourceList() {
		return resourceList;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setConversionResult(JSCsConversionResult conversionResult) {
		this.conversionResult = conversionResult;
	}
	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}
	public void setOwner(long owner) {
		this.owner = owner;
	}
	public void setResourceList(List<JSCsResource> resourceList) {
		this.resourceList = resourceList;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	@Override
	public String toString() {
		return "JSCsUploadData [resourceType=" + resourceType + ", owner="
				+ owner + ", featureCode=" + featureCode + ", resourceList="
				+ resourceList + ", conversionResult=" + conversionResult + "]";
	}
	
	//------------------------------------------------------------
	// Add
	public void add(JSCsResource resource) {
		// Lazy creation as in the request: the first add makes an ArrayList and later adds append
		// to it. A list passed to setResourceList earlier is changed in place.
		if (resourceList==null) {
			resourceList = new ArrayList<JSCsResource>();
		}
		resourceList.add(resource);
	}
}
