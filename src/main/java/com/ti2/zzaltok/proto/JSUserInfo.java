/*
 * Holds four status numbers that Gson reads from the vas-status, call-status, volte-status and
 * product-info keys. The fields are primitive ints, so a key missing from the JSON leaves 0, and
 * an absent key cannot be told apart from a 0 sent by the server.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSUserInfo {

  @SerializedName("vas-status")
  public int VasStatus;
  @SerializedName("call-status")
  public int callStatus;
  @SerializedName("volte-status")
  public int VolteStatus;
  @SerializedName("product-info")
  public int ProductInfo;

  public int getCallStatus() {
    return callStatus;
  }

  public int getProductInfo() {
    return ProductInfo;
  }

  public int getVasStatus() {
    return VasStatus;
  }

  public int getVolteStatus() {
    return VolteStatus;
  }

  public void setCallStatus(int callStatus) {
    this.callStatus = callStatus;
  }

  /**
   * The parameter starts with a lowercase letter and the field with an uppercase one, so the
   * assignment needs no this; the same holds for setVasStatus and setVolteStatus.
   */
  public void setProductInfo(int productInfo) {
    ProductInfo = productInfo;
  }

  public void setVasStatus(int vasStatus) {
    VasStatus = vasStatus;
  }

  public void setVolteStatus(int volteStatus) {
    VolteStatus = volteStatus;
  }

  @Override
  public String toString() {
    return "JSUserInfo [VasStatus=" + VasStatus
            + ", callStatus=" + callStatus
            + ", VolteStatus=" + VolteStatus
            + ", ProductInfo=" + ProductInfo
            + "]";
  }
}
