/*
 * Turns an incoming deep-link string into an in-app redirection and closes the host activity once
 * it has redirected. onCreate reads or restores the link and normalizes it, and loadContent then
 * picks one of two paths. A link whose host is a shop subdomain is resolved to a shop id through a
 * coroutine. Any other link goes to DeepLinkingLoader, whose callback either redirects, asks for
 * login first, or shows the error view. A response that needs login is held in a field across the
 * login screen and across state saves, then replayed in onActivityResult.
 */
package pl.velvolin.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import com.syletia.olx.shops.usecases.GetShopIdUseCase
import com.sirmamobile.prodavalnik.R

import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.android.ext.android.inject as koinInject

import pl.norravia.android.util.setMargins
import pl.velvolin.config.AppConfig
import pl.velvolin.data.deeplinking.RedirectionMapper
import pl.velvolin.data.deeplinking.data.DeepLinkingDataUserAd
import pl.velvolin.data.deeplinking.tracking.DeepLinkTracker
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.loaders.deeplinking.DeepLinkingLoader
import pl.velvolin.routing.Routing
import pl.velvolin.services.workers.StartupWorker
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult

class DeepLinkingFragment : Hilt_DeepLinkingFragment() {

    /**
     * Implemented by the host activity when it shows its own progress indicator; hideProgress
     * forwards to it only when the activity implements this.
     */
    interface ProgressHost {
        fun hideProgress()
    }

    @Inject
    lateinit var config: AppConfig

    @Inject
    lateinit var deepLinkTracker: DeepLinkTracker

    @Inject
    lateinit var dispatchers: DispatcherProvider

    /**
     * Raw link from the arguments; normalizeUri may rewrite it in place.
     */
    private var uri = ""
    private var normalizedUri = ""
    private var isFromPush = false
    /**
     * Kept only when the server requires login, so redirectWithResponse can replay it after the
     * login screen returns.
     */
    private var response: DeepLinkingResponse? = null
    /**
     * Parent of every coroutine in scope; cancelled in onDestroy so a pending shop lookup cannot
     * redirect after the fragment is gone.
     */
    private val job = Job()

    private val shopIdUseCase: GetShopIdUseCase by koinInject()

    private val scope: CoroutineScope by lazy {
        CoroutineScope(dispatchers.main + job)
    }

    /**
     * Lazy because getString needs an attached context; group 1 captures a label of at least two
     * characters that starts and ends with a letter or digit.
     */
    private val subDomainRegex: Regex by lazy {
        Regex("^([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]).${getString(R.string.host)}$")
    }

    private fun normalizeUri() {
        val deepLinkingProtocol = getString(R.string.deeplinking_protocol)
        if (deepLinkingProtocol.isNotEmpty() && uri.contains(deepLinkingProtocol)) {
            val deepLinkingUri = uri.replace("$deepLinkingProtocol://", domainScheme())
            uri = replaceHost(deepLinkingUri)
        } else if (uri.contains("http://")) {
            val httpUri = uri.replace("http://", domainScheme())
            normalizedUri = replaceHost(httpUri)
        } else {
            uri = replaceHost(uri)
        }
    }

    private val deepLinkingCallback =
        object : ResultLoaderCallbacks<DeepLinkingResponse>() {
            // Loader failures may arrive wrapped in AdapterError; the cause is checked instead
            // when one exists.
            private val Exception.unwrapError: Throwable
                get() = if (this is AdapterError && cause != null) {
                    cause!!
                } else {
                    this
                }

            override fun onFailure(e: Exception) {
                val throwable = e.unwrapError
                // A response that can't be parsed, or a failed certificate check, still opens the
                // link locally from the raw uri with no server data; every other failure shows the
                // error view.
                if (throwable is SerializationException || throwable is SSLPeerUnverifiedException) {
                    redirectToUri()
                } else {
                    hideProgress()
                    setErrorVisible(true)
                    showError()
                }
            }

            override fun onDataDelivered(data: LoadResult<DeepLinkingResponse>) {
                super.onDataDelivered(data)
                // Destroying the loader after delivery means a later initLoader with the same id
                // builds a fresh loader instead of redelivering the cached result.
                LoaderManager.getInstance(this@DeepLinkingFragment).apply {
                    destroyLoader(LOADER_DEEPLINKING)
                }
                setLoading(false)
            }

