/*
 * Bridges JavaScript in a WebView to native navigation and tracking. A page passes a query string
 * to sendAPIRequest, which appends it to the configured base URL and parses it. On the UI thread,
 * each recognised parameter then triggers its own action: native screens, an external browser,
 * back hooks on a WebViewNavigationListener host, page view and event tracking, and finally
 * closing the activity.
 */
package pl.velvolin.interfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.norravia.common.util.CrashLogger
import com.sirmamobile.prodavalnik.R
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.application.ExpiringCache
import pl.velvolin.config.AppConfig
import pl.velvolin.helpers.Helpers
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.SourceLogger
import pl.velvolin.logic.UserManager
import pl.velvolin.routing.Routing
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.tracker2.action.ActionTracker
import pl.velvolin.tracker2.pageview.Pageview

/**
 * closeWhenStartNativeView decides whether the hosting activity finishes after it natively opens
 * the home screen, the ads list or a single ad.
 */
class WebViewJSInterface(context: Context, private val closeWhenStartNativeView: Boolean) : KoinComponent {

    companion object {
        private const val VALUE_EMPTY = ""
        const val VALUE_0 = "0"
        const val VALUE_1 = "1"
        private const val UTF8 = "utf-8"
        private const val KEY_NATIVE = "nativeView"
        private const val KEY_PV = "pv"
        private const val KEY_URL = "url"
        private const val KEY_GOBACK = "goBack"
        private const val KEY_BACK = "back"
        private const val KEY_EVENT = "event"
        private const val KEY_GOTOMYACCOUNT = "goToMyAccount"
        private const val KEY_DATAURL = "dataUrl"
        private const val KEY_XTCUSTOM = "xtcustom"
        private const val NATIVE_ADS = "ads"
        private const val NATIVE_ADDING = "adding"
        private const val NATIVE_AD = "ad"
        private const val NATIVE_INDEX = "index"
    }

    /**
     * Held weakly so this object does not keep the activity alive; when the reference is cleared
     * or is not an Activity, sendAPIRequest does nothing.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(context)
    private val config: AppConfig by inject()
    private val bugTracker: CrashLogger by inject()
    private val localCache: ExpiringCache by inject()
    /**
     * The cache entry is removed in init, so only the first instance built after caching sees the
     * value. That instance attaches it to every page view and event it tracks.
     */
    private val touchPointButton: String?

    init {
        // Read the cached touch point button once and clear it
        touchPointButton = if (localCache.hasCached("touch_point_button")) {
            val buttonName = localCache.getCached("touch_point_button")
            localCache.removeCached("touch_point_button")
            buttonName
        } else null
    }

