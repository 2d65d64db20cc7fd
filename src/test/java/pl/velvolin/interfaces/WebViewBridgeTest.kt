/*
 * Opens a help page in the app's web screen and calls the WebViewJSInterface registered as
 * "Android" directly, as a page script would, with query-string requests. nativeView selects the
 * native screen to open. dataUrl, URL-encoded, carries the API address whose results the list
 * shows. closewebview=1 also finishes the page. After each call the main looper is idled so the
 * bridge's work runs before the started screen is read.
 */
package pl.velvolin.interfaces

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The app's web pages call back into it through the "Android" script bridge, which opens native screens. */
class WebViewBridgeTest : AppTest() {

    /**
     * Depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    /** Opens a web page as the app does and returns it with the bridge its page scripts see. */
    private fun openPage(): Pair<Activity, WebViewJSInterface> {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openWebView(home, "https://www.prodavalnik.bg/help/", "Help")
        val page = launchNext(home)
        val web = webViewIn(page.window.decorView)!!
        // The cast fails if the object registered as "Android" is of another type.
        return page to shadowOf(web).getJavascriptInterface("Android") as WebViewJSInterface
    }

    @Test
    fun aPageScriptOpensTheAdsListItNames() {
        val (page, bridge) = openPage()
        // The titles the store finds for the same query, used to recognise the list's rows.
        val found = server.store().search(mapOf("query" to listOf("Samsung")), false).map { it.title }
        val url = "https://www.prodavalnik.bg/api/v1/offers/?query=Samsung"
        // The data URL is encoded so that its own "?", "=" and "&" stay inside the dataUrl value.
        bridge.sendAPIRequest("nativeView=ads&dataUrl=" + URLEncoder.encode(url, "utf-8"))
        shadowOf(Looper.getMainLooper()).idle()
        val list = launchNext(page)
        idleUntil { shownTexts(list).any { it in found } }
    }

    @Test
    fun aPageScriptCanGoHomeAndCloseThePage() {
        val (page, bridge) = openPage()
        bridge.sendAPIRequest("nativeView=index&closewebview=1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // closewebview=1 must finish the web page as well as start the home screen.
        assertTrue(page.isFinishing)
    }
}
