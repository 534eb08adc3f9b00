/*
 * Decodes a location reply. The JSON key "pois" is mapped onto poiList, a list of
 * JSRmsLocationVaule entries, and the list stays null when the key is absent.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsLocationShowRes
{
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("pois")
	public List<JSRmsLocationVaule> poiList;
	
	public JSRmsLocationShowRes()
	{
	}

	public String getContentType()
	{
		return contentType;
	}

	public List<JSRmsLocationVaule> getPoiList()
	{
		return poiList;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setPoiList(List<JSRmsLocationVaule> poiList)
	{
		this.poiList = poiList;
	}

	@Override
	public String toString()
	{
		// Concatenating the list calls List.toString, which prints each entry through
		// JSRmsLocationVaule.toString.
		return "JSRmsLocationShowRes [contentType=" + contentType + ", poiList=" + poiList + "]";
	}
	
}
