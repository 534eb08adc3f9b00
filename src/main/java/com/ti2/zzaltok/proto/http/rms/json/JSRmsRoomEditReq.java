/*
 * Carries the fields of a room edit request and turns them into a JSON body and a request path
 * through the ProtoDefine.IBaseReq methods. The full constructor fills every field and sets
 * content_type to "room/edit". The empty constructor leaves every field null, content_type
 * included, so callers must fill them through the setters before json2String is called.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

public class JSRmsRoomEditReq implements ProtoDefine.IBaseReq{
	
	/**
	 * Set only by the full constructor or by setContentType. The other request classes here return
	 * the same path from json2URL, so this string is the only part that differs between their
	 * operations.
	 */
	@SerializedName("content_type")
	public String contentType;
	@SerializedName("sid")
	public Long sid;

	@SerializedName("text")
	public String text;

	@SerializedName("from")
	public JSRmsMember from;

	/**
	 * Boxed Integer fields can stay null, whereas an int would hold 0 when left unset.
	 */
	@SerializedName("member_limit")
	public Integer memberLimit;

	@SerializedName("expose")
	public Integer expose;

	@SerializedName("notice")
	public String notice;

	@SerializedName("speakable_time")
	public Integer speakableTime;

	@SerializedName("description")
	public String description;

	@SerializedName("tags")
	public String tags;

	/**
	 * Written under the key thumbnail_url, so renaming the Java field does not change the JSON
	 * while the annotation stays.
	 */
	@SerializedName("thumbnail_url")
	public String thumbUrl;

	@SerializedName("image_url")
	public String imageUrl;

	@SerializedName("resource_id")
	public String resourceId;


	
	/**
	 * Nothing is set here, not even contentType; callers using this constructor fill the object
	 * through the setters.
	 */
	public JSRmsRoomEditReq() {}
	
	public JSRmsRoomEditReq(Long sid, JSRmsMember from,
							String text,
							Integer memberLimit,
							Integer expose,
							String notice, 
							Integer speakableTime,
							String description,
							String tags,
							String thumbUrl,
							String imageUrl,
							String resourceId) {

		super();
		// The operation name is fixed here rather than passed in, so every object built by this
		// constructor is an edit request unless setContentType later changes it.
		this.contentType = "room/edit";
		this.sid = sid;
		this.from = from;

		this.text = text;

		this.memberLimit = memberLimit;
		this.expose = expose;
		this.notice = notice;
		this.speakableTime = speakableTime;
		this.description = description;
		this.tags = tags;
		this.thumbUrl = thumbUrl;
		this.imageUrl = imageUrl;
		this.resourceId = resourceId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Long getSid() {
		return sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public JSRmsMember getFrom() {
		return from;
	}

	public void setFrom(JSRmsMember from) {
		this.from = from;
	}

	public Integer getMemberLimit() {
		return memberLimit;
	}

	public void setMemberLimit(Integer memberLimit) {
		this.memberLimit = memberLimit;
	}

	public Integer getExpose() {
		return expose;
	}

	public void setExpose(Integer expose) {
		this.expose = expose;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public Integer getSpeakableTime() {
		return speakableTime;
	}

	public void setSpeakableTime(Integer speakableTime) {
		this.speakableTime = speakableTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String json2String() {
		return JSUtil.json2String(this);
	}

	@Override
	public String toString() {
		// String fields are quoted and from prints through its own toString; a null text appears
		// as text='null'.
		return "JSRmsRoomEditReq{" +
				"contentType='" + contentType + '\'' +
				", sid=" + sid +
				", text='" + text + '\'' +
				", from=" + from +
				", memberLimit=" + memberLimit +
				", expose=" + expose +
				", notice='" + notice + '\'' +
				", speakableTime=" + speakableTime +
				", description='" + description + '\'' +
				", tags='" + tags + '\'' +
				", thumbUrl='" + thumbUrl + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", resourceId='" + resourceId + '\'' +
				'}';
	}

	@Override
	public String json2URL(Context ctx) {
		// Ignores ctx and builds the constant path "/httpenabler/PRM/2.0/"; the edit operation is
		// not part of the path.
		return new StringBuffer().append("/httpenabler").append("/PRM/2.0/").toString();	
	}
}
