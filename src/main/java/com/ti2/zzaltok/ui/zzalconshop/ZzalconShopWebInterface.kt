/*
 * Receives JSON messages from the shop page through a method exposed to JavaScript, reads their
 * action field and calls the matching Callback method. It also defines ApiAccessData, the shape of
 * the access data sent back to the page.
 */
package com.ti2.zzaltok.ui.zzalconshop

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ZzalconShopWebInterface(private val context: Context, private val callback: Callback) {

    class FromWebMessage {
        lateinit var callback: String
        lateinit var action: String
    }
    class ApiAccessData {
        /**
         * Gson writes these fields under the header-style keys given here, not under the Kotlin
         * property names.
         */
        @SerializedName("TN-IUID")
        lateinit var iuid: String
        @SerializedName("TN-APP-MARKET")
        lateinit var appMarket: String
        @SerializedName("TN-AUTH-KEY")
        lateinit var authKey: String
        @SerializedName("TN-APP-TYPE")
        lateinit var appType: String
    }

    @JavascriptInterface
    fun showMessage(message: String) {
        Log.d(TAG, "fromWebToApp() message: ${message}")
        val fromWebMessage = Gson().fromJson(message, FromWebMessage::class.java)

        if (fromWebMessage.action == "GET_API_ACCESS_DATA") {
            callback.getApiAccessData()
        }
        else if (fromWebMessage.action == "CLOSE_SHOP") {
            callback.closeShop()
        }
        else if (fromWebMessage.action == "PURCHASE_SUCCESS") {
            callback.purchaseSuccess()
        }
    }

    interface Callback {
        fun purchaseSuccess()
        fun closeShop()
        fun getApiAccessData()
    }

    companion object {
        val TAG: String = ZzalconShopWebInterface::class.java.simpleName
    }
}
