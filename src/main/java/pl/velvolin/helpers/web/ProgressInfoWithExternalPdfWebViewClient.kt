/*
 * Narrows the suffix hook to PDF links: the parent is given only ".pdf", and matches with that
 * suffix reach handlePdfUrl, which subclasses implement. Matching is case-sensitive, so ".PDF" is
 * not caught.
 */
package pl.velvolin.helpers.web

import pl.norravia.android.web.ProgressInfoWebViewClient

abstract class ProgressInfoWithExternalPdfWebViewClient(listener: ProgressInfoWebViewClient.ProgressListener?) : ProgressInfoWithExternalHandlesWebViewClient(listener, listOf(".pdf")) {

    companion object {
        private const val PDF_EXT = ".pdf"
    }

    override fun handleMatchedUrl(url: String, endsWith: String) {
        if (PDF_EXT == endsWith) {
            handlePdfUrl(url)
        }
    }

    abstract fun handlePdfUrl(url: String)
}
