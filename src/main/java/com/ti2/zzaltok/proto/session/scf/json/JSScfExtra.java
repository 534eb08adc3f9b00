/*
 * Carries the optional extra attributes of a message as a Gson-mapped object, with field groups
 * named by key prefix: content file details, record key and path, location, shared contact,
 * emoticon, timed-message setting, reply, mention, web share URL, call type and Open Graph
 * preview. Every field is a wrapper or reference type, so a key absent from the JSON leaves it
 * null. Some getters replace null with a fixed default: -1 for duration and sizes, true for
 * encryption, false in isContactZZaltok, and 0 for degrees, picture type, image number, reply
 * sender, timer setting and coordinates. The rest hand back null unchanged. Setters only store, so
 * passing null to one restores that getter's default.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;

public class JSScfExtra {

    @SerializedName("content_name")
    public String contentName;

    /**
     * getContentDuration returns -1 when the key was absent, so -1 rather than null marks an
     * unknown duration to callers.
     */
    @SerializedName("content_duration")
    public Long contentDuration;

    /**
     * getContentDegrees reports a missing value as 0, the same as an explicit 0.
     */
    @SerializedName("content_degrees")
    public Integer contentDegrees;

    /**
     * A missing value counts as encrypted: getContentEncrypted returns true unless the JSON
     * carried an explicit false.
     */
    @SerializedName("content_encrypted")
    public Boolean contentEncrypted;

    /**
     * Held as Integer, so the size is limited to the int range; getContentSize returns -1 when
     * absent.
     */
    @SerializedName("content_size")
    public Integer contentSize;

    @SerializedName("content_mimeType")
    public String contentMimeType;

    /**
     * getThumbnailSize also turns a missing value into -1.
     */
    @SerializedName("thumbnail_size")
    public Integer thumbnailSize;

    /**
     * Record key and path have no defaults and are returned exactly as stored, null included.
     */
    @SerializedName("record_key")
    public String recordKey;

    @SerializedName("record_path")
    public String recordPath;

    /**
     * Coordinates are Double; both getters return 0.0 when a key is absent, so a missing position
     * reads the same as latitude 0, longitude 0.
     */
    @SerializedName("location_latitude")
    public Double locationLatitude;

    @SerializedName("location_longitude")
    public Double locationLongitude;

    @SerializedName("location_address")
    public String locationAddress;

    @SerializedName("location_name")
    public String locationName;

    /**
     * A three-state flag read two ways: getContactZZaltok returns it as is, including null, while
     * isContactZZaltok maps null to false.
     */
    @SerializedName("contact_zzaltok")
    public Boolean contactZZaltok;

    @SerializedName("contact_iuid")
    public Long contactIuid;

    @SerializedName("contact_name")
    public String contactName;

    @SerializedName("contact_number")
    public String contactNumber;

    @SerializedName("contact_thumbnail")
    public String contactThumbnail;

    /**
     * The Java names drop the contact_ prefix of these two keys; both getters report a missing
     * value as 0.
     */
    @SerializedName("contact_picType")
    public Integer picType;

    @SerializedName("contact_defaultImgNum")
    public Integer defaultImgNum;

    /**
     * Emoticon fields carry no defaults; each emoticon getter returns null for a missing key,
     * including the count and the animated flag.
     */
    @SerializedName("emoticon_pid")
    public String emoticonPid;

    @SerializedName("emoticon_cid")
    public String emoticonCid;

    @SerializedName("emoticon_count")
    public Integer emoticonCount;

    @SerializedName("emoticon_thumbnail_uri")
    public String emoticonThumbnailUri;

    @SerializedName("emoticon_image_uri")
    public String emoticonImageUri;

    @SerializedName("emoticon_audio_uri")
    public String emoticonAudioUri;

    @SerializedName("emoticon_animated")
    public Boolean emoticonAnimated;

    /**
     * getTimeMessageSetting reports a missing setting as 0.
     */
    @SerializedName("time_message_setting")
    public Long timeMessageSetting;

    @SerializedName("reply_id")
    public String replyId;

    /**
     * getReplySender returns 0 when the sender is absent; the other reply getters return null.
     */
    @SerializedName("reply_sender")
    public Long replySender;

    @SerializedName("reply_mime_type")
    public Integer replyMimeType;

    /**
     * The key reply_origin_text is bound to a field named replyOriginPlainText, so the key and the
     * Java name differ.
     */
    @SerializedName("reply_origin_text")
    public String replyOriginPlainText;

    @SerializedName("reply_origin_thumbnail")
    public String replyOriginThumbnail;

    @SerializedName("reply_from")
    public JSUser replyFrom;

    @SerializedName("reply_mention_target")
    public JSUser replyMentionTarget;

    @SerializedName("mention_target")
    public JSUser mentionTarget;

    @SerializedName("web_share_url")
    public String webShareUrl;

    /**
     * The key call_mime_type is exposed under the name callRoomType in this field and its
     * accessors.
     */
    @SerializedName("call_mime_type")
    public Integer callRoomType;

    /**
     * Open Graph preview fields; openGraphResult is returned as a nullable Boolean, so callers
     * must handle null as well as true and false.
     */
    @SerializedName("opengraph_result")
    public Boolean openGraphResult;

    @SerializedName("opengraph_title")
    public String openGraphTitle;

    @SerializedName("opengraph_description")
    public String openGraphDescription;

    @SerializedName("opengraph_url")
    public String openGraphUrl;

    @SerializedName("opengraph_image_url")
    public String openGraphImageUrl;

    /**
     * Sets nothing, so a new instance has every field null and its getters return only their
     * defaults or null.
     */
    public JSScfExtra() {

    }

    public Integer getCallRoomType() {
        return callRoomType;
    }

    public Long getContactIuid() {
        return contactIuid;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactThumbnail() {
        return contactThumbnail;
    }

    public Boolean getContactZZaltok() {
        return contactZZaltok;
    }

    public Integer getContentDegrees() {
        // Example: no content_degrees key gives 0; a value of 90 gives 90.
        return contentDegrees != null ? contentDegrees : 0;
    }

    public Long getContentDuration() {
        // The int literal -1 is promoted to long and boxed, so the result is a Long and never
        // null.
        return contentDuration != null ? contentDuration : -1;
    }

    public Boolean getContentEncrypted() {
        // Example: an absent key gives true, an explicit false gives false, and true gives true.
        return contentEncrypted != null ? contentEncrypted : true;
    }

    public String getContentMimeType() {
        return contentMimeType;
    }

    public String getContentName() {
        return contentName;
    }

    public Integer getContentSize() {
        // Example: content_size 2048 gives 2048; a missing key gives -1.
        return contentSize != null ? contentSize : -1;
    }

    public Integer getDefaultImgNum() {
        return defaultImgNum != null ? defaultImgNum : 0;
    }

    public Boolean getEmoticonAnimated() {
        return emoticonAnimated;
    }

    public String getEmoticonAudioUri() {
        return emoticonAudioUri;
    }

    public String getEmoticonCid() {
        return emoticonCid;
    }

    public Integer getEmoticonCount() {
        return emoticonCount;
    }

    public String getEmoticonImageUri() {
        return emoticonImageUri;
    }

    public String getEmoticonPid() {
        return emoticonPid;
    }

    public String getEmoticonThumbnailUri() {
        return emoticonThumbnailUri;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public Double getLocationLatitude() {
        // Unboxes and then reboxes, giving a non-null Double that is 0.0 when the latitude is
        // absent.
        return locationLatitude != null ? locationLatitude.doubleValue() : 0d;
    }

    public Double getLocationLongitude() {
        return locationLongitude != null ? locationLongitude.doubleValue() : 0d;
    }

    public String getLocationName() {
        return locationName;
    }

    public JSUser getMentionTarget() {
        return mentionTarget;
    }

    public String getOpenGraphDescription() {
        return openGraphDescription;
    }

    public String getOpenGraphImageUrl() {
        return openGraphImageUrl;
    }

    public Boolean getOpenGraphResult() {
        return openGraphResult;
    }

    public String getOpenGraphTitle() {
        return openGraphTitle;
    }

    public String getOpenGraphUrl() {
        return openGraphUrl;
    }

    public Integer getPicType() {
        return picType != null ? picType : 0;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public JSUser getReplyFrom() {
        return replyFrom;
    }

    public String getReplyId() {
        return replyId;
    }

    public JSUser getReplyMentionTarget() {
        return replyMentionTarget;
    }

    public Integer getReplyMimeType() {
        return replyMimeType;
    }

    public String getReplyOriginPlainText() {
        return replyOriginPlainText;
    }

    public String getReplyOriginThumbnail() {
        return replyOriginThumbnail;
    }

    public Long getReplySender() {
        // Never null: an absent sender becomes 0L.
        return replySender != null ? replySender : 0L;
    }

    public Integer getThumbnailSize() {
        return thumbnailSize != null ? thumbnailSize : -1;
    }

    public Long getTimeMessageSetting() {
        // Example: time_message_setting 30 gives 30; an absent key gives 0.
        return timeMessageSetting != null ? timeMessageSetting : 0;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public boolean isContactZZaltok() {
        // Primitive counterpart of getContactZZaltok: null becomes false, so callers need no null
        // check.
        return contactZZaltok != null ? contactZZaltok : false;
    }

    public void setCallRoomType(Integer callRoomType) {
        this.callRoomType = callRoomType;
    }

    public void setContactIuid(Long contactIuid) {
        this.contactIuid = contactIuid;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactThumbnail(String contactThumbnail) {
        this.contactThumbnail = contactThumbnail;
    }

    public void setContactZZaltok(Boolean contactZZaltok) {
        this.contactZZaltok = contactZZaltok;
    }

    public void setContentDegrees(Integer contentDegrees) {
        this.contentDegrees = contentDegrees;
    }

    public void setContentDuration(Long contentDuration) {
        this.contentDuration = contentDuration;
    }

    public void setContentEncrypted(Boolean contentEncrypted) {
        // Passing null here makes getContentEncrypted return true again.
        this.contentEncrypted = contentEncrypted;
    }

    public void setContentMimeType(String contentMimeType) {
        this.contentMimeType = contentMimeType;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentSize(Integer contentSize) {
        this.contentSize = contentSize;
    }

    public void setDefaultImgNum(Integer defaultImgNum) {
        this.defaultImgNum = defaultImgNum;
    }

    public void setEmoticonAnimated(Boolean emoticonAnimated) {
        this.emoticonAnimated = emoticonAnimated;
    }

    public void setEmoticonAudioUri(String emoticonAudioUri) {
        this.emoticonAudioUri = emoticonAudioUri;
    }

    public void setEmoticonCid(String emoticonCid) {
        this.emoticonCid = emoticonCid;
    }

    public void setEmoticonCount(Integer emoticonCount) {
        this.emoticonCount = emoticonCount;
    }

    public void setEmoticonImageUri(String emoticonImageUri) {
        this.emoticonImageUri = emoticonImageUri;
    }

    public void setEmoticonPid(String emoticonPid) {
        this.emoticonPid = emoticonPid;
    }

    public void setEmoticonThumbnailUri(String emoticonThumbnailUri) {
        this.emoticonThumbnailUri = emoticonThumbnailUri;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationLatitude(Double locationLatitude) {
        // Storing null brings the latitude back to the 0.0 getter default.
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMentionTarget(JSUser mentionTarget) {
        this.mentionTarget = mentionTarget;
    }

    public void setOpenGraphDescription(String openGraphDescription) {
        this.openGraphDescription = openGraphDescription;
    }

    public void setOpenGraphImageUrl(String openGraphImageUrl) {
        this.openGraphImageUrl = openGraphImageUrl;
    }

    public void setOpenGraphResult(Boolean openGraphResult) {
        this.openGraphResult = openGraphResult;
    }

    public void setOpenGraphTitle(String openGraphTitle) {
        this.openGraphTitle = openGraphTitle;
    }

    public void setOpenGraphUrl(String openGraphUrl) {
        this.openGraphUrl = openGraphUrl;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setReplyFrom(JSUser replyFrom) {
        this.replyFrom = replyFrom;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyMentionTarget(JSUser replyMentionTarget) {
        this.replyMentionTarget = replyMentionTarget;
    }

    public void setReplyMimeType(Integer replyMimeType) {
        this.replyMimeType = replyMimeType;
    }

    public void setReplyOriginPlainText(String replyOriginPlainText) {
        this.replyOriginPlainText = replyOriginPlainText;
    }

    public void setReplyOriginThumbnail(String replyOriginThumbnail) {
        this.replyOriginThumbnail = replyOriginThumbnail;
    }

    public void setReplySender(Long replySender) {
        this.replySender = replySender;
    }

    public void setThumbnailSize(Integer thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public void setTimeMessageSetting(Long timeMessageSetting) {
        this.timeMessageSetting = timeMessageSetting;
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values show as null rather than the getter defaults;
        // picType and defaultImgNum are wrapped in quotes in the output although they are
        // Integers.
        return "JSScfExtra{" + "contentName='" + contentName + '\'' + ", contentDuration=" + contentDuration
                + ", contentDegrees=" + contentDegrees + ", contentEncrypted=" + contentEncrypted + ", contentSize="
                + contentSize + ", contentMimeType='" + contentMimeType + '\'' + ", thumbnailSize=" + thumbnailSize
                + ", recordKey='" + recordKey + '\'' + ", recordPath='" + recordPath + '\'' + ", locationLatitude="
                + locationLatitude + ", locationLongitude=" + locationLongitude + ", locationAddress='"
                + locationAddress + '\'' + ", contactZZaltok=" + contactZZaltok + ", contactIuid=" + contactIuid
                + ", contactName='" + contactName + '\'' + ", contactNumber='" + contactNumber + '\''
                + ", contactThumbnail='" + contactThumbnail + '\'' + ", picType='" + picType + '\''
                + ", defaultImgNum='" + defaultImgNum + '\'' + ", emoticonPid='" + emoticonPid + '\''
                + ", emoticonCid='" + emoticonCid + '\'' + ", emoticonCount=" + emoticonCount
                + ", emoticonThumbnailUri='" + emoticonThumbnailUri + '\'' + ", emoticonImageUri='" + emoticonImageUri
                + '\'' + ", emoticonAudioUri='" + emoticonAudioUri + '\'' + ", emoticonAnimated=" + emoticonAnimated
                + ", timeMessageSetting=" + timeMessageSetting + ", replyId='" + replyId + '\'' + ", replySender="
                + replySender + ", replyMimeType=" + replyMimeType + ", replyOriginPlainText='" + replyOriginPlainText
                + '\'' + ", replyFrom=" + replyFrom + ", replyMentionTarget=" + replyMentionTarget
                + ", replyOriginThumbnail='" + replyOriginThumbnail + '\'' + ", mentionTarget=" + mentionTarget
                + ", webShareUrl='" + webShareUrl + '\'' + ", callRoomType=" + callRoomType + ", openGraphResult="
                + openGraphResult + ", openGraphTitle='" + openGraphTitle + '\'' + ", openGraphDescription='"
                + openGraphDescription + '\'' + ", openGraphUrl='" + openGraphUrl + '\'' + ", openGraphImageUrl='"
                + openGraphImageUrl + '\'' + '}';
    }
}
