/*
 * Pairs an integer radio access type with a cell identifier string, which Gson serializes under
 * the rat_type and cell_id keys; the only constructor takes both values.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

public class JSScfBaseStation {

	@SerializedName("rat_type")
	public int rat_type;
	@SerializedName("cell_id")
	public String cellId;
	
	public JSScfBaseStation(int rat_type, String cellId) {
		super();
		this.rat_type = rat_type;
		this.cellId = cellId;
	}
	
	public String getCellId() {
		return cellId;
	}
	public int getRat_type() {
		return rat_type;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}
	public void setRat_type(int rat_type) {
		this.rat_type = rat_type;
	}

	@Override
	public String toString() {
		return "JSFcsBaseStation [rat_type=" + rat_type + ", cellId=" + cellId
				+ "]";
	}
	
	
}
