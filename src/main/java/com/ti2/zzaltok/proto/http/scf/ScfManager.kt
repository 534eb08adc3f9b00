/*
 * Requests the call-history notification from the server through one shared manager instance.
 * getCallHistory first checks network conditions: a nonzero code is wrapped in an HttpResponse,
 * handed to the listener, and ends the call. Otherwise it posts the request and passes its
 * response on. getInstance must run before getCallHistory, because the context is stored only when
 * the instance is first created, and later calls keep that first context.
 */
package com.ti2.zzaltok.proto.http.scf

import android.annotation.SuppressLint
import android.content.Context

import com.ti2.mvp.proto.common.Log
import com.ti2.mvp.proto.model.http.HttpListener
import com.ti2.mvp.proto.model.http.HttpResponse
import com.ti2.zzaltok.common.Utils
import com.ti2.zzaltok.proto.http.scf.json.ScfCallHistoryNotification

class ScfManager {
    interface Listener {
        fun onResponse(response: HttpResponse?)
    }

    /**
     * Zero means go ahead and nothing is reported. Any other code is reported to the listener, if
     * there is one, and returned so the caller can stop.
     */
    fun checkReason(reason: Int, listener: Listener?): Int {
        if (reason != 0) {
            val response = HttpResponse(reason)
            listener?.onResponse(response)
        }
        return reason
    }

    fun getCallHistory(listener: Listener) {
        Log.v(TAG, "getCallHistory()")

        val reason: Int = Utils.checkNetworkCondition(mContext)
        if (checkReason(reason, listener) != 0) return

        // The HttpListener below ignores progress and passes the request's response, success or
        // error, on to `listener`.
        ScfCallHistoryNotification(mContext).getCallHistory(
            0,
            object : HttpListener {
                override fun onProgress(id: Int, current: Int, total: Int) {}
                override fun onResponse(type: Int, code: Int, response: HttpResponse?) {
                    listener.onResponse(response)
                }
            }
        )
    }

    companion object {
        val TAG = ScfManager::class.java.getSimpleName()

        /**
         * mContext is static and lateinit, so reading it before the first getInstance call throws.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var mContext: Context

        private var instance: ScfManager? = null

        /**
         * This is double-checked locking: a second caller that races the first one waits on the
         * lock and then gets the same instance.
         */
        fun getInstance(_context: Context): ScfManager {
            return instance ?: synchronized(this) {
                instance ?: ScfManager().also {
                    mContext = _context
                    instance = it
                }
            }
        }
    }
}
