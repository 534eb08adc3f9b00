/*
 * Decodes the reply to the forbidden-word request: a content_type plus a detect_result list of
 * JSRmsDetectValue entries. The list keeps the order of the JSON array and stays null if the key
 * is absent.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSRmsDetectForbiddenWordRes
{
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("detect_result")
	public ArrayList<JSRmsDetectValue> detectResult;
	
	
	public JSRmsDetectForbiddenWordRes()
	{
	}

	public String getContentType()
	{
		return contentType;
	}

	public ArrayList<JSRmsDetectValue> getDetectResult()
	{
		return detectResult;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setDetectResult(ArrayList<JSRmsDetectValue> detectResult)
	{
		this.detectResult = detectResult;
	}
	

}