            override fun createLoader(
                id: Int,
                bundle: Bundle?,
            ): Loader<LoadResult<DeepLinkingResponse>> {
                setLoading(true)
                val context = requireContext()
                return DeepLinkingLoader(context, normalizedUri, uri)
            }

            override fun onValue(data: DeepLinkingResponse) {
                setErrorVisible(false)
                // The response is stored before opening login so onActivityResult can use it, and
                // onSaveInstanceState keeps it if the activity is recreated meanwhile.
                if (data.needLogin) {
                    response = data
                    Routing.openPasswordLoginFromFragment(
                        this@DeepLinkingFragment,
                        RC_LOGIN_REQUIRED_REDIRECTION,
                    )
                } else {
                    redirectWithResponse(data)
                }
            }
        }

    private fun domainScheme(): String {
        val url = config.countryConfig.connectionConfig.domain
        val protocolIndex = url.indexOf(":")
        val protocol = url.substring(0, protocolIndex)
        return "$protocol://"
    }

    /**
     * Only links containing "m.shop.example" are rewritten. Every occurrence of their host is
     * replaced by the configured domain's host, and the input is returned unchanged when either
     * host can't be parsed.
     */
    private fun replaceHost(uri: String): String {
        var deepLinkUri = uri
        if (uri.isNotEmpty() && uri.contains("m.shop.example")) {
            val parsedUri = Uri.parse(uri)
            val oldHost = parsedUri.host
            val originalUri = Uri.parse(config.countryConfig.connectionConfig.domain)
            val originalHost = originalUri.host
            if (oldHost != null && originalHost != null) {
                deepLinkUri = uri.replace(oldHost, originalHost)
            }
        }
        return deepLinkUri
    }

    // Resolves the shop behind a subdomain and opens its user ads, or falls back to the plain uri.
    private fun proceedWithSubDomain(subDomain: String) {
        scope.launch {
            // The lookup runs on the io dispatcher; the result is handled back on main, where
            // redirection touches the activity.
            when (val result = withContext(dispatchers.io) { shopIdUseCase(subDomain) }) {
                is Result2.Success -> {
                    val json = Json {}
                    // The id is parsed to Int and back to String before being encoded into the
                    // "ads:user" payload, with needLogin false so no login step follows.
                    val shopId = result.value.toInt()
                    val data = DeepLinkingDataUserAd(shopId.toString())
                    val resultData = json.encodeToString(data)
                    redirectWithResponse(DeepLinkingResponse("ads:user", resultData, false))
                }
                else -> redirectToUri()
            }
        }
    }

