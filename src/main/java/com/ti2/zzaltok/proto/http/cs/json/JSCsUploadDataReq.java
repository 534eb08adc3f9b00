/*
 * Request body for a resource upload: resource type, feature code, a resource list and an optional
 * conversion result, each under a hyphenated JSON key. Callers fill it through setters or repeated
 * add calls. json2String then turns the whole object into the string form that CS.IBaseReq
 * requires.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.http.cs.CS;

import java.util.ArrayList;
import java.util.List;

public class JSCsUploadDataReq implements CS.IBaseReq {
	@SerializedName("resource-type")	private String resourceType;
	@SerializedName("feature-code")		private String featureCode;
	@SerializedName("resources")		private List<JSCsResource> resourceList;
	@SerializedName("conversion-result")private JSCsConversionResult conversionResult;
	
	public JSCsConversionResult getConversionResult() {
		return conversionResult;
	}
	public String getFeatureCode() {
		return featureCode;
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
	public void setResourceList(List<JSCsResource> resourceList) {
		this.resourceList = resourceList;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	@Override
	public String toString() {
		return "JSCsUploadDataReq [resourceType=" + resourceType
				+ ", featureCode=" + featureCode + ", resourceList="
				+ resourceList + ", conversionResult=" + conversionResult + "]";
	}
	
	//
	// Interface
	@Override
	public String json2String() {
		// Serialization is left entirely to JSUtil.json2String; this class adds nothing to the
		// output itself.
		return JSUtil.json2String(this);
	}
	//------------------------------------------------------------
	// Add
	public void add(JSCsResource resource) {
		// The list is created on the first add, so a request built only through add needs no
		// setResourceList. If a list was set earlier, the resource is appended to that same list
		// object, which the caller also holds.
		if (resourceList==null) {
			resourceList = new ArrayList<JSCsResource>();
		}
		resourceList.add(resource);
	}
}
