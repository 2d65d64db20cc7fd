/*
 * Steps back through the WebView history while back navigation is enabled and history exists;
 * otherwise clears cookies in both cookie stores, runs the onBeforeFinish hook and finishes the
 * host activity.
 */
package pl.velvolin.fragments.web

import android.webkit.CookieManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class GoBackWebFragment : SimpleWebFragment(), KoinComponent {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts false, so handleBack finishes until setBackEnabled(true) is called.
     */
    private var backEnabled = false

    fun handleBack() {
        if (!getWebView().canGoBack() || !backEnabled) {
            cookieManager.cookieStore.removeAll()
            CookieManager.getInstance().removeAllCookies(null)
            onBeforeFinish()
            lifecycleActivity?.finish()
        } else {
            getWebView().goBack()
        }
    }

    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    protected open fun onBeforeFinish() {
        // override for additional processing on exiting current webview
    }

    private val cookieManager by inject<java.net.CookieManager>()
}
