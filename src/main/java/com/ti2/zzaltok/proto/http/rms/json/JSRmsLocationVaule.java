/*
 * Holds one point of a location reply: an iuid, a coordinate pair, and the key "time" read into
 * collectTime. All four fields are primitives, so a key missing from the JSON leaves 0 in its
 * field rather than null.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsLocationVaule
{
	@SerializedName("iuid")
	public long iuid;
	/**
	 * As in the update request, "loc" carries the longitude and "lat" the latitude.
	 */
	@SerializedName("loc")
	public double longitude;
	@SerializedName("lat")
	public double latitude;
	@SerializedName("time")
	public long collectTime;
	
	
	public JSRmsLocationVaule()
	{
	}

	public long getCollectTime()
	{
		return collectTime;
	}

	public long getIuid()
	{
		return iuid;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setCollectTime(long collectTime)
	{
		this.collectTime = collectTime;
	}

	public void setIuid(long iuid)
	{
		this.iuid = iuid;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	@Override
	public String toString()
	{
		// Latitude is printed before longitude here, which is the reverse of the field order.
		return "JSRmsLocationVaule [iuid=" + iuid + ", latitude=" + latitude + ", longitude=" + longitude + ", collectTime=" + collectTime + "]";
	}
	
}
