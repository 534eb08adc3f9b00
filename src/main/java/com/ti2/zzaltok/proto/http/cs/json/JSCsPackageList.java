/*
 * Wraps a list of JSMusicalPackage under the JSON key packages, so a body of that shape can be
 * mapped by Gson; the setter stores the list reference as given.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.common.musical.JSMusicalPackage;

import java.util.List;

public class JSCsPackageList {
	@SerializedName("packages") private List<JSMusicalPackage> packages;

	//------------------------------------------------------------
	// Out from instance
	public List<JSMusicalPackage> getPackages() {
		// Returns null when the JSON had no packages key and no list was set.
		return packages;
	}
	
	//------------------------------------------------------------
	// In from instance
	public void setPackages(List<JSMusicalPackage> packages) {
		this.packages = packages;
	}
	
	//------------------------------------------------------------
	// String
	@Override
	public String toString() {
		return "JSCsPackageList{" +
				"packages=" + packages +
				'}';
	}

	
}
