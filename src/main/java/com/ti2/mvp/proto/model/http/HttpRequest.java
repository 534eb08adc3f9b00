package com.ti2.mvp.proto.model.http;

import android.content.Context;

/**
 * One HTTP exchange of an HttpInvoker. onRequest fills mHttp (headers, URL, body) and performs it
 * with mHttp.get() or mHttp.post(), returning their reason; onResponse then gets the outcome on
 * the same worker thread and passes it on through the invoker's onComplete.
 */
public abstract class HttpRequest {

    protected HttpUtil mHttp;

    public HttpRequest(Context context) {
        mHttp = new HttpUtil(context);
    }

    /**
     * Returning -1 or throwing means the request could not be built; onResponse then gets
     * EReason.EREQUEST and a response with code 0.
     */
    public abstract int onRequest() throws Exception;

    public abstract void onResponse(int reqId, int reason, HttpResponse response);
}
