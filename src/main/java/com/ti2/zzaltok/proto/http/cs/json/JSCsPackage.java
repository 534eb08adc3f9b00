/*
 * Gson-mapped pair of a package URI and a pid, with plain getters and setters and no further
 * logic.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;

public class JSCsPackage {
	@SerializedName("packageUri") 	private String packageUri;
	@SerializedName("pid") 			private String pid;
	
	public String getPackageUri() {
		return packageUri;
	}
	public String getPid() {
		return pid;
	}
	public void setPackageUri(String packageUri) {
		this.packageUri = packageUri;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
}
