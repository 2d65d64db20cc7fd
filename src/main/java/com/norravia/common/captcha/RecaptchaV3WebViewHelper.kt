/*
 * Prepares a WebView that loads the captcha page with the JavaScript bridge, then asks that page
 * for tokens. attachWebView must run before getCaptchaV3Token, because calls made before it are
 * silently ignored. Results arrive later through the bridge callbacks.
 */
package com.norravia.common.captcha

import android.annotation.SuppressLint
import android.webkit.WebView

class RecaptchaV3WebViewHelper(
    private val recaptchaWebViewClient: RecaptchaWebViewClient,
    private val onRecaptchaLoaded: () -> Unit,
    private val onGetCaptchaTokenSuccess: (String) -> Unit,
    private val onGetCaptchaTokenError: (String) -> Unit,
) {

    private lateinit var webView: WebView

    fun getCaptchaV3Token(actionType: String) {
        if (::webView.isInitialized) {
            // This calls the page's retrieveToken with the action. The token comes back through
            // recaptchaTokenSuccess or recaptchaTokenError, not through this call's null result
            // callback.
            webView.evaluateJavascript("javascript:retrieveToken(\"$actionType\")", null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun attachWebView(webViewInit: WebView) {
        webView = webViewInit
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = recaptchaWebViewClient
        webView.loadUrl("https://mobile-recaptcha.web.app")
        // Page scripts reach the bridge under the name AndroidJSBridge.
        webView.addJavascriptInterface(
            RecaptchaJsBridge(
                onRecaptchaLoaded,
                onGetCaptchaTokenSuccess,
                onGetCaptchaTokenError,
            ),
            "AndroidJSBridge",
        )
    }

    companion object
}
