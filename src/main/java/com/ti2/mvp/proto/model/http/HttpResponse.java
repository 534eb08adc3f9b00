package com.ti2.mvp.proto.model.http;

import com.ti2.mvp.proto.define.EReason;

import java.io.File;

/**
 * Outcome of a request: the reason (EReason; 0 when an HTTP answer came back), the HTTP status
 * (0 without an answer), the body text, and what callers attach (parsed object, downloaded file).
 */
public class HttpResponse {

    private int reason;
    private int code;
    private String contents;
    private long responseTime;
    private Object object;
    private File file;

    public HttpResponse(int reason) {
        this(reason, 0, null);
    }

    public HttpResponse(int reason, int code, String contents) {
        this(reason, code, contents, System.currentTimeMillis());
    }

    /**
     * responseTime: the server's time of the answer in ms.
     */
    public HttpResponse(int reason, int code, String contents, long responseTime) {
        this.reason = reason;
        this.code = code;
        this.contents = contents;
        this.responseTime = responseTime;
    }

    public int getCode() {
        return code;
    }

    public String getContents() {
        return contents;
    }

    public File getFile() {
        return file;
    }

    public int getHttpReason() {
        return reason;
    }

    public Object getObject() {
        return object;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public boolean isECANCELED() {
        return reason == EReason.ECANCELED;
    }

    public boolean isEOK() {
        return reason == EReason.EOK;
    }

    /**
     * Any other status than 2xx, or no answer at all.
     */
    public boolean isFAIL() {
        return !isSUCC();
    }

    public boolean isHTTP_200() {
        return isEOK() && code == 200;
    }

    public boolean isHTTP_400() {
        return isEOK() && code == 400;
    }

    public boolean isHTTP_404() {
        return isEOK() && code == 404;
    }

    public boolean isHTTP_406() {
        return isEOK() && code == 406;
    }

    public boolean isHTTP_503() {
        return isEOK() && code == 503;
    }

    /**
     * An answer with a 2xx status.
     */
    public boolean isSUCC() {
        return isEOK() && code >= 200 && code < 300;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Short form for logs, e.g. "EOK/200".
     */
    public String toDisplay() {
        return EReason.valueOf(reason) + "/" + code;
    }

    @Override
    public String toString() {
        return "HttpResponse{reason=" + EReason.valueOf(reason) + ", code=" + code + ", contents=" + contents
                + ", responseTime=" + responseTime + ", object=" + object + ", file=" + file + '}';
    }
}
