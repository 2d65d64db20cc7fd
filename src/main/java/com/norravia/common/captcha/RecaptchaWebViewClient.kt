/*
 * Drives the captcha WebView: it keeps navigation on the captcha page, injects the reCAPTCHA v3
 * API script after each page load, and reports load errors. Errors reach the callback only when
 * the WebView's context implements CaptchaErrorHandler and its callback is set; otherwise they are
 * dropped. The legacy error overload reports only below API 23, which leaves later levels to the
 * request-based overload.
 */
package com.norravia.common.captcha

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class RecaptchaWebViewClient(captchaKey: String) : WebViewClient() {
    // Injects the reCAPTCHA v3 API script for the given site key into the loaded page
    private val script = "javascript:" +
        "var apiKey='$captchaKey';" +
        "(function() { " +
        "var script=document.createElement('script'); " +
        "script.setAttribute('type','text/javascript'); " +
        "script.setAttribute('src', 'https://www.google.com/recaptcha/api.js?onload=onloadCallback&render=$captchaKey'); " +
        "document.head.appendChild(script);" +
        "})()"

    private val defaultErrorMessage = "General captcha error"

    // Only the captcha page itself is loaded inside the WebView
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = url?.startsWith("https://mobile-recaptcha.web.app")?.not() ?: true

    /**
     * A null request or URL becomes the text "null", which fails the prefix check, so that
     * navigation is blocked.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = request?.url.toString().startsWith("https://mobile-recaptcha.web.app").not()

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This runs after every finished load, so each reload of the page injects the script
        // again.
        view?.evaluateJavascript(script, null)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val errorMsg = if (Build.VERSION.SDK_INT < 23) {
            defaultErrorMessage
        } else {
            // The CharSequence description becomes a String. A missing error or description falls
            // back to the default message.
            error?.description?.toString() ?: defaultErrorMessage
        }
        (view?.context as? CaptchaErrorHandler)?.onRetrieveCaptchaV3TokenFailed?.let { it(errorMsg) }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (Build.VERSION.SDK_INT < 23) {
            val errorMessage = description ?: defaultErrorMessage
            (view?.context as? CaptchaErrorHandler)?.onRetrieveCaptchaV3TokenFailed?.let { it(errorMessage) }
        }
    }
}
