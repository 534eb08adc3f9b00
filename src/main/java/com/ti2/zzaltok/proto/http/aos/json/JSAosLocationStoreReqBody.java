/*
 * Request body for storing locations, made of a content type and a list of points.
 * JSAosLocationStoreReq serializes it under the keys content_type and locations.
 */
package com.ti2.zzaltok.proto.http.aos.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSAosLocationStoreReqBody {
	public static final String TAG = JSAosLocationStoreReqBody.class.getName();

	@SerializedName("content_type")
	public String contentType;

	@SerializedName("locations")
	public List<JSAosLocations> locations;

	public String getContentType() {
		return contentType;
	}

	public List<JSAosLocations> getLocations() {
		return locations;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setLocations(List<JSAosLocations> locations) {
		this.locations = locations;
	}


	@Override
	public String toString() {
		// The prefix here is a literal class name, not TAG, unlike the other request bodies.
		return "JSAosLocationStoreReqBody{" +
			"contentType='" + contentType + '\'' +
			", locations=" + locations +
			'}';
	}


}