    /**
     * For host "myshop." followed by the app host, the result is "myshop". The www, m and ssl
     * hosts, hosts that don't match the regex, and any parsing exception all give null, which
     * sends loadContent to the loader path.
     */
    private fun extractSubDomain(uri: String): String? =
        try {
            val parsedUri = Uri.parse(uri)
            val host = parsedUri.host
            when {
                host == null -> null
                host.equals(getString(R.string.wwwhost), ignoreCase = true) -> null
                host.equals(getString(R.string.mhost), ignoreCase = true) -> null
                host.equals(getString(R.string.sslhost), ignoreCase = true) -> null
                else -> subDomainRegex.matchEntire(host)?.groupValues?.getOrNull(1)
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Fallback redirection: it maps only the link itself, without server data, then finishes the
     * activity.
     */
    private fun redirectToUri() {
        val activity = getLifecycleActivity()
        if (activity != null) {
            val deepLinkingRedirection = RedirectionMapper.getInstance(
                this.uri,
                null,
                isFromPush,
            )
            deepLinkingRedirection.redirect(activity)
            activity.finish()
        }
    }

    /**
     * Does nothing without a context or data. It tracks the chosen url, redirects, schedules
     * StartupWorker and finishes the activity, in that order.
     */
    private fun redirectWithResponse(data: DeepLinkingResponse?) {
        if (context != null && data != null) {
            hideProgress()
            var url = uri
            if (normalizedUri.isNotEmpty()) {
                url = normalizedUri
            }
            val activity = getLifecycleActivity()
            if (activity != null) {
                val redirectionMapper =
                    RedirectionMapper.getInstance(
                        url,
                        data,
                        isFromPush,
                    )
                deepLinkTracker.trackRedirection(url, redirectionMapper)
                redirectionMapper.redirect(activity)
                StartupWorker.schedule()
                activity.finish()
            }
        }
    }

    override fun hideProgress() {
        val activity = getLifecycleActivity()
        if (activity is ProgressHost) activity.hideProgress()
    }

    /**
     * Clears the background and margins of the content view before the base class shows the error.
     */
    override fun showError() {
        context?.let {
            contentView().setBackgroundColor(
                ContextCompat.getColor(it, R.color.olx_white),
            )
            contentView().setMargins(0, 0, 0, 0)
        }
        super.showError()
    }

    /**
     * An empty subdomain is treated like no subdomain and goes through the loader.
     */
    override fun loadContent() {
        val subDomain = extractSubDomain(uri)
        if (!subDomain.isNullOrEmpty()) {
            proceedWithSubDomain(subDomain)
        } else {
            LoaderManager.getInstance(this@DeepLinkingFragment).apply {
                initLoader(LOADER_DEEPLINKING, null, deepLinkingCallback)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with a logged-in user replays the stored response; cancelling
        // or failing login sends the user home.
        if (requestCode == RC_LOGIN_REQUIRED_REDIRECTION) {
            if (resultCode == Activity.RESULT_OK && UserNameManager.isLoggedIn()) {
                redirectWithResponse(response)
            } else {
                val activity = getLifecycleActivity()
                if (activity != null) {
                    Routing.openHome(activity)
                    activity.finish()
                }
            }
        }
    }

    /**
     * No header or footer is built for this screen.
     */
    override fun createHeaderView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? = null

    override fun createFooterView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Normalization runs only on first creation; a restored state already holds normalized
        // values, so they are read back as saved.
        if (savedInstanceState == null) {
            val args = arguments
            if (args != null) {
                uri = args.getString(ARG_URI) ?: ""
                isFromPush = args.getBoolean(ARG_IS_FROM_PUSH)
                normalizeUri()
            }
        } else {
            uri = savedInstanceState.getString(ARG_URI) ?: ""
            normalizedUri = savedInstanceState.getString(ARG_NORMALIZED_URI) ?: ""
            isFromPush = savedInstanceState.getBoolean(ARG_IS_FROM_PUSH)
            // The restored response may be null when no login step was pending.
            response = savedInstanceState.getParcelable(ARG_RESPONSE_DATA)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the lookup coroutine started in proceedWithSubDomain.
        job.cancel()
    }

    override fun setupHeader() {
        // no op
    }

    override fun setupTabsContent() {
        // no op: the screen has no tabs, the result redirects
    }

    override fun setupFooter() {
        // no op
    }

    /**
     * Saves every field that onCreate restores, including the pending login response.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_URI, uri)
        outState.putString(ARG_NORMALIZED_URI, normalizedUri)
        outState.putBoolean(ARG_IS_FROM_PUSH, isFromPush)
        outState.putParcelable(ARG_RESPONSE_DATA, response)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val LOADER_DEEPLINKING = 1
        private const val ARG_URI = "uri"
        private const val ARG_IS_FROM_PUSH = "is_from_push"
        private const val ARG_NORMALIZED_URI = "normalized_uri"
        private const val ARG_RESPONSE_DATA = "response_data"

        /**
         * Callers pass the raw link; normalization happens later in onCreate.
         */
        fun newInstance(
            uri: String,
            fromPush: Boolean,
        ): DeepLinkingFragment {
            val args = Bundle()
            args.putString(ARG_URI, uri)
            args.putBoolean(ARG_IS_FROM_PUSH, fromPush)

            val fragment = DeepLinkingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Request code that onActivityResult matches to recognise the return from the password
         * login screen.
         */
        private const val RC_LOGIN_REQUIRED_REDIRECTION = 9412
    }
}
