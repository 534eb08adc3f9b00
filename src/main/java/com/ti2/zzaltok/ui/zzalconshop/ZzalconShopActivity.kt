/*
 * Hosts the shop web page in a WebView and links it to the app through a JavaScript bridge named
 * TI2_JS_BRIDGE. Page messages come in through ZzalconShopWebInterface, which calls back into this
 * activity. A GET_API_ACCESS_DATA request is passed to a main-looper handler, which answers by
 * calling the page's GET_API_ACCESS_DATA function with JSON access data, but only while the shop's
 * origin is showing. A PURCHASE_SUCCESS message sets a flag. Closing the shop or pressing back
 * returns that flag to the caller with RESULT_OK. Pages that open new windows get them as popup
 * WebViews shown in dialogs.
 */
package com.ti2.zzaltok.ui.zzalconshop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.R

class ZzalconShopActivity : Activity(), ZzalconShopWebInterface.Callback {

    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var webView: WebView

    /**
     * Created in onCreate on the main looper, so handleMessage, which touches the WebView, runs on
     * the UI thread even when the bridge call came from another thread.
     */
    private lateinit var handler: ZzalconShopActivityHandler
    private val MSG_GETAPIACCESSDATA_CALLED = 1200

    private val ZZALCONSHOP_URL = "https://203.0.113.1:8443/zzalcon/#/shop-auth?id=YOUR_SHOP_ID&key=YOUR_SHOP_KEY"

    /**
     * Handles only MSG_GETAPIACCESSDATA_CALLED and ignores every other message id.
     */
    inner class ZzalconShopActivityHandler(looper: Looper): Handler(looper) {

        override fun handleMessage(msg: Message) {
            Log.d(TAG, "handleMessage() ${msg.what}")
            if (msg.what == MSG_GETAPIACCESSDATA_CALLED) {
                // The page may have moved away from the shop, so credentials are sent only while
                // its scheme, host and port match the shop URL.
                if (!isShopOrigin(webView.url)) {
                    Log.w(TAG, "handleMessage(MSG_GETAPIACCESSDATA_CALLED) ignored for page outside the shop")
                    return
                }
                // Fills the four header-named fields from the stored local id and auth key, with
                // app type and market fixed at "0".
                val settings = PTTSettings.getInstance(context)
                val apiAccessData = ZzalconShopWebInterface.ApiAccessData()
                apiAccessData.iuid = settings.localId.toString()
                apiAccessData.authKey = settings.authKey
                apiAccessData.appType = "0"
                apiAccessData.appMarket = "0"
                val json = Gson().toJson(apiAccessData)
                // Wraps the JSON in single quotes as a string argument, so loading this URL runs
                // the page function in the current document instead of navigating away.
                val url = "javascript:GET_API_ACCESS_DATA('${json}')"
                Log.d(TAG, "handleMessage(MSG_GETAPIACCESSDATA_CALLED) url: ${url}")
                webView.loadUrl(url)
            }
        }
    }

    /**
     * Compares scheme, host and port only, so any path or fragment on the shop server counts as
     * the shop. A null URL, such as before any page has loaded, gives false. A URL that differs
     * only in scheme, for example http instead of https, also gives false.
     */
    private fun isShopOrigin(url: String?): Boolean {
        if (url == null) return false
        val current = Uri.parse(url)
        val shop = Uri.parse(ZZALCONSHOP_URL)
        return current.scheme == shop.scheme && current.host == shop.host && current.port == shop.port
    }

