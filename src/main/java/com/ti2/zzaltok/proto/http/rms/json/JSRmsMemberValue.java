/*
 * A JSUser subtype that adds a per-member result_code and result_desc read from a reply; both stay
 * null when their keys are absent. toString prints these two fields first and then appends
 * JSUser's own toString.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSRmsMemberValue extends JSUser
{
	/**
	 * resultCode is boxed and its getter returns it raw, so a member entry without result_code
	 * yields null.
	 */
	@SerializedName("result_code")
	public Integer resultCode;
	@SerializedName("result_desc")
	public String resultDesc;

	public Integer getResultCode()
	{
		return resultCode;
	}

	public String getResultDesc()
	{
		return resultDesc;
	}

	public void setResultCode(Integer resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc)
	{
		this.resultDesc = resultDesc;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder( "JSRmsMemberValue{" );
		sb.append( "resultCode=" ).append( resultCode );
		sb.append( ", resultDesc='" ).append( resultDesc ).append( '\'' );
		sb.append( "} " ).append( super.toString() );
		return sb.toString();
	}
}
