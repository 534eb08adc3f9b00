/*
 * Request body that opens a room. The long constructor sets content_type to "room/open", copies
 * its sixteen arguments into the matching fields and fills ratType and cellId with fixed values.
 * json2String serializes the object through JSUtil, and json2URL returns the shared request path.
 * Every field is public and has a getter and setter, so a caller may instead start from the
 * no-argument constructor and set each value, contentType included. The JSON key of each field
 * comes from its @SerializedName annotation, so renaming a Java field leaves the wire format
 * unchanged, but editing an annotation changes it.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.zzaltok.proto.ProtoDefine;

import java.util.List;

public class JSRmsRoomOpenReq implements ProtoDefine.IBaseReq {

    /**
     * This constructor leaves every field null, including contentType, ratType and cellId, which
     * only the long constructor fills.
     */
    public JSRmsRoomOpenReq() {}

    public Integer getCellId() {
        return cellId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMethod() {
        return method;
    }

    public String getDescription() {
        return description;
    }

    public Integer getExpose() {
        return expose;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getMemberLimit() {
        return memberLimit;
    }

    public String getNotice() {
        return notice;
    }

    public Long getParentSid() {
        return parentSid;
    }

    public Integer getRatType() {
        return ratType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public Integer getSpeakableTime() {
        return speakableTime;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpose(Integer expose) {
        this.expose = expose;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemberLimit(Integer memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setParentSid(Long parentSid) {
        this.parentSid = parentSid;
    }

    public void setRatType(Integer ratType) {
        this.ratType = ratType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public void setSpeakableTime(Integer speakableTime) {
        this.speakableTime = speakableTime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }


	/**
	 * The long constructor sets this to "room/open". json2URL returns the same path as the other
	 * requests, so this value is what marks the body as an open request.
	 */
	@SerializedName("content_type")
	public String contentType;

    /**
     * This is not a constructor parameter. The long constructor always stores 1 here, and only
     * setRatType changes it.
     */
    @SerializedName("rat_type")
	public Integer ratType;

	/**
	 * The long constructor also fixes this value, to 10000000. Like ratType, it can be changed
	 * only through its setter after construction.
	 */
	@SerializedName("cell_id")
	public Integer cellId;

	@SerializedName("member_limit")
	public Integer memberLimit;

	@SerializedName("room_type")
	public Integer roomType;

	@SerializedName("expose")
	public Integer expose;

    @SerializedName("notice")
	public String notice;

    @SerializedName("speakable_time")
    public Integer speakableTime;

    @SerializedName("method")
    public String method;

    @SerializedName("description")
	public String description;

    @SerializedName("tags")
    public String tags;

    /**
     * The Java name is shortened, but the JSON key stays thumbnail_url, so code that reads the raw
     * JSON must use the annotation value.
     */
    @SerializedName("thumbnail_url")
    public String thumbUrl;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("resource_id")
    public String resourceId;

	@SerializedName("parent_sid")
	public Long parentSid;
	
    @SerializedName("room_no")
    public String roomNo;

    @SerializedName("from")
    public JSRmsMember from;

    @SerializedName("text")
    public String text;

    /**
     * This is serialized under the singular key "member" even though it holds a list. The
     * constructor and setter store the caller's list reference as given, so later changes to that
     * list show up in the request.
     */
    @SerializedName("member")
    public List<JSRmsMember> members;

    public JSRmsMember getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public List<JSRmsMember> getMembers() {
        return members;
    }

    public void setFrom(JSRmsMember from) {
        this.from = from;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMembers(List<JSRmsMember> members) {
        this.members = members;
    }

    @Override
    public String json2String() {
        return JSUtil.json2String(this);
    }

    @Override
    public String json2URL(Context context) {
        // The Context is unused, and the path is constant and identical to that of the other
        // request types in this package.
        StringBuffer sb = new StringBuffer();
        sb.append("/httpenabler/PRM/2.0/");
        return sb.toString();
    }
	@Override
	public String toString() {
		return "JSRmsRoomOpenReq{" +
            "contentType='" + contentType + '\'' +
            ", from=" + from +
            ", members=" + members +
            ", roomNo='" + roomNo + '\'' +
            ", text='" + text + '\'' +
            ", method='" + method + '\'' +
            ", ratType=" + ratType +
            ", cellId=" + cellId +
            ", memberLimit=" + memberLimit +
            ", roomType=" + roomType +
            ", expose=" + expose +
            ", notice='" + notice + '\'' +
            ", speakableTime=" + speakableTime +
            ", description='" + description + '\'' +
            ", tags='" + tags + '\'' +
            ", thumbUrl='" + thumbUrl + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", resourceId='" + resourceId + '\'' +
            ", parentSid=" + parentSid +
            '}';
    }


	/**
	 * Argument order matters because several neighbours share a type, so swapped arguments still
	 * compile. The String run is roomNo, text and method. The Integer run is memberLimit, roomType
	 * and expose, and the String run from description to resourceId follows. For example, passing
	 * 50, 1, 0 for that Integer run stores memberLimit=50, roomType=1 and expose=0.
	 */
	public JSRmsRoomOpenReq(JSRmsMember from,
							List<JSRmsMember> members,
                            String roomNo,
                            String text,
                            String method,
							Integer memberLimit,
							Integer roomType,
							Integer expose,
                            String notice,
                            Integer speakableTime,
                            String description,
                            String tags,
                            String thumbUrl,
                            String imageUrl,
                            String resourceId,
                            Long parentSid) {
		this.contentType = "room/open";
        this.from = from;
        this.members = members;
        this.roomNo = roomNo;
        this.text = text;
        this.method = method;
        // These two values are written regardless of the arguments, so every request built by this
        // constructor sends rat_type 1 and cell_id 10000000.
        this.ratType = 1;
		this.cellId = 10000000;
        this.memberLimit = memberLimit;
        this.roomType = roomType;
        this.expose = expose;
        this.notice = notice;
        this.speakableTime = speakableTime;
        this.description = description;
        this.tags = tags;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.resourceId = resourceId;
        this.parentSid = parentSid;
	}


}