    /**
     * Must run before the first loadUrl so that JavaScript, DOM storage and multiple-window
     * support are on when the shop page starts.
     */
    private fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = false
            blockNetworkImage = false
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            textZoom = 100
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            allowContentAccess = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Mixed content mode and third-party cookie acceptance exist only from API 21, so
            // older devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(webView, true)
            }
        }
        webView.webViewClient = object : WebViewClient() {

            // Every navigation is loaded again in this same WebView and reported as handled, so
            // links stay inside the shop screen.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading() url: ${request.url}")
                view.loadUrl(request.url.toString())
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            @Override
            override fun onCreateWindow(
                    view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // Called when the page opens a new window, which the settings above allow. The new
                // window becomes a separate WebView shown in a dialog.
                Log.d(TAG, "onCreateWindow() isDialog: ${isDialog}")
                val newWebView: WebView = WebView(view!!.context)
                newWebView.settings.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(true)
                    domStorageEnabled = true
                    useWideViewPort = false
                    blockNetworkImage = false
                    setSupportZoom(false)
                    builtInZoomControls = false
                    displayZoomControls = false
                    javaScriptCanOpenWindowsAutomatically = true
                    defaultTextEncodingName = "UTF-8"
                    textZoom = 100
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    setSupportMultipleWindows(true)
                    loadWithOverviewMode = true
                    allowContentAccess = true
                    allowFileAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    mediaPlaybackRequiresUserGesture = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Unlike the main view, the popup allows all mixed content and plays media
                        // without a user gesture.
                        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                        val cookieManager: CookieManager = CookieManager.getInstance()
                        cookieManager.setAcceptThirdPartyCookies(newWebView, true)
                    }
                }
                val dialun = Dialog(view.context)
                dialun.setContentView(newWebView)
                dialun.show()
                // Back key goes back in the popup's history, or closes the popup when there is none
                dialun.setOnKeyListener { di, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (newWebView.canGoBack()) {
                            newWebView.goBack()
                        } else {
                            di.dismiss()
                        }
                        true
                    } else {
                        false
                    }
                }

                // With a plain client, links inside the popup load in the popup itself and do not
                // go through the main view's override.
                newWebView.setWebViewClient(WebViewClient())

                newWebView.setWebChromeClient(object : WebChromeClient() {
                    @Override
                    override fun onCloseWindow(window: WebView?) {
                        dialun.dismiss()
                    }
                })
                (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            @Override
            override fun onCloseWindow(window: WebView?) {
                Log.d(TAG, "onCloseWindow()")
                window?.visibility = View.GONE
                window?.destroy()
                super.onCloseWindow(window)
            }
        }
    }

    /**
     * Only records the outcome. The flag is delivered later by closeShop or onBackPressed.
     */
    override fun purchaseSuccess() {
        Log.d(TAG, "purchaseSuccess()")
        Log.d(TAG, "origin purchaseResult: ${purchaseResult}")
        purchaseResult = true
        Log.d(TAG, "new purchaseResult: ${purchaseResult}")
    }
    /**
     * Returns the purchase flag with RESULT_OK and finishes the activity, whether or not a
     * purchase happened.
     */
    override fun closeShop() {
        Log.d(TAG, "closeShop()")
        Log.d(TAG, "purchaseResult: ${purchaseResult}")

        val resultData: Intent = Intent()
        resultData.putExtra(EXTRA_PURCHASE_RESULT, purchaseResult)
        setResult(RESULT_OK, resultData)
        finish()
    }
    /**
     * Bridge calls run off the UI thread, so the WebView work is posted to the main-looper handler
     * instead of being done here.
     */
    override fun getApiAccessData() {
        Log.d(TAG, "getApiAccessData()")
        val msg: Message = handler.obtainMessage(MSG_GETAPIACCESSDATA_CALLED)
        handler.sendMessage(msg)
    }

    /**
     * Stays false unless the page sends PURCHASE_SUCCESS. Once set, nothing here clears it.
     */
    private var purchaseResult: Boolean = false

    /**
     * Sets the same result as closeShop before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed()")
        Log.d(TAG, "purchaseResult: ${purchaseResult}")

        val resultData: Intent = Intent()
        resultData.putExtra(EXTRA_PURCHASE_RESULT, purchaseResult)
        setResult(RESULT_OK, resultData)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG,"onCreate()")

        activity = this
        context = this

        setContentView(R.layout.activity_zzalconshop)
        // The handler is created before the page loads, since a page request for access data can
        // arrive as soon as the page runs.
        handler = ZzalconShopActivityHandler(mainLooper)

        webView = findViewById(R.id.webview)

        val zzalconShopWebInterface = ZzalconShopWebInterface(this,this)
        // The bridge is added before the first loadUrl, so the shop page can already call it when
        // it first loads.
        webView.addJavascriptInterface(zzalconShopWebInterface, "TI2_JS_BRIDGE")
        initWebView()
        webView.loadUrl(ZZALCONSHOP_URL)
    }

    companion object {
        val TAG: String = ZzalconShopActivity::class.java.simpleName

        /**
         * Intent extra key that holds the boolean purchase outcome in the result.
         */
        const val EXTRA_PURCHASE_RESULT: String = "purchase_result"

        const val REQ_APP_ZZALCON_PURCHASE: Int = 101
    }
}
