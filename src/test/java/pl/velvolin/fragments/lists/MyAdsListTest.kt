/*
 * Opens user 1002's own ads one list type at a time and compares them with the titles the store
 * holds for that type. It also covers the empty message, a waiting ad without photos, the bonus
 * offer and its close button, rebuilding the list after a refresh, and loading further pages by
 * scrolling. loggedIn must run first in each test, since open routes from the home it sets.
 */
package pl.velvolin.fragments.lists

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.norravia.data.myads.model.MyAdListType
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import stubs.server.Store

/** The logged-in user's own ads, one list a type, page by page, and the discount offer above them. */
class MyAdsListTest : AppTest() {
    /**
     * Set only by loggedIn.
     */
    private lateinit var home: Activity

    private fun loggedIn() {
        startProcess()
        home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
    }

    private fun open(type: MyAdListType): Activity {
        Routing.openMyAdsListOfType(home, type)
        return launchNext(home)
    }

    /**
     * The type's value doubles as the store's list name, so titles(type.value) gives that list's
     * titles.
     */
    private fun titles(vararg lists: String) = server.store().myAds("1002", setOf(*lists)).map { it.title }

    @Test
    fun eachListShowsTheUsersAdsOfItsType() {
        loggedIn()
        for (type in listOf(MyAdListType.Active, MyAdListType.Archive)) {
            val screen = open(type)
            idleUntil { shownTexts(screen).containsAll(titles(type.value)) }
            // No title from the other three lists may show. For Active, that is every archive,
            // waiting and moderated title not also in active.
            assertTrue(shownTexts(screen).none { it in titles("active", "archive", "waiting", "moderated") - titles(type.value).toSet() })
            capture(screen, "my-ads-" + type.value)
        }
    }

    @Test
    fun aListWithoutAdsSaysSo() {
        loggedIn()
        val screen = open(MyAdListType.Waiting)
        idleUntil { screen.getString(R.string.my_ads_empty_list_message_waiting) in shownTexts(screen) }
    }

    @Test
    fun aWaitingAdWithoutPhotosShowsItsStatusAndSaysItHasNoPhoto() {
        loggedIn()
        // Status "new" puts the ad in the Waiting list.
        server.store().addAd(Store.Ad().apply { userId = "1002"; title = "Обява без снимка"; status = "new"; categoryId = 2; cityId = 301; price = 10.0 })
        val screen = open(MyAdListType.Waiting)
        idleUntil { "Обява без снимка" in shownTexts(screen) }
        // the only row of the list: its status label and the note that it has no photo
        val status = screen.findViewById<android.widget.TextView>(R.id.moderation_label)
        assertTrue(status.isShown && status.text.toString() == screen.getString(R.string.myads_status_new))
        assertTrue(screen.findViewById<View>(R.id.nophotoTitle).isShown)
    }

    @Test
    fun aDiscountOfferShowsAboveTheAdsUntilClosed() {
        loggedIn()
        // With a bonus of 5.0, the offer's text starts with "Бонус 5".
        server.store().user("1002").bonus = 5.0
        val screen = open(MyAdListType.Active)
        idleUntil { shownTexts(screen).any { it.startsWith("Бонус 5") } && shownTexts(screen).containsAll(titles("active")) }
        screen.findViewById<android.view.View>(R.id.discount_close).performClick()
        idleUntil { shownTexts(screen).none { it.startsWith("Бонус") } }
        // Opening the list again must keep the closed offer hidden.
        val again = open(MyAdListType.Active)
        idleUntil { shownTexts(again).containsAll(titles("active")) }
        assertTrue(shownTexts(again).none { it.startsWith("Бонус") })
    }

    @Test
    fun theListShowsItsAdsAgainAfterAnAction() {
        loggedIn()
        server.store().user("1002").phoneVerified = true
        val screen = open(MyAdListType.Active)
        idleUntil { shownTexts(screen).containsAll(titles("active")) }
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first()
        // Kept to compare by identity: a new adapter means the list was built again.
        val before = list.adapter
        clickText(screen, screen.getString(R.string.myads_action_refresh_for_free))
        // the list is built again once the server refreshed the ad, and loads its first page
        idleUntil { list.adapter !== before && shownTexts(screen).containsAll(titles("active")) }
    }

    @Test
    fun aLongListLoadsItsNextPageAtItsEnd() {
        loggedIn()
        // 25 added moderated ads, more than the test expects on a first page.
        repeat(25) { n ->
            server.store().addAd(Store.Ad().apply { userId = "1002"; title = "Обява в проверка ${n + 1}"; status = "moderated"; categoryId = 2; cityId = 301; price = 10.0 })
        }
        val screen = open(MyAdListType.Moderated)
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first()
        val last = titles("moderated").last()
        idleUntil {
            // Scrolls to the last loaded row on every poll, so each newly loaded page brings the
            // next request, until the store's last moderated title shows.
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            last in shownTexts(screen)
        }
    }
}
