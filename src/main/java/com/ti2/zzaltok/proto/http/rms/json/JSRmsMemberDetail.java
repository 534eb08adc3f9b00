/*
 * Decodes one member's details from a reply: membership and invitation state, restriction flags,
 * picture and status-message data, and capability flags on top of the JSUser fields. Every field
 * here is boxed, so a key missing from the JSON leaves null. Several Integer getters turn that
 * null into 0. getDialing, getDefaultColorNum, getJoined and the no-speaking getters return the
 * raw value, so a caller that unboxes those must handle null. hasImage requires both
 * status-message URLs, and toString lists only the fields declared here, not those of JSUser.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.JSPictureValue;

public class JSRmsMemberDetail extends JSUser
{
	/**
	 * 전화가 연결상태.
	 */
	@SerializedName("dialing")
	public Integer dialing;
	/**
	 * 소유자를 나타내는 Flag
	 */
	@SerializedName("owner_flag")
	public String ownerFlag;
	/**
	 * 참가시간
	 */
	@SerializedName("join_time")
	public String joinTime;
	/**
	 * 초청 시간
	 */
	@SerializedName("invited_time")
	public String invitedTime;
	/**
	 * blocked flag.
	 */
	@SerializedName("blocked")
	public Integer blocked;
	/**
	 * Ban flag.
	 */
	@SerializedName("banned")
	public Integer banned;
	/**
	 * 상태.
	 */
	@SerializedName("status")
	public Integer status;
	/**
	 * accept step.
	 */
	@SerializedName("accept_step")
	public Integer acceptStep;
	/**
	 * Profile tag.
	 */
	@SerializedName("profile_tag")
	public String profileTag;
	/**
	 * primary picture.
	 */
	@SerializedName("main_picture")
	public JSPictureValue mainPicture;
	/**
	 * 기본 설정 그림 번호.
	 */
	@SerializedName("default_img_num")
	public Integer defaultImgNum;
	/**
	 * 기본 컬러 번호.
	 */
	@SerializedName("default_color_num")
	public Integer defaultColorNum;

	/**
	 * 상태 메시지.
	 */
	@SerializedName("status_message")
	public String statusMessage;
	/**
	 * 상태 메시지의 image URL
	 */
	@SerializedName("image")
	public String imageUrl;
	/**
	 * Thumbnail of 상태 메시지 image URL
	 */
	@SerializedName("thumbnail")
	public String thumbUrl;

	/**
	 * 초청 상태를 나타내는 flag.
	 */
	@SerializedName("invited")
	public Integer invited;

	/**
	 * noSpeakingBy and noSpeakingType are read from the reply as Integer values. Their getters
	 * return them unchanged, so each can be null when the reply omits its key.
	 */
	@SerializedName("no_speaking_by")
	public Integer noSpeakingBy;

	@SerializedName("no_speaking_type")
	public Integer noSpeakingType;

	/**
	 * This field is a Long rather than an Integer, so values above 2147483647 decode without
	 * overflow. Its getter also returns null when the key is absent.
	 */
	@SerializedName("no_speaking_time")
	public Long noSpeakingTime;
	
	/**
	 * Beep_id
	 */
	@SerializedName("beep_id")
	public Integer beepId;
	
	/**
	 * subs_type
	 */
	@SerializedName("subs_type")
	public Integer subsType;
	
	/**
	 * disallow capture flag.
	 */
	@SerializedName("disallow_capture")
	public Integer disallowCapture;

	/**
	 * 지원하는 비디오 코덱.
	 */
	@SerializedName("video_codec")
	public String supportedVideoCodec;

	/**
	 * Unlike invited, this field has no 0 default in its getter, so getJoined can return null.
	 */
	@SerializedName("joined")
	public Integer joined;

	/**
	 * 상태 메시지 image와 thumbnail을 가지고 있는지 확인한다.
	 */
	public boolean hasImage() 
	{
		// Only null is tested, so an empty string for either URL still counts as present.
		return imageUrl != null && thumbUrl != null;
	}//:~

	@Override
	public String toString()
	{
		// String fields are wrapped in single quotes and numeric fields are not, so a missing
		// string prints as 'null' and a missing number as null. mainPicture prints through its own
		// toString.
		StringBuffer builder = new StringBuffer();
		builder.append( "JSRmsMemberDetail{" );
		builder.append( "dialing=" ); builder.append( dialing );
		builder.append( ", ownerFlag='" ); builder.append( ownerFlag ); builder.append( '\'' );
		builder.append( ", joinTime='" ); builder.append( joinTime ); builder.append( '\'' );
		builder.append( ", invitedTime='" ); builder.append( invitedTime ); builder.append( '\'' );
		builder.append( ", blocked=" ); builder.append( blocked );
		builder.append( ", banned=" ); builder.append( banned );
		builder.append( ", status=" ); builder.append( status );
		builder.append( ", acceptStep=" ); builder.append( acceptStep );
		builder.append( ", profileTag='" ); builder.append( profileTag ); builder.append( '\'' );
		builder.append( ", mainPicture=" ); builder.append( mainPicture );
		builder.append( ", defaultImgNum=" ); builder.append( defaultImgNum );
		builder.append( ", defaultColorNum=" ); builder.append( defaultColorNum );
		builder.append( ", statusMessage='" ); builder.append( statusMessage ); builder.append( '\'' );
		builder.append( ", imageUrl='" ); builder.append( imageUrl ); builder.append( '\'' );
		builder.append( ", thumbUrl='" ); builder.append( thumbUrl ); builder.append( '\'' );
		builder.append( ", invited=" ); builder.append( invited );
		builder.append( ", noSpeakingBy=" ); builder.append( noSpeakingBy );
		builder.append( ", noSpeakingType=" ); builder.append( noSpeakingType );
		builder.append( ", noSpeakingTime=" ); builder.append( noSpeakingTime );
		builder.append( ", beepId=" ); builder.append( beepId );
		builder.append( ", subsType=" ); builder.append( subsType );
		builder.append( ", disallowCapture=" ); builder.append( disallowCapture );
		builder.append( ", supportedVideoCodec='" ); builder.append( supportedVideoCodec ); builder.append( '\'' );
		builder.append( ", joined=" ); builder.append( joined );
		builder.append( '}' );
		
		return builder.toString();
	}//:~

	// getter setter.

	public Integer getAcceptStep()
	{
		// Returns 0 in place of null, so unboxing the result cannot throw. The same rule holds for
		// banned, beepId, blocked, defaultImgNum, disallowCapture, invited, status and subsType.
		return acceptStep == null ? 0 : acceptStep;
	}

	public Integer getBanned()
	{
		return banned == null ? 0 : banned;
	}

	public Integer getBeepId()
	{
		return beepId == null ? 0 : beepId;
	}

	public Integer getBlocked()
	{
		return blocked == null ? 0 : blocked;
	}

	public Integer getDefaultColorNum()
	{
		// Returns the field as is, so it is null when default_color_num was absent, whereas
		// getDefaultImgNum yields 0 in that case.
		return defaultColorNum;
	}

	public Integer getDefaultImgNum()
	{
		return defaultImgNum == null ? 0 : defaultImgNum;
	}

	public Integer getDialing()
	{
		// Returns the raw value, which may be null, unlike the 0-defaulting getters.
		return dialing;
	}

	public Integer getDisallowCapture()
	{
		return disallowCapture == null ? 0 : disallowCapture;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public Integer getInvited()
	{
		return invited == null ? 0 : invited;
	}

	public String getInvitedTime()
	{
		return invitedTime;
	}

	public String getJoinTime()
	{
		return joinTime;
	}

	public Integer getJoined()
	{
		// Returns the raw value, so it is null when the "joined" key was missing.
		return joined;
	}

	public JSPictureValue getMainPicture()
	{
		return mainPicture;
	}

	public Integer getNoSpeakingBy()
	{
		// The three no-speaking getters return the raw values with no null default.
		return noSpeakingBy;
	}

	public Long getNoSpeakingTime()
	{
		return noSpeakingTime;
	}

	public Integer getNoSpeakingType()
	{
		return noSpeakingType;
	}

	public String getOwnerFlag()
	{
		return ownerFlag;
	}

	public String getProfileTag()
	{
		return profileTag;
	}

	public Integer getStatus()
	{
		// Returns 0 for a missing status, so a caller cannot tell an absent key from an explicit
		// 0.
		return status == null ? 0 : status;
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}

	public Integer getSubsType()
	{
		return subsType == null ? 0 : subsType;
	}

	public String getSupportedVideoCodec()
	{
		return supportedVideoCodec;
	}

	public String getThumbUrl()
	{
		return thumbUrl;
	}

	public void setAcceptStep(Integer acceptStep)
	{
		this.acceptStep = acceptStep;
	}

	public void setBanned(Integer banned)
	{
		this.banned = banned;
	}

	public void setBeepId(Integer beepId)
	{
		this.beepId = beepId;
	}

	public void setBlocked(Integer blocked)
	{
		this.blocked = blocked;
	}

	public void setDefaultColorNum(Integer defaultColorNum)
	{
		this.defaultColorNum = defaultColorNum;
	}

	public void setDefaultImgNum(Integer defaultImgNum)
	{
		this.defaultImgNum = defaultImgNum;
	}

	public void setDialing(Integer dialing)
	{
		this.dialing = dialing;
	}

	public void setDisallowCapture(Integer disallowCapture)
	{
		this.disallowCapture = disallowCapture;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setInvited(Integer invited)
	{
		this.invited = invited;
	}

	public void setInvitedTime(String invitedTime)
	{
		this.invitedTime = invitedTime;
	}

	/**
	 * This is the only setter in this class for an inherited field; it writes the iuid declared in
	 * JSUser.
	 */
	public void setIuid(Long iuid)
	{
		this.iuid = iuid;
	}

	public void setJoinTime(String joinTime)
	{
		this.joinTime = joinTime;
	}

	public void setJoined(Integer joined)
	{
		this.joined = joined;
	}

	public void setMainPicture(JSPictureValue mainPicture)
	{
		this.mainPicture = mainPicture;
	}

	public void setNoSpeakingBy(Integer noSpeakingBy)
	{
		this.noSpeakingBy = noSpeakingBy;
	}

	public void setNoSpeakingTime(Long noSpeakingTime)
	{
		this.noSpeakingTime = noSpeakingTime;
	}

	public void setNoSpeakingType(Integer noSpeakingType)
	{
		this.noSpeakingType = noSpeakingType;
	}

	public void setOwnerFlag(String ownerFlag)
	{
		this.ownerFlag = ownerFlag;
	}

	public void setProfileTag(String profileTag)
	{
		this.profileTag = profileTag;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}
    public void setStatusMessage(String statusMessage)
    {
    	this.statusMessage = statusMessage;
    }

	public void setSubsType(Integer subsType)
	{
		this.subsType = subsType;
	}

	public void setSupportedVideoCodec(String supportedVideoCodec)
	{
		this.supportedVideoCodec = supportedVideoCodec;
	}

	public void setThumbUrl(String thumbUrl)
	{
		this.thumbUrl = thumbUrl;
	}

}
