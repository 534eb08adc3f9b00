/*
 * Builds the JSON body posted to /scf/remote_erase_request.json. Its fields match the remote-erase
 * response request: sender, group, fid, action, store_and_forward, the nested message and a
 * remote_erase object. json2String passes the object to JSUtil.json2String and json2URL returns
 * the fixed path, as SCF.IBaseReq requires. contentType starts as talk/remote-erase-request, and
 * the caller fills the rest through the setters before serializing.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.session.scf.SCF;

public class JSScfUCRemoteEraseSendReq implements SCF.IBaseReq {

  @SerializedName("content_type")
  public String contentType = "talk/remote-erase-request";

  @SerializedName("from")
  public JSUser from;

  /**
   * The boxed Integer fields down to storeAndForward can stay null when the caller sets nothing,
   * where an int would hold 0.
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

  /**
   * The type has no fields, so this only adds an empty remote_erase object when set, with no data
   * inside it.
   */
  @SerializedName("remote_erase")
  public JSScfRemoteErase remoteErase;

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

  public JSScfChatReq getMessage() {
    return message;
  }

  public JSScfRemoteErase getRemoteErase() {
    return remoteErase;
  }

  public Integer getStoreAndForward() {
    return storeAndForward;
  }

  @Override
  public String json2String() {
    // Passes the whole object, so the nested message and remoteErase go out with the top-level
    // fields.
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

  public void setMessage(JSScfChatReq message) {
    this.message = message;
  }

  public void setRemoteErase(JSScfRemoteErase remoteErase) {
    this.remoteErase = remoteErase;
  }

  public void setStoreAndForward(Integer storeAndForward) {
    this.storeAndForward = storeAndForward;
  }

  @Override
  public String toString() {
    return "JSScfUCRemoteEraseSendReq{"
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
        + ", remoteErase="
        + remoteErase
        + '}';
  }

  @Override
  public String json2URL() {
    return "/scf/remote_erase_request.json";
  }
}
