/*
 * Gson target for a speaker status reply. It holds the session sid, the content type, the affected
 * members and a JSRmsResult. toString prints all four for logging.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsSpeakerStatusRes {
    
    /**
     * Primitive long, so a reply without a sid key reads as 0.
     */
    @SerializedName("sid")
    public long sid;
    
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * Elements are JSRmsMemberValue rather than the JSUser objects sent in the matching request.
     */
    @SerializedName("member")
    public List<JSRmsMemberValue> members;
    
    /**
     * Null when the reply carries no result key, so callers must check it before reading it.
     */
    @SerializedName("result")
    public JSRmsResult result;
    
    public String getContentType() {
        return contentType;
    }
    
    public List<JSRmsMemberValue> getMembers() {
        return members;
    }
    
    public JSRmsResult getResult() {
        return result;
    }
    
    public long getSid() {
        return sid;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setMembers(List<JSRmsMemberValue> members) {
        this.members = members;
    }
    
    public void setResult(JSRmsResult result) {
        this.result = result;
    }
    
    public void setSid(long sid) {
        this.sid = sid;
    }
    
    @Override
    public String toString() {
        return "JSFcsChannelBanRes [sid=" + sid + ", contentType=" + contentType + ", members=" + members + ", result=" + result + "]";
    }
}
