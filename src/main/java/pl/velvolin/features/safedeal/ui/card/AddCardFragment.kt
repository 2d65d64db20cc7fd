/*
 * Hosts a WebView that loads the page passed under "iframe" and exposes CardMessages to it under
 * the name "Android". Each posted message is parsed leniently as JSON. The first present value of
 * id or cardId is passed to the parent fragment's Listener on the main thread. Undecodable
 * messages, messages with neither id, and a parent that is not a Listener are ignored.
 */
package pl.velvolin.features.safedeal.ui.card

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import pl.velvolin.config.AppConfig

/**
 * Shows the card form page given as "iframe". The page reports a saved card by calling
 * `Android.postMessage(json)` with the card's id; the parent fragment is then told.
 */
class AddCardFragment : Fragment() {

    interface Listener {
        fun onCardAdded(cardId: String)
    }

    val appConfig: AppConfig by inject()

    /**
     * Lenient parsing that ignores unknown keys lets extra fields in the page's message pass
     * instead of failing the decode.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Both fields are optional, and id wins over cardId. For example, {"cardId":"c1"} yields "c1",
     * and {"id":"a","cardId":"b"} yields "a".
     */
    @Serializable
    private class AddedCard(val id: String? = null, val cardId: String? = null)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(CardMessages(), "Android")
        /**
         * Without the argument, an empty string is loaded.
         */
        webView.loadUrl(requireArguments().getString(ARG_IFRAME).orEmpty())
        return webView
    }

    private inner class CardMessages {
        @JavascriptInterface
        fun postMessage(message: String) {
            // A decoding exception turns into null, and the message is dropped.
            val card = runCatching { json.decodeFromString(AddedCard.serializer(), message) }.getOrNull() ?: return
            val id = card.id ?: card.cardId ?: return
            // Messages arrive on a WebView thread; the parent is told on the main thread.
            Handler(Looper.getMainLooper()).post {
                (parentFragment as? Listener)?.onCardAdded(id)
            }
        }
    }

    companion object {
        private const val ARG_IFRAME = "iframe"

        fun newInstance(iframe: String) = AddCardFragment().apply {
            arguments = bundleOf(ARG_IFRAME to iframe)
        }
    }
}
