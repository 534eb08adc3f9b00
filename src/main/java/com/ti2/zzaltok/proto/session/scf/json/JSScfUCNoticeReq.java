/*
 * Builds the JSON body for a notice request. Gson maps each field to its snake_case key,
 * json2String passes the object to JSUtil.json2String, and json2URL returns /scf/send_notice.json;
 * these two are the methods SCF.IBaseReq asks for. contentType starts as talk/notice-message. The
 * sender, group, fid, action, store_and_forward flag, nested message and key_list are filled
 * through the setters before the body is produced.
 */
package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.proto.session.scf.SCF;

import java.util.List;

public class JSScfUCNoticeReq implements SCF.IBaseReq {

  @SerializedName("content_type")
  public String contentType = "talk/notice-message";

  @SerializedName("from")
  public JSUser from;

  /**
   * The boxed Integer fields here, through storeAndForward, may be left null, whereas an int would
   * always carry a value, 0 when unset.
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
    // Hands the whole object over, so the nested message and keyList are serialized along with the
    // top-level fields.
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
    return "/scf/send_notice.json";
  }
}
