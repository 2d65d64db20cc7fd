/*
 * Extends the progress-reporting WebView client so each page start, after the parent's handling,
 * checks the URL against the given suffixes and hands matches to a subclass.
 */
package pl.velvolin.helpers.web

import android.graphics.Bitmap
import android.webkit.WebView
import pl.norravia.android.web.ProgressInfoWebViewClient

abstract class ProgressInfoWithExternalHandlesWebViewClient(listener: ProgressInfoWebViewClient.ProgressListener?, typesToHandle: List<String>) : ProgressInfoWebViewClient(listener) {

    /**
     * The constructor copies the list, so later changes to the caller's list have no effect here.
     */
    private val typesToHandle = ArrayList(typesToHandle)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // A URL matching several suffixes, or a repeated suffix, triggers one call each, in list
        // order.
        for (type in typesToHandle) {
            if (url.endsWith(type)) {
                handleMatchedUrl(url, type)
            }
        }
    }

    abstract fun handleMatchedUrl(url: String, endsWith: String)
}
