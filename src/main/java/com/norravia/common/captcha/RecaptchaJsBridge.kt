/*
 * Exposes methods that page JavaScript calls to report that the script loaded, that a token
 * arrived or that an error occurred. Each call is forwarded unchanged to its callback, on the
 * WebView's JavaScript thread rather than the main thread.
 */
package com.norravia.common.captcha

import android.webkit.JavascriptInterface

@Suppress("CanBeParameter")
class RecaptchaJsBridge(
    private val onRecaptchaLoaded: () -> Unit,
    private val onGetTokenSuccess: (String) -> Unit,
    private val onGetTokenError: (String) -> Unit,
) {

    @JavascriptInterface
    fun loadedRecaptcha() {
        onRecaptchaLoaded.invoke()
    }

    @JavascriptInterface
    fun recaptchaTokenError(error: String) {
        onGetTokenError(error)
    }

    @JavascriptInterface
    fun recaptchaTokenSuccess(token: String) {
        onGetTokenSuccess(token)
    }
}
