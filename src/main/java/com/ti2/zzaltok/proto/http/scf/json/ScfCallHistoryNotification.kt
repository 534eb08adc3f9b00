/*
 * Builds and posts an HTTP POST to the call-history notification endpoint through HttpInvoker.
 * getCallHistory hands a new HttpRequestImpl and the caller's listener to invoke. The request's
 * onRequest assembles the URL and identifying headers from PTTSettings.
 */
package com.ti2.zzaltok.proto.http.scf.json

import android.content.Context

import com.ti2.mvp.proto.model.http.HttpInvoker
import com.ti2.mvp.proto.model.http.HttpListener
import com.ti2.mvp.proto.model.http.HttpRequest
import com.ti2.mvp.proto.model.http.HttpResponse
import com.ti2.zzaltok.PTTSettings

class ScfCallHistoryNotification(context: Context?) : HttpInvoker(context, false) {
    inner class HttpRequestImpl : HttpRequest(context) {
        override fun onRequest(): Int {
            // The server base goes in before the endpoint path, so these two putPath calls must
            // keep this order.
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer())
            mHttp.putPath("/scf/callhistory/notification")
            // Concatenating with "" turns the local id into a header string.
            mHttp.putHeader("tn-iuid", "" + PTTSettings.getInstance(context).localId)
            mHttp.putHeader("tn-auth-key", PTTSettings.getInstance(context).authKey)
            mHttp.putHeader("tn-app-type", "ZZALTOK")
            mHttp.putHeader(
                "tn-app-market",
                "" + PTTSettings.getInstance(context).appMarketNumber
            )
            // The result of post() is returned as this request's result code.
            return mHttp.post()
        }

        /**
         * This does nothing, so the caller's HttpListener is the only response handler this class
         * supplies.
         */
        override fun onResponse(type: Int, code: Int, response: HttpResponse?) {}
    }

    fun getCallHistory(type: Int, listener: HttpListener) {
        invoke(type, HttpRequestImpl(), listener)
    }

    companion object {
        val TAG: String = ScfCallHistoryNotification::class.java.getSimpleName()
    }
}
