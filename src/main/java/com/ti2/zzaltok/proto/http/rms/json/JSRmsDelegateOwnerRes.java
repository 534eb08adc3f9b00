/*
 * Holds the decoded reply to the owner change, with the same three keys as the request body:
 * content_type, sid and iuid. Each field is boxed, so it stays null when the reply lacks its key,
 * and toString then prints null for it.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsDelegateOwnerRes
{
	@SerializedName("iuid")
	public Long iuid;
	@SerializedName("sid")
	public Long sid;
	@SerializedName("content_type")
	public String contentType;
	
	public JSRmsDelegateOwnerRes()
	{
	}

	
	@Override
	public String toString()
	{
		return "JSRmsDelegateOwnerRes [contentType=" + contentType + ", sid=" + sid + ", iuid=" + iuid + "]";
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
