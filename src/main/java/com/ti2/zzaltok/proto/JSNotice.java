/*
 * Summarises notices as Gson reads them from JSON: total and unread counts, plus the time and id
 * of the latest notice. The three int fields default to 0 when a key is absent, while
 * lastNoticeTime stays null and is kept as a raw string.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSNotice {

  @SerializedName("notice-cnt")
  private int noticeCnt;  // 전체 공지사항 수
  /**
   * The key new_notice-cnt mixes an underscore and a hyphen. It must be matched exactly, or Gson
   * leaves newNoticeCnt at 0.
   */
  @SerializedName("new_notice-cnt")
  private int newNoticeCnt;  // 미확인 공지사항 수
  @SerializedName("last-notice-time")
  private String lastNoticeTime;  // 최종 등록된 공지사항의 시간
  @SerializedName("last-nid")
  private int lastNoticeId;  // 최종 등록된 공지사항의 ID
  
  public JSNotice() {
  
  }
  
  public int getLastNoticeId() {
    return lastNoticeId;
  }
  
  public String getLastNoticeTime() {
    return lastNoticeTime;
  }
  
  public int getNewNoticeCnt() {
    return newNoticeCnt;
  }
  
  public int getNoticeCnt() {
    return noticeCnt;
  }
  
  public void setLastNoticeId(int lastNoticeId) {
    this.lastNoticeId = lastNoticeId;
  }
  
  public void setLastNoticeTime(String lastNoticeTime) {
    this.lastNoticeTime = lastNoticeTime;
  }
  
  public void setNewNoticeCnt(int newNoticeCnt) {
    this.newNoticeCnt = newNoticeCnt;
  }
  
  public void setNoticeCnt(int noticeCnt) {
    this.noticeCnt = noticeCnt;
  }
  
  @Override
  public String toString() {
    return "JSNotice [noticeCnt=" + noticeCnt + ", newNoticeCnt=" + newNoticeCnt + ", lastNoticeTime="
        + lastNoticeTime + ", lastNoticeId=" + lastNoticeId + "]";
  }
  
}
