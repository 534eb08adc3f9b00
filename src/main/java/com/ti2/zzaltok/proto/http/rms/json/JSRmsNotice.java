/*
 * Holds one notice together with its create_time. Both are kept as the raw strings from the JSON,
 * with no date parsing, and each stays null when its key is missing.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsNotice
{
	@SerializedName("create_time")
	public String createTime;
	@SerializedName("notice")
	public String notice;

	public JSRmsNotice()
	{
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public String getNotice()
	{
		return notice;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

}
