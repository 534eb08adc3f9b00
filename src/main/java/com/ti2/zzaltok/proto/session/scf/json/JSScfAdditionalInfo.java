/*
 * Holds the optional metadata that can ride along with a chat message, such as a title, content,
 * thumbnail, receipt range, share and call details. Gson maps it to and from JSON through the
 * @SerializedName keys. The fields are public and are also reached through getters and setters,
 * and the setters store values exactly as given. Several getters turn a missing (null) boxed field
 * into 0 or false, so callers can use the result without a null check. The other getters return
 * the raw field, which may be null.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.zzaltok.ui.mss.web.JSWSData;

public class JSScfAdditionalInfo {
    /**
     * mimeType is a primitive, so a JSON object without mime_type leaves it at 0 rather than null.
     */
    @SerializedName("mime_type")
    public int mimeType;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("content_expiry")
    public Long contentExpiry;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("thumb_width")
    public Integer thumbWidth;
    @SerializedName("thumb_height")
    public Integer thumbHeight;
    @SerializedName("extra_data")
    public String extraData;
    @SerializedName("imdn_message_id")
    public String imdnMessageId;
    @SerializedName("imdn_range_from")
    public Long imdnRangeFrom;
    @SerializedName("imdn_range_to")
    public Long imdnRangeTo;
    @SerializedName("onoff")
    public Boolean onOff;
    @SerializedName("member_count")
    public Integer memberCount;
    /**
     * The JSON key is time_value while the field is named timeExpireValue; the annotation, not the
     * field name, decides the wire format.
     */
    @SerializedName("time_value")
    public Long timeExpireValue;
    @SerializedName("share_type")
    public String shareType;
    @SerializedName("share_id")
    public String shareId;
    @SerializedName("copy_lock")
    public Boolean copyLock;
    @SerializedName("web_share_data")
    public JSWSData webShareData;
    @SerializedName("call_sid")
    public Long callSid;
    @SerializedName("call_duration")
    public Long callDuration;

    public Long getCallDuration() {
        return callDuration;
    }

    public Long getCallSid() {
        return callSid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Substitutes 0L for a missing expiry: a payload without content_expiry yields 0, which cannot
     * be told apart from an explicit 0.
     */
    public Long getContentExpiry() {
        return contentExpiry != null ? contentExpiry : 0L;
    }

    /**
     * Raw accessor that returns null when copy_lock was absent; isCopyLock gives a plain
     * true/false instead.
     */
    public Boolean getCopyLock() {
        return copyLock;
    }
    /**
     * Unboxes with null treated as false, so {} and {"copy_lock":false} give the same answer.
     */
    public boolean isCopyLock() {
        return copyLock != null ? copyLock : false;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getImdnMessageId() {
        return imdnMessageId;
    }

    /**
     * Both range bounds default to 0L when absent, so a payload carrying only imdn_range_to=7
     * reads back as the range 0 to 7.
     */
    public Long getImdnRangeFrom() {
        return imdnRangeFrom != null ? imdnRangeFrom : 0L;
    }

    public Long getImdnRangeTo() {
        return imdnRangeTo != null ? imdnRangeTo : 0L;
    }

    /**
     * Same split as copyLock: this returns null when onoff is absent, while isOnOff folds that
     * case into false.
     */
    public Boolean getOnOff() {
        return onOff;
    }
    public boolean isOnOff() {
        return onOff != null ? onOff : false;
    }

    /**
     * Returns 0 for a missing member_count, so callers cannot tell absence from a count of zero.
     */
    public Integer getMemberCount() {
        return memberCount != null ? memberCount : 0;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * Declared int, so the null-to-0 default also avoids the NullPointerException that
     * auto-unboxing a null Integer would throw.
     */
    public int getThumbHeight() {
        return thumbHeight != null ? thumbHeight : 0;
    }

    public int getThumbWidth() {
        return thumbWidth != null ? thumbWidth : 0;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Long getTimeExpireValue() {
        return timeExpireValue != null ? timeExpireValue : 0L;
    }

    public String getTitle() {
        return title;
    }

    public JSWSData getWebShareData() {
        return webShareData;
    }

    public void setCallDuration(Long callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallSid(Long callSid) {
        this.callSid = callSid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentExpiry(Long contentExpiry) {
        this.contentExpiry = contentExpiry;
    }

    public void setCopyLock(Boolean copyLock) {
        this.copyLock = copyLock;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setImdnMessageId(String imdnMessageId) {
        this.imdnMessageId = imdnMessageId;
    }

    public void setImdnRangeFrom(Long imdnRangeFrom) {
        this.imdnRangeFrom = imdnRangeFrom;
    }

    public void setImdnRangeTo(Long imdnRangeTo) {
        this.imdnRangeTo = imdnRangeTo;
    }

    public void setOnOff(Boolean onOff) {
        this.onOff = onOff;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Accepts null, and a null stored here reads back as 0 through getThumbHeight; setThumbWidth
     * behaves the same way.
     */
    public void setThumbHeight(Integer thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(Integer thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimeExpireValue(Long timeExpireValue) {
        this.timeExpireValue = timeExpireValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebShareData(JSWSData webShareData) {
        this.webShareData = webShareData;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter defaults, so an absent imdn_range_from shows as
        // null here while getImdnRangeFrom returns 0.
        return "JSScfAdditionalInfo{" +
                "mimeType=" + mimeType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", contentExpiry=" + contentExpiry +
                ", thumbnail='" + thumbnail + '\'' +
                ", thumbWidth=" + thumbWidth +
                ", thumbHeight=" + thumbHeight +
                ", extraData='" + extraData + '\'' +
                ", imdnMessageId='" + imdnMessageId + '\'' +
                ", imdnRangeFrom=" + imdnRangeFrom +
                ", imdnRangeTo=" + imdnRangeTo +
                ", onOff=" + onOff +
                ", memberCount=" + memberCount +
                ", timeExpireValue=" + timeExpireValue +
                ", shareType='" + shareType + '\'' +
                ", shareId='" + shareId + '\'' +
                ", copyLock=" + copyLock +
                ", webShareData=" + webShareData +
                ", callSid=" + callSid +
                ", callDuration=" + callDuration +
                '}';
    }
}
