package com.ti2.mvp.proto.model.http;

import android.content.Context;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.define.EReason;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every request class. invoke runs the request's onRequest on a worker thread and hands
 * the outcome to its onResponse on that same thread; the request then calls onComplete, which
 * tells the listener given to invoke. The listener is never called from inside invoke.
 */
public class HttpInvoker {
    public static final String LOG_TAG = HttpInvoker.class.getSimpleName();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    /** The listener of the request running on the current worker thread. */
    private static final ThreadLocal<HttpListener> sListener = new ThreadLocal<HttpListener>();

    protected Context mContext;
    protected ApiSettings mSettings;

    private final HttpUtil.TunningParam mTunningParam = new HttpUtil.TunningParam();
    private final List<HttpUtil> mRunning = new ArrayList<HttpUtil>();
    private volatile boolean mCanceled = false;

    public HttpInvoker(Context context) {
        this(context, true);
    }

    /**
     * The flag is taken for the callers' sake; requests run the same way with either value.
     */
    public HttpInvoker(Context context, boolean flag) {
        mContext = context;
        mSettings = ApiGlobals.getInstance().getSettings();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Timeouts, tries and flow control for the requests invoked after the change.
     */
    public HttpUtil.TunningParam getTunningParam() {
        return mTunningParam;
    }

    /**
     * Returns 0 once the request is queued, or -1 when it could not be.
     */
    public int invoke(final int reqId, final HttpRequest request, final HttpListener listener) {
        try {
            mCanceled = false;
            request.mHttp.getParam().copyFrom(mTunningParam);
            request.mHttp.setProgressListener(reqId, listener);
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    perform(reqId, request, listener);
                }
            });
            return 0;
        } catch (Exception e) {
            Log.e(LOG_TAG, "invoke(" + reqId + ") failed", e);
        }
        return -1;
    }

    /**
     * Same as invoke; tag only names the request in the log.
     */
    public int invokeOneSeconds(int reqId, HttpRequest request, HttpListener listener, String tag) {
        Log.d(LOG_TAG, "invokeOneSeconds() - " + tag);
        return invoke(reqId, request, listener);
    }

    /**
     * Same as invoke; tag only names the request in the log.
     */
    public int invokeFiveSeconds(int reqId, HttpRequest request, HttpListener listener, String tag) {
        Log.d(LOG_TAG, "invokeFiveSeconds() - " + tag);
        return invoke(reqId, request, listener);
    }

    /**
     * Passes the outcome to the listener of the request running on this thread.
     */
    public void onComplete(int reqId, int reason, HttpResponse response) {
        HttpListener listener = sListener.get();
        sListener.remove();
        if (listener != null) {
            listener.onResponse(reqId, reason, response);
        }
    }

    /**
     * Aborts the requests of this invoker that are running or queued; each ends with ECANCELED.
     */
    public void cancel() {
        mCanceled = true;
        synchronized (mRunning) {
            for (HttpUtil http : mRunning) {
                http.cancel();
            }
        }
    }

    private void perform(int reqId, HttpRequest request, HttpListener listener) {
        HttpUtil http = request.mHttp;
        int reason;

        synchronized (mRunning) {
            mRunning.add(http);
        }
        try {
            reason = mCanceled ? EReason.ECANCELED : request.onRequest();
            if (reason == -1) {
                reason = EReason.EREQUEST;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "onRequest(" + reqId + ") failed", e);
            reason = EReason.EREQUEST;
        } finally {
            synchronized (mRunning) {
                mRunning.remove(http);
            }
        }
        if (mCanceled) {
            reason = EReason.ECANCELED;
        }

        HttpResponse response = reason == EReason.EOK
                ? new HttpResponse(reason, http.getResponseCode(), http.getResponseContent(), http.getResponseTime())
                : new HttpResponse(reason);

        sListener.set(listener);
        try {
            request.onResponse(reqId, reason, response);
        } catch (Exception e) {
            Log.e(LOG_TAG, "onResponse(" + reqId + ") failed", e);
            if (sListener.get() != null) {
                listener.onResponse(reqId, EReason.EREQUEST, new HttpResponse(EReason.EREQUEST));
            }
        } finally {
            sListener.remove();
        }
    }
}
