/*
 * Opens a seller's ads list through Routing and checks it against the server store. Every active
 * title of the seller must show, and no title of another user may. The second test shares the
 * list, follows the shared link through DeepLinkingActivity, and expects the screen it forwards to
 * to list the same active ads.
 */
package pl.velvolin.app.userads

import android.content.Intent
import android.net.Uri
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.DeepLinkingActivity
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A seller's ads, as the app opens them from an ad or a notification. */
class SellerAdsTest : AppTest() {
    @Test
    fun aSellersAdsListShowsTheSellersActiveAds() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val seller = "1002"
        val active = server.store().adsOf(seller, "active").map { it.title }
        // These are the titles of other users' ads in the unfiltered search; none of them may
        // appear on the list.
        val others = server.store().search(emptyMap(), false).filter { it.userId != seller }.map { it.title }
        Routing.openUserAds(home, seller)
        val list = launchNext(home)
        idleUntil { shownTexts(list).containsAll(active) }
        assertTrue(shownTexts(list).none { it in others })
        // the seller, offline, shows when last seen in the theme's secondary text colour
        val status = list.findViewById<android.widget.TextView>(R.id.text_user_status)
        idleUntil { status.text.isNotEmpty() }
        // A non-zero alpha means the status text is not fully transparent.
        assertNotEquals(0, android.graphics.Color.alpha(status.currentTextColor))
        // The network error view shows only on an error.
        assertTrue(views(list.window.decorView).none { it.id == com.sirmamobile.prodavalnik.R.id.refreshBtn && it.isShown })
        capture(list, "seller-ads")
    }

    @Test
    fun aSellersSharedAdsAreTheSitesPageWhichOpensThemAgain() {
        val app = startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val active = server.store().adsOf("1002", "active").map { it.title }
        Routing.openUserAds(home, "1002")
        val list = launchNext(home)
        // sharing waits for the seller's profile
        idleUntil { shadowOf(list).clickMenuItem(R.id.action_share) && shadowOf(list).peekNextStartedActivity() != null }
        val link = shadowOf(list).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        // setClassName sends the view intent for the shared link straight to DeepLinkingActivity.
        val followed = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, DeepLinkingActivity::class.java.name))
        idleUntil { followed.isFinishing }
        // Whatever the link screen started before finishing is launched, and it must list the same
        // active ads.
        val again = launch(shadowOf(followed).nextStartedActivity)
        idleUntil { shownTexts(again).containsAll(active) }
    }
}
