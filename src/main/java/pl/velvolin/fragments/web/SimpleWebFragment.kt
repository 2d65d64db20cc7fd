package pl.velvolin.fragments.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import pl.norravia.base.fragment.BaseFragment

/**
 * Shows the page given under the "URL" argument in a WebView with JavaScript on; links open in the
 * same view. "closeWhenStartNativeView" tells a JS bridge whether the screen closes once it starts
 * a native screen.
 */
open class SimpleWebFragment : BaseFragment() {

    private lateinit var web: WebView

    val webView: WebView
        @JvmName("requireWebView") get() = web

    val jsInterfaceSettings: Boolean
        get() = arguments?.getBoolean("closeWhenStartNativeView", false) ?: false

    fun getWebView(): WebView = web

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        web = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            arguments?.getString("URL")?.let { webView.loadUrl(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::web.isInitialized) webView.saveState(outState)
    }
}
