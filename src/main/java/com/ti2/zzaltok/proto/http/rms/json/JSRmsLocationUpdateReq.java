/*
 * Holds a request body whose content_type is "room/location/update", sending sid with one
 * coordinate pair. sid and both coordinates are primitives, so a value left unset is 0, not null.
 * json2URL and json2String follow the same fixed path and JSUtil serialization as the other
 * requests.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsLocationUpdateReq implements ProtoDefine.IBaseReq
{
	@SerializedName("sid")
	public long sid;
	@SerializedName("content_type")
	public String contentType;
	/**
	 * longitude is sent under the key "loc" and latitude under "lat", the same keys that
	 * JSRmsLocationVaule reads.
	 */
	@SerializedName("loc")
	public double longitude;
	@SerializedName("lat")
	public double latitude;

	public JSRmsLocationUpdateReq()
	{
	}

	/**
	 * The parameters come as latitude then longitude, the reverse of the field order. For example,
	 * (7, 37.5, 127.0) stores latitude 37.5 and longitude 127.0, which are serialized as
	 * "lat":37.5 and "loc":127.0.
	 */
	public JSRmsLocationUpdateReq(long sid, double latitude, double longitude)
	{
		this.sid = sid;
		this.contentType =  "room/location/update";
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String json2URL(Context context)
	{
		StringBuffer urlBuilder = new StringBuffer();
		urlBuilder.append("/httpenabler/PRM/2.0/");
		String url = urlBuilder.toString();
		return url;
	}

	@Override
	public String toString()
	{
		return "JSRmsLocationUpdateReq [contentType=" + contentType + ", sid=" + sid + ", longitude=" + longitude + ", latitude=" + latitude + "]";
	}

	@Override
	public String json2String()
	{
		String json = JSUtil.json2String(this);
		return json;
	}

	public String getContentType()
	{
		return contentType;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public long getSid()
	{
		return sid;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public void setSid(long sid)
	{
		this.sid = sid;
	}

}
