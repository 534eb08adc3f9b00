/*
 * Holds one entry of a forbidden-word reply. The key "forbidden-word" contains a hyphen and so
 * needs its SerializedName mapping to reach the matched-word list. valid is a Boolean that stays
 * null when its key is missing.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSRmsDetectValue
{
	@SerializedName("forbidden-word")
	public ArrayList<String> forbiddenWord;
	@SerializedName("valid")
	public Boolean valid;

	public JSRmsDetectValue()
	{
	
	}

	public ArrayList<String> getForbiddenWord()
	{
		return forbiddenWord;
	}

	public Boolean getValid()
	{
		return valid;
	}

	public void setForbiddenWord(ArrayList<String> forbiddenWord)
	{
		this.forbiddenWord = forbiddenWord;
	}

	public void setValid(Boolean valid)
	{
		this.valid = valid;
	}

}
