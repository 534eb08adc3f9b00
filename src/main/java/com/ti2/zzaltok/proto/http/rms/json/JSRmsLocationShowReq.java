/*
 * Holds a request body whose content_type is "room/location/show", carrying only sid. json2URL
 * returns the fixed PRM 2.0 path and json2String serializes through JSUtil.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsLocationShowReq implements ProtoDefine.IBaseReq
{
	@SerializedName("sid")
	public Long sid;
	@SerializedName("content_type")
	public String contentType;

	public JSRmsLocationShowReq()
	{
	}

	/**
	 * Only this constructor sets contentType. The empty one leaves both fields null until the
	 * setters are called.
	 */
	public JSRmsLocationShowReq(Long sid)
	{
		this.contentType =  "room/location/show";
		this.sid = sid;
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
		return "JSRmsLocationShowReq [contentType=" + contentType + ", sid=" + sid + "]";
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

	public Long getSid()
	{
		return sid;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setSid(Long sid)
	{
		this.sid = sid;
	}

}
