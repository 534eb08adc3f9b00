package com.ti2.mvp.proto.model.http;

/**
 * Told about one request, on the thread that ran it (never the caller's thread).
 */
public interface HttpListener {

    /**
     * Called exactly once per request. reason is an EReason value; 0 means an HTTP answer came
     * back, whose status is response.getCode().
     */
    void onResponse(int reqId, int reason, HttpResponse response);

    /**
     * Bytes sent of an upload, or bytes received of a download into a file.
     */
    default void onProgress(int reqId, int current, int total) {
    }
}
