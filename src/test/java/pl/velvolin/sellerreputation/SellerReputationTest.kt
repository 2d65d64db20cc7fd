/*
 * Checks where a seller's rating and delivery badge appear. A seller's page must show the rating
 * only under startAfterFirstLaunch, the first test's start, and not under startProcess. An ad page
 * shows it only for categories that the remote config's seller_rep_show_ratings value allows.
 * homeFromLauncher waits until the app's Firebase config holds the store's value before launching
 * StartupActivity. adPage then opens an ad and waits for its AdFragment. rated seeds two ratings
 * of user "1002" in the store before the app is started.
 */
package pl.velvolin.sellerreputation

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.ad.fragment.AdFragment
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.initialiser.FirebaseConfigInitializer
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A seller's rating on their page and ad pages, which the server's A/B flags and remote config turn on, and their badges. */
class SellerReputationTest : AppTest() {
    companion object {
        /** A screen tall enough to show the seller's part of the ad page without scrolling. */
        const val TALL = "h1400dp"
    }

    private val showRatings = "seller_rep_show_ratings"

    /** The main screen opened from the launcher, once the remote config holds the server's [showRatings] value. */
    private fun homeFromLauncher(): Activity {
        val app = startAfterFirstLaunch()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        // The store keeps the value as JSON, so its text form is what the app's config string must
        // equal.
        val expected = server.store().config.remoteConfig.get(showRatings).toString()
        idleUntil { FirebaseConfigInitializer.getConfig().getString(showRatings) == expected }
        return launchNext(Robolectric.buildActivity(StartupActivity::class.java).setup().get())
    }

    private fun adPage(home: Activity, adId: Long): FragmentActivity {
        Routing.openAd(home, adId.toString())
        val page = launchNext(home) as FragmentActivity
        // The ad page holds its content in a fragment added later, so the test waits until the
        // container holds AdFragment.
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.container) is AdFragment }
        return page
    }

    /** True once the ad page showed the seller's rating, or decided it shows none. */
    private fun ratingDecided(page: FragmentActivity): Boolean {
        val fragment = page.supportFragmentManager.findFragmentById(R.id.container)
        // Reads AdFragment's private isRatingFetched field by reflection; anything but true counts
        // as not decided.
        return AdFragment::class.java.getDeclaredField("isRatingFetched").apply { isAccessible = true }.get(fragment) == true
    }

    /** The texts of the ad page's rating container while shown. */
    private fun shownRating(page: Activity): List<String> =
        page.findViewById<View>(R.id.ratingContainer)?.takeIf { it.isShown }?.let { shownTexts(it) } ?: emptyList()

    /** The rating line of another seller, one for each level. */
    private fun ratingLines(page: Activity) = RatingLevel.values().filter { it != RatingLevel.None }
        .map { "${page.getString(it.scoreTitle)} ${page.getString(it.otherDesc)}" }

    private fun sellerPage(userId: String): Activity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openUserAds(home, userId)
        return launchNext(home)
    }

    private fun rated() {
        // Both ratings are written to the store before the app starts, so the first load of the
        // page already has them.
        server.store().rate("1002", "1003", 5004, 10, "Чудесно")
        server.store().rate("1002", "1001", 5006, 10, "Отлично")
    }

    @Test
    fun aSellersPageShowsTheirRating() {
        rated()
        startAfterFirstLaunch()
        val page = sellerPage("1002")
        val title = page.getString(RatingLevel.Super.scoreTitle)
        // The page must show a line starting with the Super level's title.
        idleUntil { shownTexts(page).any { it.startsWith(title) } }
        capture(page, "seller-rating")
    }

    @Test
    fun withoutTheFlagsTheSellersPageShowsNoRating() {
        rated()
        // Uses startProcess, under which the test expects the seller's page to show no rating.
        startProcess()
        val page = sellerPage("1002")
        // Waits until every active ad of the seller is shown, so the missing rating is checked
        // after the page has loaded.
        idleUntil { shownTexts(page).containsAll(server.store().adsOf("1002", "active").map { it.title }) }
        val title = page.getString(RatingLevel.Super.scoreTitle)
        assertTrue(shownTexts(page).none { it.startsWith(title) })
    }

    @Test
    @Config(qualifiers = TALL)
    fun anAdPageShowsTheSellersRatingInACategoryTheRemoteConfigNames() {
        rated()
        val page = adPage(homeFromLauncher(), 5004)
        idleUntil { shownRating(page).any { it in ratingLines(page) } }
        capture(page, "ad-page-rating")
        assertApart(page.findViewById(R.id.ratingContainer))
    }

    @Test
    fun anAdPageShowsNoRatingInACategoryTheRemoteConfigLeavesOut() {
        rated()
        val config = server.store().config.remoteConfig
        val seeded = config.get(showRatings)
        // The key's value is replaced with a category list of only "12"; ad 5004's page is
        // expected to show no rating under it.
        config.add(showRatings, com.google.gson.JsonParser.parseString("""{"categories": ["12"]}"""))
        try {
            val page = adPage(homeFromLauncher(), 5004)
            // Waits on the fragment's own flag, because an empty rating container is also what the
            // page shows before fetching.
            idleUntil { ratingDecided(page) }
            assertTrue(shownRating(page).isEmpty())
        } finally {
            // Put back in finally so the changed value does not stay in the store, even when an
            // assertion fails.
            config.add(showRatings, seeded)
        }
    }

    @Test
    @Config(qualifiers = TALL)
    fun anAdPageShowsTheSellersDeliveryBadge() {
        val page = adPage(homeFromLauncher(), 5001)
        // The badge text nests the plural for 5 deliveries, formatted as "5", inside the ad-page
        // badge string.
        val deliveries = page.resources.getQuantityString(R.plurals.successful_deliveries, 5, "5")
        val text = page.getString(R.string.srt_badge_delivery_ad, deliveries)
        val badges = page.findViewById<View>(R.id.badgeContainer)
        idleUntil { badges.isShown && shownTexts(badges).contains(text) }
        capture(page, "ad-page-badge")
    }
}
