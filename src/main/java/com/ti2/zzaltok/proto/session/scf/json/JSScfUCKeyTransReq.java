/*
 * Builds the JSON body for a key-send request. Gson maps each field to its snake_case key,
 * json2String hands the whole object to JSUtil.json2String, and json2URL returns the fixed path
 * /scf/send_key.json; these two methods are what SCF.IBaseReq asks for. contentType starts as
 * talk/send-key. The caller sets from, group, fid, action, store_and_forward, the nested message
 * and key_list through the setters before serializing.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.session.scf.SCF;

import java.util.List;

public class JSScfUCKeyTransReq implements SCF.IBaseReq {

  @SerializedName("content_type")
  public String contentType = "talk/send-key";

  @SerializedName("from")
  public JSUser from;

  /**
   * group, fid, action and storeAndForward are boxed Integer, so each can stay null when unset
   * instead of defaulting to 0.
   */
  @SerializedName("group")
  public Integer group;

  @SerializedName("fid")
  public Integer fid;

  @SerializedName("action")
  public Integer action;

  @SerializedName("store_and_forward")
  public Integer storeAndForward;

  @SerializedName("message")
  public JSScfChatReq message;

  @SerializedName("key_list")
  public List<JSScfPersonKey> keyList;

  public Integer getAction() {
    return action;
  }

  public String getContentType() {
    return contentType;
  }

  public Integer getFid() {
    return fid;
  }

  public JSUser getFrom() {
    return from;
  }

  public Integer getGroup() {
    return group;
  }

  public List<JSScfPersonKey> getKeyList() {
    return keyList;
  }

  public JSScfChatReq getMessage() {
    return message;
  }

  public Integer getStoreAndForward() {
    return storeAndForward;
  }

  @Override
  public String json2String() {
    // Passes the whole object, so whatever the setters stored, including the nested message and
    // keyList, is what JSUtil.json2String receives.
    return JSUtil.json2String(this);
  }

  public void setAction(Integer action) {
    this.action = action;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setFid(Integer fid) {
    this.fid = fid;
  }

  public void setFrom(JSUser from) {
    this.from = from;
  }

  public void setGroup(Integer group) {
    this.group = group;
  }

  public void setKeyList(List<JSScfPersonKey> keyList) {
    this.keyList = keyList;
  }

  public void setMessage(JSScfChatReq message) {
    this.message = message;
  }

  public void setStoreAndForward(Integer storeAndForward) {
    this.storeAndForward = storeAndForward;
  }

  @Override
  public String toString() {
    return "JSScfUCNoticeReq{"
        + "contentType='"
        + contentType
        + '\''
        + ", from="
        + from
        + ", group="
        + group
        + ", fid="
        + fid
        + ", action="
        + action
        + ", storeAndForward="
        + storeAndForward
        + ", message="
        + message
        + ", keyList="
        + keyList
        + '}';
  }

  @Override
  public String json2URL() {
    return "/scf/send_key.json";
  }
}
