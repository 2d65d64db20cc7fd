package pl.velvolin.sellerreputation

import android.app.Activity
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A seller's rating on their page, which the server's A/B flags turn on. */
class SellerReputationTest : AppTest() {

    private fun sellerPage(userId: String): Activity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openUserAds(home, userId)
        return launchNext(home)
    }

    private fun rated() {
        server.store().rate("1002", "1003", 5004, 10, "Чудесно")
        server.store().rate("1002", "1001", 5006, 10, "Отлично")
    }

    @Test
    fun aSellersPageShowsTheirRating() {
        rated()
        startAfterFirstLaunch()
        val page = sellerPage("1002")
        val title = page.getString(RatingLevel.Super.scoreTitle)
        idleUntil { shownTexts(page).any { it.startsWith(title) } }
        capture(page, "seller-rating")
    }

    @Test
    fun withoutTheFlagsTheSellersPageShowsNoRating() {
        rated()
        startProcess()
        val page = sellerPage("1002")
        idleUntil { shownTexts(page).containsAll(server.store().adsOf("1002", "active").map { it.title }) }
        val title = page.getString(RatingLevel.Super.scoreTitle)
        assertTrue(shownTexts(page).none { it.startsWith(title) })
    }
}
