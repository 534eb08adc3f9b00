/*
 * Gson target for a message send reply. It splits the destinations into succeeded and failed lists
 * alongside the content type. Callers read the two lists to see each recipient's outcome.
 */
package com.ti2.zzaltok.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSRmsSendSmsRes {
    
    @SerializedName("content_type")
    public String contentType;
    
    /**
     * Either list stays null when its key is absent from the JSON, so a reply that lists only
     * failures leaves this one null rather than empty.
     */
    @SerializedName("succ_list")
    public List<String> succList;
    
    @SerializedName("fail_list")
    public List<String> failList;
    
    public String getContentType() {
        return contentType;
    }
    
    public List<String> getFailList() {
        return failList;
    }
    
    public List<String> getSuccList() {
        return succList;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setFailList(List<String> failList) {
        this.failList = failList;
    }
    
    public void setSuccList(List<String> succList) {
        this.succList = succList;
    }
    
    @Override
    public String toString() {
        return "JSRmsSendSmsRes{" +
            "contentType='" + contentType + '\'' +
            ", succList=" + succList +
            ", failList=" + failList +
            '}';
    }
}
