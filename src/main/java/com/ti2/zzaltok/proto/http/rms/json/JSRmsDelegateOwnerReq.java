/*
 * Holds the body of a request whose content_type is "room/edit/owner", carrying sid and iuid.
 * Through ProtoDefine.IBaseReq the sender gets the path from json2URL and the body from
 * json2String. json2String passes this object to JSUtil, so the SerializedName keys become the
 * JSON field names.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsDelegateOwnerReq implements ProtoDefine.IBaseReq
{
	@SerializedName("iuid")
	public Long iuid;
	@SerializedName("sid")
	public Long sid;
	@SerializedName("content_type")
	public String contentType;

	public JSRmsDelegateOwnerReq()
	{
	}

	/**
	 * Only this constructor sets contentType. The empty one leaves all three fields null, so
	 * contentType stays null unless setContentType is called.
	 */
	public JSRmsDelegateOwnerReq(Long sid, Long iuid)
	{
		this.contentType = "room/edit/owner";
		this.sid = sid;
		this.iuid = iuid;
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
		return "JSRmsDelegateOwnerReq [contentType=" + contentType + ", sid=" + sid + ", iuid=" + iuid + "]";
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

	public Long getIuid()
	{
		return iuid;
	}

	public Long getSid()
	{
		return sid;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setIuid(Long iuid)
	{
		this.iuid = iuid;
	}

	public void setSid(Long sid)
	{
		this.sid = sid;
	}

}
