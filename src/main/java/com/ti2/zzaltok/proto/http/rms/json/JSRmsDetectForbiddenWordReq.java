/*
 * Holds a request body whose content_type is "detect/forbidden-word", carrying a detect_type and
 * an array of texts under the key "text". json2URL gives the fixed PRM 2.0 path, and json2String
 * serializes the object through JSUtil, so the texts travel as one JSON array.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.Arrays;

public class JSRmsDetectForbiddenWordReq implements ProtoDefine.IBaseReq
{
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("detect_type")
	public String detectType;
	@SerializedName("text")
	public String[] text;
	

	public JSRmsDetectForbiddenWordReq()
	{
	}

	/**
	 * The array reference is stored as given, so a caller that changes its elements after
	 * construction changes the body that will be sent. A null array leaves the field null.
	 */
	public JSRmsDetectForbiddenWordReq(String detectType, String[] text)
	{
		this.contentType = "detect/forbidden-word";
		this.detectType = detectType;
		this.text = text;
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
		// Arrays.toString prints the elements, for example [a, b], or null for a null array, where
		// plain concatenation would print only the array's identity.
		return "JSRmsDetectForbiddenWordReq [contentType=" + contentType + ", detectType=" + detectType + ", text=" + Arrays.toString(text) + "]";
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

	public String getDetectType()
	{
		return detectType;
	}

	public String[] getText()
	{
		return text;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setDetectType(String detectType)
	{
		this.detectType = detectType;
	}

	public void setText(String[] text)
	{
		this.text = text;
	}

}
