/*
 * Wraps two location HTTP requests behind a process-wide singleton and turns their results into
 * ResponseListener callbacks. getInstance must run first, because its constructor stores the
 * application context in a static field and reads settings from ApiGlobals. Each request method
 * builds a request object with that context and passes it an HttpListener. It maps the immediate
 * invoke result to 0 or 100005, and the later HTTP outcome reaches the caller through the
 * listener. The static helpers follow the same rules for listeners: errors are forwarded as they
 * are, bodies are parsed into a given class, and parse failures become code 3003.
 */
package com.ti2.zzaltok.proto.http.aos;

import android.content.Context;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.proto.http.aos.json.JSAosLocationSearchHistoryReq;
import com.ti2.zzaltok.proto.http.aos.json.JSAosLocationSearchHistoryReqBody;
import com.ti2.zzaltok.proto.http.aos.json.JSAosLocationSearchHistoryRes;
import com.ti2.zzaltok.proto.http.aos.json.JSAosLocationStoreReq;
import com.ti2.zzaltok.proto.http.aos.json.JSAosLocationStoreReqBody;
import com.ti2.zzaltok.proto.http.aos.listener.ResponseListener;

public class AOSManager {
    public static final String TAG = "AOSManager";

    private static AOSManager sInstance;
    private ApiSettings mSettings = null;

    /**
     * Static although it is set in the instance constructor; it stays null if the first
     * getInstance call passed a null context, and every request object is built with it.
     */
    private static Context mContext = null;

    public interface Listener {
        void onResponse(HttpResponse httpResponse);
    }

    /**
     * Zero means success and nothing is sent; any other code, e.g. 100005, reaches the listener as
     * an HttpResponse with null data and is also returned unchanged.
     */
    public static final int checkReason(int invokeResult, ResponseListener l) {

        // 0: 성공
        if (invokeResult != 0 && l != null) {
            l.onResponse(new HttpResponse(invokeResult), null);
        }

        return invokeResult;
    }

    /**
     * The body is parsed only when isEOK is true, and a null clazz skips parsing. The listener
     * call sits inside the try, so an exception it throws is also answered with a fresh 3003
     * response.
     */
    public static final void checkResponse(HttpResponse httpResponse, Class clazz, Listener l) {
        if (l == null) {
            return;
        } else {
            if (httpResponse.isEOK() == false) {
                l.onResponse(httpResponse);
            } else {
                try {
                    if (clazz != null) {
                        httpResponse.setObject(JSUtil.json2Object(httpResponse, clazz));
                    }
                    l.onResponse(httpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 3003: JSON 파싱 오류
                    l.onResponse(new HttpResponse(3003));
                }
            }
        }
    }

    /**
     * Unlike checkResponse, this parses only when isEOK holds and the status is 200 or 400, so a
     * 400 error body is decoded too; any other status, e.g. 500, is forwarded unparsed.
     */
    public static final void checkResponse_200_400(HttpResponse httpResponse, Class clazz, Listener l) {
        if (l == null) {
            return;
        } else {
            if (httpResponse.isEOK() == true && (httpResponse.isHTTP_200() == true || httpResponse.isHTTP_400() == true)) {
                try {
                    if (clazz != null) {
                        httpResponse.setObject(JSUtil.json2Object(httpResponse, clazz));
                    }
                    l.onResponse(httpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    l.onResponse(new HttpResponse(3003));
                }
            } else {
                l.onResponse(httpResponse);
            }
        }
    }

    /**
     * The context from the first call is the one kept; contexts passed to later calls are ignored.
     */
    public static AOSManager getInstance(Context context) {
        synchronized (AOSManager.class) {
            if (sInstance == null) {
                sInstance = new AOSManager(context);
            }
        }
        return sInstance;
    }

    private AOSManager(Context context) {
        // The application context keeps the static field from holding a shorter-lived component
        // such as an Activity.
        mContext = context != null ? context.getApplicationContext() : null;
        mSettings = ApiGlobals.getInstance().getSettings();
    }

    /**
     * Returns 0 once the request is dispatched, or 100005 if the request object returned -1; the
     * HTTP result arrives later through l.
     */
    public int locationStore(final ResponseListener l, JSAosLocationStoreReqBody body) {
        final int invokeResult = new JSAosLocationStoreReq(mContext).locationStore(new HttpListener() {
            @Override
            public void onResponse(int reqId, int invokeResult, HttpResponse httpResponse) {
                if (l == null) {
                    return;
                }
                // On 200 no body is parsed: the object is cleared and the data argument is null.
                // Any other status is passed on unchanged.
                if (httpResponse.isHTTP_200() == true) {
                    try {
                        httpResponse.setObject(null);
                        l.onResponse(httpResponse, null);
                        Log.i(TAG, "httpResponse :: " + httpResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        l.onResponse(new HttpResponse(3003), null);
                    }
                } else {
                    l.onResponse(httpResponse, null);
                }
            }

            @Override
            public void onProgress(int reqId, int progressCount, int totalCount) {
            }
        }, body);

        Log.e(TAG, "invokeResult :: " + invokeResult);

        // -1: 요청 실패, 100005: HTTP 호출 오류
        if (invokeResult != -1) {
            return 0;
        } else {
            return 100005;
        }
    }


    /**
     * Same return codes as locationStore. On HTTP 200 the listener gets the parsed body. If
     * parsing throws, the listener gets 3003 instead.
     */
    public int locationSearchHistory(final ResponseListener l, JSAosLocationSearchHistoryReqBody body) {
        final int invokeResult = new JSAosLocationSearchHistoryReq(mContext).locationSearchHistory(new HttpListener() {
            @Override
            public void onResponse(int reqId, int invokeResult, HttpResponse httpResponse) {
                if (l == null) {
                    return;
                }
                if (httpResponse.isHTTP_200() == true) {
                    JSAosLocationSearchHistoryRes data;
                    try {
                        // Parses getContents() directly, rather than the HttpResponse as the
                        // static helpers do.
                        data = JSUtil.json2Object(httpResponse.getContents(), JSAosLocationSearchHistoryRes.class);
                        httpResponse.setObject(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here skips the success callback below, so the listener gets
                        // one call for this response.
                        l.onResponse(new HttpResponse(3003), null);
                        return;
                    }
                    // This call is outside the try, so an exception thrown by the listener does
                    // not become 3003.
                    l.onResponse(httpResponse, data);

                    Log.i(TAG, "httpResponse :: " + httpResponse.toString());
                    Log.i(TAG, "data :: " + data);
                } else {
                    l.onResponse(httpResponse, null);
                }
            }

            @Override
            public void onProgress(int reqId, int progressCount, int totalCount) {
            }
        }, body);

        Log.e(TAG, "invokeResult :: " + invokeResult);

        // Only -1 maps to 100005; any other value maps to 0.
        if (invokeResult != -1) {
            return 0;
        } else {
            return 100005;
        }
    }

}
