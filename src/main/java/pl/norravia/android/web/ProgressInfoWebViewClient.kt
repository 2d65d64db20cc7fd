package pl.norravia.android.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * [WebViewClient] implementation that reports [WebViewClient.onPageStarted] and [WebViewClient.onPageFinished] events.
 * @see ProgressListener
 */
open class ProgressInfoWebViewClient(private var mListener: ProgressInfoWebViewClient.ProgressListener?) : WebViewClient() {

    /**
     * The listener is told before the base handler runs; with a null listener nothing is reported.
     */
    override fun onPageFinished(view: WebView, url: String) {
        mListener?.let { it.onLoadFinished() }
        super.onPageFinished(view, url)
    }

    /**
     * Same order as onPageFinished: listener first, then the base class.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        mListener?.let { it.onLoadStarted() }
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Listener notified about the web page load state.
     * @see WebViewClient
     */
    interface ProgressListener {

        /**
         * Corresponds to [WebViewClient.onPageFinished].
         */
        fun onLoadFinished()

        /**
         * Corresponds to [WebViewClient.onPageStarted].
         */
        fun onLoadStarted()
    }
}
