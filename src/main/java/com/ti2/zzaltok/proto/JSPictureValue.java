/*
 * Describes one picture as Gson reads it from JSON: two Integer ids, picno and ppicid, plus the
 * thumbnail and image strings, where the thumbnail key fills the field thumbNail. All four fields
 * are public and stay null when their keys are missing.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSPictureValue {

  @SerializedName("picno")
  public Integer picno;
  @SerializedName("ppicid")
  public Integer ppicid;
  @SerializedName("thumbnail")
  public String thumbNail;
  @SerializedName("image")
  public String image;
  
  public JSPictureValue() {
  
  }
  
  public String getImage() {
    return image;
  }
  
  public Integer getPicno() {
    return picno;
  }
  
  public Integer getPpicid() {
    return ppicid;
  }
  
  public String getThumbNail() {
    return thumbNail;
  }
  
  public void setImage(String image) {
    this.image = image;
  }
  
  public void setPicno(Integer picno) {
    this.picno = picno;
  }
  
  public void setPpicid(Integer ppicid) {
    this.ppicid = ppicid;
  }
  
  public void setThumbNail(String thumbNail) {
    this.thumbNail = thumbNail;
  }
  
  @Override
  public String toString() {
    return "JSPicture [picno=" + picno + ", ppicid=" + ppicid + ", thumbNail=" + thumbNail + ", image=" + image + "]";
  }
  
}
