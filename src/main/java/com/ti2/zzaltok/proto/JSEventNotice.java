/*
 * Carries one event or promotion notice that Gson fills from JSON, with private fields bound to
 * keys by @SerializedName and reached only through getters and setters. Two helper predicates turn
 * the landing and promotion codes into booleans, and toString prints every field for logging. The
 * int fields epid and colorId read as 0 when their keys are missing, while the String and Integer
 * fields read as null.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSEventNotice {

  @SerializedName("epid")
  private int epid;  // 이벤트ID
  
  @SerializedName("img")
  private String imageUrl;  // 이미지
  @SerializedName("promotion-type")
  private String promotionType;  // 팝업 : P
  @SerializedName("landing-type")
  private String landingType;  // 방문 시 처리 (A:앱동작, L:랜딩, N:None)
  @SerializedName("landing-menu")
  private String landingMenu;
  @SerializedName("click-url")
  private String landingUrl;
  
  /**
   * colorId is a primitive int, so a missing color key leaves it at 0 rather than null, and
   * callers cannot tell an absent color from an explicit 0.
   */
  @SerializedName("color")
  private int colorId;
  @SerializedName("title")
  private String title;
  @SerializedName("text")
  private String text;
  
  /**
   * The start and end times are kept as raw strings. Nothing in this class parses or compares
   * them.
   */
  @SerializedName("event-stime")
  private String eventStime;
  @SerializedName("event-etime")
  private String eventEtime;
  @SerializedName("force-stop")
  private Integer forceStop;  // 노출 중지 여부 (0:중지 안함, 1:중지)

  /**
   * Gson uses this no-arg constructor and then sets the private fields reflectively.
   */
  public JSEventNotice() {
  
  }
  


  public int getColorId() {
    return colorId;
  }

  public int getEpid() {
    return epid;
  }

  public String getEventEtime() {
    return eventEtime;
  }

  public String getEventStime() {
    return eventStime;
  }
  
  public Integer getForceStop() {
    return forceStop;
  }
  
  public String getImageUrl() {
    return imageUrl;
  }

	public String getLandingMenu() {
	return landingMenu;
  }

public String getLandingType() {
    return landingType;
  }
  
	public String getLandingUrl() {
		return landingUrl;
  }

  public String getPromotionType() {
    return promotionType;
  }

  public String getText() {
    return text;
  }
  
  public String getTitle() {
    return title;
  }
  
  /**
   * The literal sits on the left, so a null landingType returns false instead of throwing. The
   * match is exact and case-sensitive, so "a" or " A" also return false.
   */
  public boolean isLandingTypeApp() {
    return "A".equals(landingType);
  }
  
  /**
   * Uses the same null-safe, exact match as isLandingTypeApp against promotionType, returning
   * false for null or any other code.
   */
  public boolean isPromotionTypePopup() {
    return "P".equals(promotionType);
  }



	public void setColorId(int colorId) {
    this.colorId = colorId;
  }

  public void setEpid(int epid) {
    this.epid = epid;
  }
  
  public void setEventEtime(String eventEtime) {
    this.eventEtime = eventEtime;
  }
  
  public void setEventStime(String eventStime) {
    this.eventStime = eventStime;
  }
  
  public void setForceStop(Integer forceStop) {
    this.forceStop = forceStop;
  }
  
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setLandingMenu(String landingMenu) {
	this.landingMenu = landingMenu;
  }

  public void setLandingType(String landingType) {
    this.landingType = landingType;
  }
  
  public void setLandingUrl(String landingUrl) {
	this.landingUrl = landingUrl;
  }

  public void setPromotionType(String promotionType) {
    this.promotionType = promotionType;
  }

  public void setText(String text) {
    this.text = text;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  @Override
  public String toString() {
    return "JSEventNotice{" +
        "epid=" + epid +
        ", imageUrl='" + imageUrl + '\'' +
        ", promotionType='" + promotionType + '\'' +
        ", landingType='" + landingType + '\'' +
        ", landingMenu='" + landingMenu + '\'' +
        ", landingUrl='" + landingUrl + '\'' +
        ", colorId=" + colorId +
        ", title='" + title + '\'' +
        ", text='" + text + '\'' +
        ", eventStime='" + eventStime + '\'' +
        ", eventEtime='" + eventEtime + '\'' +
        ", forceStop=" + forceStop +
        '}';
  }
}
