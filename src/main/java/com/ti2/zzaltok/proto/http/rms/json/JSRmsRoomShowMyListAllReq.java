/*
 * Builds the "room/show-my-list" request from a search type, keyword and row range given to the
 * four-argument constructor. The numeric fields are primitive ints, so they cannot be null and
 * stay 0 when the no-argument constructor is used. searchKeyword has no getter or setter and is
 * set only by that constructor or by direct field access. json2String delegates to JSUtil, and
 * json2URL returns the shared path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowMyListAllReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show-my-list"
	public String getContentType() {
		return contentType;
	}
    @SerializedName("search_type")
    public int searchType;
	public int getSearchType() {
		return searchType;
	}
	/**
	 * Goes out as "search_keyword". A null keyword stays null, and whether the key then appears
	 * depends on how JSUtil serializes nulls.
	 */
	@SerializedName("search_keyword")
	public String searchKeyword;
    @SerializedName("start_row")
    public int startRow;
    @SerializedName("end_row")
    public int endRow;

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	/**
	 * The parameter names list_start and list_last differ from the field names. They set startRow
	 * and endRow, which are sent as "start_row" and "end_row".
	 */
	public void setStartRow(int list_start) {
		this.startRow = list_start;
	}
	public void setEndRow(int list_last) {
		this.endRow = list_last;
	}
	public int getStartRow() {
		return startRow;
	}
	public int getEndRow() {
		return endRow;
	}
	
	/**
	 * Leaves contentType null and the ints at 0, so the content type must be set through
	 * setContentType before the body is meaningful.
	 */
	public JSRmsRoomShowMyListAllReq() {
		super();
	}
    /**
     * 방리스트 요청.
     * @param search_type
     * @param searchKeyword
     * @param start_row
     * @param end_row
     */
    public JSRmsRoomShowMyListAllReq(int search_type, String searchKeyword, int start_row, int end_row) {
        super();
        this.contentType = "room/show-my-list";
        this.searchType = search_type;
        this.searchKeyword = searchKeyword;
        // For example, new JSRmsRoomShowMyListAllReq(1, "team", 0, 19) gives searchType 1,
        // searchKeyword "team", startRow 0 and endRow 19, with contentType fixed to
        // "room/show-my-list".
        this.startRow = start_row;
        this.endRow = end_row;
    }
	@Override
	public String toString() {
		return "JSRmsRoomShowMyListAllReq [contentType=" + contentType + ", searchType=" + searchType + ", startRow="
				+ startRow + ", endRow=" + endRow + "]";
	}
	@Override
    public String json2String() {
        return JSUtil.json2String(this);
    }
    @Override
    public String json2URL(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }
}
