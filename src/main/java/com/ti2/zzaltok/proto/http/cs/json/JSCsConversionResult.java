/*
 * Pairs a uri with a JSCsBundle as one Gson-mapped object, used as the conversion-result value of
 * both the upload request and the upload response.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;

public class JSCsConversionResult {
	@SerializedName("bundle")
	private JSCsBundle bundle;
	@SerializedName("uri")
	private String uri;
	
	/**
	 * Leaves both fields null until setters or deserialization fill them.
	 */
	public JSCsConversionResult() {
	}
	public JSCsConversionResult(String uri, JSCsBundle bundle) {
		this.uri = uri;
		this.bundle = bundle;
	}

	public JSCsBundle getBundle() {
		return bundle;
	}
	public String getUri() {
		return uri;
	}
	public void setBundle(JSCsBundle bundle) {
		this.bundle = bundle;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	@Override
	public String toString() {
		return "JSCsConversionResult [uri=" + uri + ", bundle=" + bundle + "]";
	}
	
}