    /**
     * Opens the decoded url parameter with an ACTION_VIEW intent. Any exception, whether from
     * decoding, parsing or starting the activity, is only logged, so the rest of the request still
     * runs.
     */
    private fun handleBrowser(activity: Activity, uri: Uri) {
        try {
            val urlUriIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(URLDecoder.decode(Helpers.getQueryParam(uri, KEY_URL), UTF8))
            }
            activity.startActivity(urlUriIntent)
        } catch (e: Exception) {
            Log.debugWithThrowable(WebViewJSInterface::class.java.simpleName, e.toString(), e)
        }
    }

    /**
     * Opens the decoded dataUrl as an ad, passing false to Routing.openAdWithMyOwn; if decoding
     * fails, it is logged and neither routing nor finishing happens.
     */
    private fun handleNativeAd(activity: Activity, uri: Uri) {
        try {
            val url = URLDecoder.decode(Helpers.getQueryParam(uri, KEY_DATAURL), UTF8)
            Routing.openAdWithMyOwn(activity, url, false)
            if (closeWhenStartNativeView) {
                activity.finish()
            }
        } catch (e: UnsupportedEncodingException) {
            Log.debugWithThrowable(WebViewJSInterface::class.java.simpleName, e.toString(), e)
        }

    }

    /**
     * Example: id=42 opens ad 42 for editing with the decoded dataUrl and then finishes. With
     * id=abc, parsing fails and is logged and reported to the crash logger, but the activity still
     * finishes. Unlike the other native views, this one finishes regardless of
     * closeWhenStartNativeView.
     */
    private fun handleNativeAdding(activity: Activity, uri: Uri) {
        try {
            try {
                val adId = Integer.parseInt(URLDecoder.decode(Helpers.getQueryParam(uri, "id"), UTF8))
                Routing.openPostAdForEdit(activity, adId, URLDecoder.decode(Helpers.getQueryParam(uri, KEY_DATAURL), UTF8))
            } catch (ex: NumberFormatException) {
                Log.warnWithThrowable("WebView", ex.localizedMessage, ex)
                bugTracker.recordException(ex)
            }
            activity.finish()
        } catch (e: UnsupportedEncodingException) {
            Log.debugWithThrowable(WebViewJSInterface::class.java.simpleName, e.toString(), e)
        }
        
    }

    /**
     * Opens the ads list, titled with the menu_browse_ads string, at the decoded dataUrl; it
     * finishes only when closeWhenStartNativeView is set.
     */
    private fun handleNativeAds(activity: Activity, uri: Uri) {
        try {
            val title = activity.getString(R.string.menu_browse_ads)
            val url = URLDecoder.decode(Helpers.getQueryParam(uri, KEY_DATAURL), UTF8)
            Routing.openAdsList(activity, title, url)
            if (closeWhenStartNativeView) {
                activity.finish()
            }
        } catch (e: UnsupportedEncodingException) {
            Log.debugWithThrowable(WebViewJSInterface::class.java.simpleName, e.toString(), e)
        }
    }

    private fun handleNativeIndex(activity: Activity) {
        Routing.openHome(activity)
        if (closeWhenStartNativeView) {
            activity.finish()
        }
    }

    /**
     * JavaScript bridge calls arrive on a WebView background thread, so all work is posted to the
     * activity's UI thread. The method returns false in both paths, before any action has run.
     */
    @JavascriptInterface
    fun sendAPIRequest(params: String): Boolean {

        // The query parameters of the request decide which native actions and tracking run
        val uri = Uri.parse(config.baseUrl + "?" + params)
        SourceLogger.log("CONNECTION", uri.toString())
        val context = contextRef.get()
        // Example: params nativeView=index&back=0&pv=home opens home, disables back on a
        // WebViewNavigationListener host and tracks the page view home.
        if (context is Activity) {
            context.runOnUiThread(object : Runnable {
                override fun run() {
                    // Read again inside the runnable because the activity may have been cleared
                    // between posting and running.
                    val activityContext = contextRef.get()
                    if (activityContext is Activity) {
                        val nativeView = Helpers.getQueryParam(uri, KEY_NATIVE)
                        // At most one native view is handled per request. An unknown nativeView
                        // opens nothing, but the independent checks below still run, so one
                        // request can combine several actions.
                        if (NATIVE_INDEX == nativeView) {
                            handleNativeIndex(activityContext)
                        } else if (NATIVE_ADS == nativeView) {
                            handleNativeAds(activityContext, uri)
                        } else if (NATIVE_ADDING == nativeView) {
                            handleNativeAdding(activityContext, uri)
                        } else if (NATIVE_AD == nativeView) {
                            handleNativeAd(activityContext, uri)
                        }
                        if (VALUE_EMPTY != Helpers.getQueryParam(uri, KEY_URL)) {
                            handleBrowser(activityContext, uri)
                        }
                        // goBack and goToMyAccount act only when the value is exactly 1 and the
                        // activity implements WebViewNavigationListener.
                        if (VALUE_1 == Helpers.getQueryParam(uri, KEY_GOBACK) && activityContext is WebViewNavigationListener) {
                            activityContext.onGoBack()
                        }
                        if (VALUE_1 == Helpers.getQueryParam(uri, KEY_GOTOMYACCOUNT) && activityContext is WebViewNavigationListener) {
                            activityContext.startActivity(intentForBottomNavigationActivity(activityContext))
                        }
                        if (activityContext is WebViewNavigationListener) {
                            val back = Helpers.getQueryParam(uri, KEY_BACK)
                            // back=1 enables back navigation and back=0 disables it; any other
                            // value leaves the host's back state untouched.
                            val enabled = when (back) {
                                VALUE_1 -> true
                                VALUE_0 -> false
                                else -> null
                            }
                            enabled?.run { activityContext.setBackEnabled(this) }
                        }
                        // Any non-empty user_id marks location as permitted; nothing here ever
                        // resets it to false.
                        if (VALUE_EMPTY != Helpers.getQueryParam(uri, "user_id")) {
                            UserManager.isLocationPermitted = true
                        }
                        val parameterPVFromUri = Helpers.getQueryParam(uri, KEY_PV)
                        val trackPageView = VALUE_EMPTY != parameterPVFromUri
                        if (trackPageView) {
                            try {
                                // The pv value is URL-decoded to name the page view. Non-empty
                                // xtcustom JSON is attached as read, without decoding.
                                Pageview.from(URLDecoder.decode(parameterPVFromUri, UTF8)).apply {
                                    val jsonData = Helpers.getQueryParam(uri, KEY_XTCUSTOM)
                                    if (jsonData.isNotEmpty()) {
                                        withJsonData(jsonData)
                                    }
                                    // The previous button is added only when hasTouchPointButton
                                    // returns true; this instance's cached button, if any, is
                                    // added after it.
                                    if (hasTouchPointButton()) {
                                        withPreviousTouchPointButton()
                                    }
                                    touchPointButton?.run { withTouchPointButton(this) }
                                    track(activityContext)
                                }
                            } catch (e: UnsupportedEncodingException) {
                                Log.debugWithThrowable(this.javaClass.simpleName, e.toString(), e)
                            }
                        }
                        val parameterEventFromUri = Helpers.getQueryParam(uri, KEY_EVENT)
                        if (VALUE_EMPTY != parameterEventFromUri) {
                            try {
                                val jsonData = Helpers.getQueryParam(uri, KEY_XTCUSTOM)
                                // Events get the same xtcustom JSON and cached button as page
                                // views, but never a previous button.
                                ActionTracker(URLDecoder.decode(parameterEventFromUri, UTF8)).apply {
                                    if (jsonData.isNotEmpty()) {
                                        withJsonData(jsonData)
                                    }
                                    if (null != touchPointButton) {
                                        withTouchPointButton(touchPointButton)
                                    }
                                    track(activityContext)
                                }
                            } catch (e: UnsupportedEncodingException) {
                                Log.debugWithThrowable(this.javaClass.simpleName, e.toString(), e)
                            }
                        }
                        // Checked last, so the navigation and tracking above run before the
                        // activity finishes on any non-empty closewebview.
                        if (VALUE_EMPTY != Helpers.getQueryParam(uri, "closewebview")) {
                            activityContext.finish()
                        }
                    }
                }
            })
            return false
        }
        return false
    }

    /**
     * Callable from JavaScript; it has no side effects and always returns true.
     */
    @JavascriptInterface
    fun hideBack(): Boolean {
        return true
    }
}
