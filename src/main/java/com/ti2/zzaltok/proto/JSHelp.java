/*
 * Holds a help summary that Gson reads from JSON: the count of new help items, the info string and
 * the last help id. The int fields read as 0 when their keys are missing, so only helpUrl can be
 * null.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSHelp {

  @SerializedName("new-help-cnt")
  private int helpCnt;
  @SerializedName("info")
  private String helpUrl;
  @SerializedName("last-hid")
  private int lastHelpId;
  
  public JSHelp() {
  
  }
  
  public int getHelpCnt() {
    return helpCnt;
  }
  
  public String getHelpUrl() {
    return helpUrl;
  }
  
  public int getLastHelpId() {
    return lastHelpId;
  }
  
  public void setHelpCnt(int helpCnt) {
    this.helpCnt = helpCnt;
  }
  
  public void setHelpUrl(String helpUrl) {
    this.helpUrl = helpUrl;
  }
  
  public void setLastHelpId(int lastHelpId) {
    this.lastHelpId = lastHelpId;
  }
  
  @Override
  public String toString() {
    return "JSHelp [helpCnt=" + helpCnt + ", helpUrl=" + helpUrl + ", lastHelpId=" + lastHelpId + "]";
  }
  
}
