/*
 * Gson target for the notice reply, holding its content type and the notice.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

public class JSRmsRoomShowNoticeRes {
	
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * The key is notice_list but the field is a single JSRmsNotice, so the JSON value must be an
     * object, not an array.
     */
    @SerializedName("notice_list")
    public JSRmsNotice notice;

	public String getContentType() {
		return contentType;
	}

	public JSRmsNotice getNotice() {
		return notice;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setNotice(JSRmsNotice notice) {
		this.notice = notice;
	}
}
