/*
 * A JSUser subtype with no fields of its own. It can be built empty, from iuid, name and e164, or
 * by copying those three values from another JSUser.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.ti2.mvp.proto.model.json.JSUser;

public class JSRmsMember extends JSUser
{
	public JSRmsMember()
	{
		super();
	}

	public JSRmsMember(long iuid, String name, String e164)
	{
		super(iuid, name, e164);
	}

	public JSRmsMember(JSUser user)
	{
		super();
		this.iuid = user.getIuid();
		this.name = user.getName();
		this.e164 = user.getE164();
	}
	
	/**
	 * This variant copies iuid and name from user but uses the given e164 in place of the user's
	 * own.
	 */
	public JSRmsMember(JSUser user, String e164)
	{
		super();
		this.iuid = user.getIuid();
		this.name = user.getName();
		this.e164 = e164;
	}

	@Override
	public String toString()
	{
		return "JSRmsMember{} " + super.toString();
	}

}
