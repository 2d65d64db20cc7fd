/*
 * Shows a web page in a JSInterfaceWebFragment, taking the address either from a "URL" extra or
 * from the intent's data. Addresses from intent data first go through handleInternalUrl, which can
 * send known actions to native screens instead of loading the page. On recreation, the URL, title
 * and fragment are read back from the saved state. When the address's host is in the configured
 * host list, the OAuth tokens can be written as WebView cookies. Back goes to the fragment, or
 * clears both cookie stores and finishes when there is no fragment.
 */
package pl.velvolin.activities.web

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import com.syletia.laquesis.data.R
import java.net.URLDecoder
import javax.inject.Inject
import org.koin.android.ext.android.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.fragments.JSInterfaceWebFragment
import pl.velvolin.helpers.Helpers
import pl.velvolin.helpers.Log
import pl.velvolin.interfaces.WebViewNavigationListener
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.routing.Routing
import pl.velvolin.routing.intentForBottomNavigationActivity

open class WebViewActivity : Hilt_WebViewActivity(), WebViewNavigationListener {

    private var url: String? = null
    private var title: String? = null
    private var webFragment: JSInterfaceWebFragment? = null
    /**
     * Set once the "enable_back" extra is true; after that, later setBackEnabled calls no longer
     * reach the fragment.
     */
    private var backEnabled: Boolean = false

    @Inject
    lateinit var config: AppConfig

    /**
     * This is the java.net cookie manager injected through Koin, separate from the android.webkit
     * CookieManager; onGoBack clears both.
     */
    private val cookieManager: java.net.CookieManager by inject<java.net.CookieManager>()

    override fun setBackEnabled(isAvailable: Boolean) {
        if (!backEnabled) {
            webFragment?.setBackEnabled(isAvailable)
        }
    }

    override fun onGoBack() {
        // There is no fragment when handleInternalUrl handled the address, so back then clears
        // cookies and closes the screen.
        webFragment?.let {
            it.handleBack()
        } ?: run {
            cookieManager.cookieStore.removeAll()
            CookieManager.getInstance().removeAllCookies(null)
            finish()
        }
    }

    /**
     * Reads the "action" and "id" query parameters, URL-decoded as UTF-8, and returns true only
     * when action is one of the four handled values. For ?action=edit&id=42 it opens editing of ad
     * 42 with address baseUrl + "adding/edit/42". Any exception is logged and yields false, so the
     * caller loads the page in the web fragment instead.
     */
    protected open fun handleInternalUrl(url: String): Boolean {
        if (url.isNotEmpty()) {
            val uri = Uri.parse(url)
            try {
                val action = URLDecoder.decode(
                    Helpers.getQueryParam(uri, "action"),
                    "utf-8"
                )
                val id = URLDecoder.decode(
                    Helpers.getQueryParam(uri, "id"),
                    "utf-8"
                )
                action?.let {
                    when (action) {
                        "account" -> {
                            startActivity(intentForBottomNavigationActivity(this))
                            finish()
                            return true
                        }
                        "deactivate" -> {
                            Routing.openDeactivateMyAd(this, id, id)
                            finish()
                            return true
                        }
                        "edit" -> {
                            val editAdressPattern = config.baseUrl + "adding/edit/" + id
                            // A non-numeric id makes toInt throw; the catch below then returns
                            // false.
                            Routing.openPostAdForEdit(this, id.toInt(), editAdressPattern)
                            finish()
                            return true
                        }
                        "answers" -> {
                            // Unlike the other branches, "answers" leaves this activity open.
                            Routing.openAnswers(this)
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                Log.errorWithThrowable(this.javaClass.simpleName, e.localizedMessage, e)
                return false
            }
        }
        return false
    }

    /**
     * Open so that subclasses can supply their own fragment type.
     */
    protected open fun createWebFragment(url: String?, closeWhenStartNativeView: Boolean): JSInterfaceWebFragment =
        JSInterfaceWebFragment.newInstance(url, closeWhenStartNativeView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState == null) {
            var processed = false
            // Only addresses that come from intent data ask the fragment to close when a native
            // view starts.
            var closeWhenStartNativeView = false
            if (intent.hasExtra("URL")) {
                url = intent.getStringExtra("URL")
                title = intent.getStringExtra("title")
            } else {
                // no URL extra: the address comes from the intent data

                val action = intent.action
                val uri = intent.data
                val dataString = uri?.toString()

                if (!dataString.isNullOrEmpty()) {
                    Log.debug("intent action", "$action : $dataString")

                    url = dataString
                    // A true result means a native screen took over, so no web fragment is created
                    // below.
                    processed = handleInternalUrl(url!!)
                    closeWhenStartNativeView = true
                    title = getString(R.string.app_name)
                }
            }
            // if not processed by internal call we add webfragment
            if (!processed) {
                setTitle(title)
                webFragment = createWebFragment(url, closeWhenStartNativeView)
                // The "WEB" tag matches the key that onSaveInstanceState uses with putFragment.
                supportFragmentManager.beginTransaction().replace(android.R.id.content, webFragment!!, "WEB").commit()
            }
        } else { // restore state
            title = savedInstanceState.getString("title")
            setTitle(title)
            url = savedInstanceState.getString("URL")
            // Gets back the same fragment instance that onSaveInstanceState stored under "WEB", or
            // null if none was saved.
            webFragment =
                supportFragmentManager.getFragment(savedInstanceState, "WEB") as JSInterfaceWebFragment?
        }

        if (intent.hasExtra("enable_back")) {
            // setBackEnabled must run while backEnabled is still false, or it would not reach the
            // fragment.
            if (intent.getBooleanExtra("enable_back", false)) {
                setBackEnabled(true)
                backEnabled = true
            }
        }

        url?.let {
            val uri = Uri.parse(it)
            val host = uri.host
            // Compares the URL's host with each configured host and stops at the first match.
            // Tokens are set only when the "add_access_token" extra is true; otherwise a match
            // writes nothing.
            for (item in config.countryConfig.connectionConfig.hosts) {
                if (item == host) {
                    val cookieManager = CookieManager.getInstance()
                    if (intent.getBooleanExtra("add_access_token", false)) {
                        // Each token is read with its own getCredentials call, and a null token is
                        // simply not written.
                        val accessToken = ServiceLocator.oAuthManager.getCredentials().accessToken
                        if (accessToken != null) {
                            cookieManager.setCookie(host, "access_token=$accessToken;")
                        }
                        val refreshToken = ServiceLocator.oAuthManager.getCredentials().refreshToken
                        if (refreshToken != null) {
                            cookieManager.setCookie(host, "refresh_token=$refreshToken;")
                        }
                        cookieManager.setCookie(
                            host,
                            "cookieBarSeenV2=true;"
                        ) // disable cookie bar
                    }
                    break
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After onGoBack, control still falls through to super and returns its result.
            onGoBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Empty values are not saved, so on restore getString gives null for them.
        if (!url.isNullOrEmpty()) {
            outState.putString("URL", url)
        }
        if (!title.isNullOrEmpty()) {
            outState.putString("title", title)
        }
        webFragment?.let {
            supportFragmentManager.putFragment(outState, "WEB", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // super is not called, so onGoBack alone decides whether the activity closes.
        onGoBack()
    }

    companion object
}
