/*
 * Holds a request body with no parameters. contentType is preset to "room/show-hot-channel" in its
 * field initializer, so even the implicit no-argument constructor yields a complete body. json2URL
 * returns the shared PRM 2.0 path and json2String serializes through JSUtil.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

@SuppressWarnings("unused")
public class JSRmsHotChannelReq implements ProtoDefine.IBaseReq
{
	/**
	 * Because the value comes from the initializer, setContentType is the only way to change it.
	 */
	@SerializedName("content_type")
	public String contentType = "room/show-hot-channel";
	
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
		return "JSRmsChannelScanReq [contentType=" + contentType + "]";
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

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

}
