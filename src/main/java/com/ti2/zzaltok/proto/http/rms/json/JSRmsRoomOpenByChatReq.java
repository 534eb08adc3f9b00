/*
 * Request body that opens a channel room from a chat. The three-argument constructor sets
 * content_type to "room/open/channel-byChat" together with the sid, the title and the sending
 * member. json2String turns the object into JSON, and json2URL gives the shared fixed path.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomOpenByChatReq implements ProtoDefine.IBaseReq{

	@SerializedName("content_type")
	public String contentType;
	
	/**
	 * This is a primitive long, so it is never null. A default-constructed request sends 0 unless
	 * setSid is called, while the other fields stay null.
	 */
	@SerializedName("sid")
	public long sid;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("from")
	public JSRmsMember from;

    public JSRmsRoomOpenByChatReq() {}

    public String getContentType() {
        return contentType;
    }

    public JSRmsMember getFrom() {
        return from;
    }

    public long getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        // This is the same constant path as the other request types, and the Context argument is
        // not read.
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFrom(JSRmsMember from) {
        this.from = from;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "JSRmsRoomOpenByChatReq{" +
            "contentType='" + contentType + '\'' +
            ", sid=" + sid +
            ", title='" + title + '\'' +
            ", from=" + from +
            '}';
    }


    public JSRmsRoomOpenByChatReq(long sid, String title, JSRmsMember from) {
        this.contentType = "room/open/channel-byChat";
        this.sid = sid;
        this.title = title;
        this.from = from;
    }
}
