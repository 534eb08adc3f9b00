/*
 * Builds the "room/show-list" request from search, exposure, sort and row-range values passed to
 * the six-argument constructor. Every parameter is a boxed Integer or a String, so any of them can
 * stay null. baselineId and listSize are set only through their setters. sortType, startRow and
 * endRow have no setters and are assigned by that constructor. json2String hands the object to
 * JSUtil, and json2URL gives the shared endpoint path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomShowListReq implements ProtoDefine.IBaseReq {
    @SerializedName("content_type")
    public String contentType; // "room/show-list"
	public String getContentType() {
		return contentType;
	}
    /**
     * Boxed Integers here and below let a caller leave a criterion null instead of forcing a 0.
     * Whether null keys reach the JSON depends on JSUtil's serializer settings.
     */
    @SerializedName("search_type")
    public Integer searchType;
	public Integer getSearchType() {
		return searchType;
	}
    @SerializedName("search_keyword")
    public String searchKeyword;
	public String getSearchKeyword() {
		return searchKeyword;
	}
    @SerializedName("expose")
    public Integer expose;
	public Integer getExpose() {
		return expose;
	}
    /**
     * Neither constructor assigns this field; it stays null unless setBaselineId is called. The
     * same holds for listSize.
     */
    @SerializedName("baseline_id")
    public Integer baselineId;
	public Integer getBaselineId() {
		return baselineId;
	}
    @SerializedName("list_size")
    public Integer listSize;
	public Integer getListSize() {
		return listSize;
	}
    /**
     * Sent under the key "sort", not "sort_type". The constructor's sortType argument lands here,
     * and no setter exists for it.
     */
    @SerializedName("sort")
    public Integer sortType;
    /**
     * startRow and endRow travel as "start_row" and "end_row". For example, new
     * JSRmsRoomShowListReq(0, "abc", 1, 0, 1, 20) sets startRow to 1 and endRow to 20, with
     * contentType fixed to "room/show-list".
     */
    @SerializedName("start_row")
    public Integer startRow;
    @SerializedName("end_row")
    public Integer endRow;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setSearchType(Integer searchType) {
		this.searchType = searchType;
	}
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}
	public void setExpose(Integer expose) {
		this.expose = expose;
	}
	public void setBaselineId(Integer baselineId) {
		this.baselineId = baselineId;
	}
	public void setListSize(Integer listSize) {
		this.listSize = listSize;
	}
	
	/**
	 * Leaves contentType null along with every other field, so all values must come from setters
	 * or direct field access.
	 */
	public JSRmsRoomShowListReq() {
		super();
	}
    /**
     * 방리스트 요청.
     * @param searchType
     * @param searchKeyword
     * @param expose
     * @param sortType
     * @param start
     * @param end
     */
    public JSRmsRoomShowListReq(Integer searchType, String searchKeyword, Integer expose, Integer sortType, Integer start, Integer end) {
        super();
        // The content type is fixed rather than taken from an argument. The six arguments map
        // one-to-one onto the search, expose, sort and row fields in declaration order.
        this.contentType = "room/show-list";
        this.searchType = searchType;
        this.searchKeyword = searchKeyword;
        this.expose = expose;
        this.sortType = sortType;
        this.startRow = start;
        this.endRow = end;
    }
	@Override
	public String toString() {
		return "JSRmsRoomShowListReq [contentType=" + contentType + ", searchType=" + searchType + ", searchKeyword="
				+ searchKeyword + ", expose=" + expose + ", baselineId=" + baselineId + ", listSize=" + listSize + "]";
	}
    /**
     * Serialization goes through JSUtil with this object as the only input, so every annotated
     * field is a candidate for the body.
     */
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
