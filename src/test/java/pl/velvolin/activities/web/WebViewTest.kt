/*
 * Drives the app's web-view screen under Robolectric. Each test starts the process, builds the
 * bottom-navigation home activity, asks Routing to open a page and takes the next started
 * activity. shownUrl finds the one WebView in that screen through the recursive webViews walk and
 * reads the URL its shadow last loaded, so a screen with zero or several web views fails at
 * single(). The tests cover absolute and relative URLs, a site link redirected to a native screen,
 * and which hosts get a cookie when the access token is asked for.
 */
package pl.velvolin.activities.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.activities.myadslists.DeactivateMyAdActivity
import pl.velvolin.config.AppConfig
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Pages of the site shown in the app's web view, and the site links it turns into native screens. */
class WebViewTest : AppTest() {

    private fun home() = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()

    private fun shownUrl(screen: android.app.Activity): String? {
        val web = webViews(screen.window.decorView).single()
        return shadowOf(web).lastLoadedUrl
    }

    /**
     * Depth-first walk: a WebView is returned without looking inside it, groups are searched child
     * by child, and any other view yields nothing.
     */
    private fun webViews(view: android.view.View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openWebViewShowsThePageUnderItsTitle() {
        startProcess()
        val home = home()
        Routing.openWebView(home, "https://www.prodavalnik.bg/help/", "Help")
        val page = launchNext(home)
        assertEquals("https://www.prodavalnik.bg/help/", shownUrl(page))
        assertEquals("Help", page.title.toString())
        capture(page, "web-view")
    }

    @Test
    fun openUrlResolvesARelativePathAgainstTheSite() {
        startProcess()
        val home = home()
        Routing.openUrl(home, "terms/", "Terms")
        val page = launchNext(home)
        // The base URL is read from the AppConfig bound in Koin's global context, so the check
        // follows the base the test process is set up with, not a fixed host.
        val base = org.koin.core.context.GlobalContext.get().get<AppConfig>().baseUrl
        assertTrue(shownUrl(page)!!, shownUrl(page)!!.startsWith(base + "terms/"))
    }

    @Test
    fun aSiteLinkToDeactivateAnAdOpensTheNativeScreen() {
        startProcess()
        // The intent targets WebViewActivity directly; that screen is expected to start the
        // deactivate screen with the id 42 taken from the query and then finish itself.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.prodavalnik.bg/myaccount/?action=deactivate&id=42"))
            .setClass(home(), WebViewActivity::class.java)
        val screen = launch(link)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DeactivateMyAdActivity::class.java.name, next.component!!.className)
        assertEquals("42", next.getStringExtra("ad_id"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theAccessTokenGoesAlongOnlyToTheSitesOwnHosts() {
        startProcess()
        val home = home()
        val own = Uri.parse(org.koin.core.context.GlobalContext.get().get<AppConfig>().baseUrl).host
        Routing.openWebView(home, "https://$own/myaccount/", "Account", addAccessToken = true)
        launchNext(home)
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(own).orEmpty().contains("cookieBarSeenV2=true"))
        Routing.openWebView(home, "https://elsewhere.example/", "Other", addAccessToken = true)
        launchNext(home)
        assertEquals(null, android.webkit.CookieManager.getInstance().getCookie("elsewhere.example"))
    }
}
