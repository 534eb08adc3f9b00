package com.ti2.zzaltok.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * The "cause" of a leave request: a code and its text.
 */
public class JSScfCause {

  @SerializedName("code")
  public Integer code;

  @SerializedName("text")
  public String text;

  public JSScfCause(Integer code, String text) {
    this.code = code;
    this.text = text;
  }

  @Override
  public String toString() {
    return "JSScfCause [code=" + code + ", text=" + text + "]";
  }
}
