/*
 * Groups two notice summaries of the same JSNotice shape, read from the notice and bss-notice
 * keys. Either one is null when its key is missing, so callers must check before reading its
 * counts.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSNoticeInfo {

  @SerializedName("notice")
  private JSNotice notice;
  @SerializedName("bss-notice")
  private JSNotice bssNotice;

  public JSNoticeInfo() {

  }

  public JSNotice getBssNotice() {
    return bssNotice;
  }

  public JSNotice getNotice() {
    return notice;
  }

  public void setBssNotice(JSNotice bssNotice) {
    this.bssNotice = bssNotice;
  }

  public void setNotice(JSNotice notice) {
    this.notice = notice;
  }
  
  @Override
  public String toString() {
    return "JSNoticeInfo{" +
        "notice=" + notice +
        ", bssNotice=" + bssNotice +
        '}';
  }

}
