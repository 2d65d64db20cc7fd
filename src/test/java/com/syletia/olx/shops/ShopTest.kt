/*
 * Robolectric tests of the screen that Routing.openUserAds opens for business seller "1003". They
 * cover its header, list, search bar, sort popup, ad cards, the about and contact tabs, and the
 * page shown without ShopFragment. Most tests start through homeWithLaquesis, which calls
 * startAfterFirstLaunch before building the home activity. The last test calls startProcess
 * instead and expects no ShopFragment. Expected titles, names and texts come from the fake
 * server's store, and layout checks compare window positions measured with top.
 */
package com.syletia.olx.shops

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A business seller's shop: its page, its ads, and what it tells about itself. */
class ShopTest : AppTest() {

    /**
     * startAfterFirstLaunch has to run before the home activity is built here. Every test that
     * checks or uses a ShopFragment goes through this helper.
     */
    private fun homeWithLaquesis(): BottomNavigationActivity {
        startAfterFirstLaunch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @Test
    fun aBusinessSellersAdsOpenAsItsShop() {
        val home = homeWithLaquesis()
        val owner = server.store().user("1003")
        // Titles of the seller's ads with status "active", the set the shown list is checked
        // against.
        val ads = server.store().adsOf(owner.id, "active").map { it.title }
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        // The shop is recognised by the fragment under the tag "tagUserAdsFragment" being a
        // ShopFragment, not by its texts.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("tagUserAdsFragment") is ShopFragment }
        // The list draws only the rows on screen.
        idleUntil { shownTexts(screen).let { owner.name in it && ads.any { ad -> ad in it } } }
        capture(screen, "shop")
        // The header with the shop's name sits above the tab bar, the pages below it.
        val tabs = views(screen.window.decorView).filterIsInstance<com.google.android.material.tabs.TabLayout>().single()
        val name = views(screen.window.decorView).filterIsInstance<android.widget.TextView>().single { it.text.toString() == owner.name }
        val pages = views(screen.window.decorView).filterIsInstance<androidx.viewpager2.widget.ViewPager2>().single()
        // Example: a name at window y 200 with height 40 needs the tab bar's top at 240 or lower.
        // The pager's top must then be at least the tab bar's top plus its height.
        assertTrue(name.isShown && name.height > 0 && top(name) + name.height <= top(tabs))
        assertTrue(top(pages) >= top(tabs) + tabs.height)
    }

    /**
     * Returns the view's vertical offset in its window. getLocationInWindow fills index 0 with x
     * and index 1 with y.
     */
    private fun top(view: android.view.View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** The shop of the business seller 1003, opened as the app opens a seller's ads, with its ads listed. */
    private fun openShop(): FragmentActivity {
        val home = homeWithLaquesis()
        Routing.openUserAds(home, "1003")
        val screen = launchNext(home) as FragmentActivity
        // Waiting for the ad "Nokia 3310 нов", the one later tests search away from and tap, means
        // the list has loaded.
        idleUntil { "Nokia 3310 нов" in shownTexts(screen) }
        return screen
    }

    @Test
    fun theShopsSearchBarFindsItsAds() {
        val screen = openShop()
        val bar = views(screen.window.decorView).filterIsInstance<com.norravia.ui.view.OlxSearchBar>().single()
        // The text is set and submitted directly on the bar. The check needs a Lenovo title shown
        // and the Nokia title gone, so the list must be filtered, not only scrolled.
        bar.searchInput.setText("Lenovo")
        bar.submitQuery()
        idleUntil { shownTexts(screen).let { "Лаптоп Lenovo ThinkPad T480" in it && "Nokia 3310 нов" !in it } }
    }

    @Test
    fun aSortChosenOnTheShopsListOrdersItsAdsAsTheServerSortsThem() {
        val screen = openShop()
        val sort = screen.requireViewById<android.view.View>(R.id.shopSortIcon)
        // The click waits until the icon is shown with a non-zero width and height, that is, until
        // it has been laid out.
        idleUntil { sort.isShown && sort.width > 0 && sort.height > 0 }
        sort.performClick()
        // The sort options open in a popup over the list.
        idleUntil { shadowOf(screen.application).latestPopupWindow?.let { "Най-скъпи" in shownTexts(it.contentView) } == true }
        clickText(shadowOf(screen.application).latestPopupWindow.contentView, "Най-скъпи")
        // The expected order is the server's search for user 1003 sorted by
        // "filter_float_price:desc". Example: for a server order A, B, C, shown titles A, B pass,
        // but B, C keep the wait going, since they must equal the order's first entries.
        val dearestFirst = server.store().search(mapOf("user_id" to listOf("1003"), "sort_by" to listOf("filter_float_price:desc")), false).map { it.title }
        // The list draws only the rows on screen: those it shows lead the server's order.
        idleUntil { shownTexts(screen).filter { it in dearestFirst }.let { it.isNotEmpty() && it == dearestFirst.take(it.size) } }
    }

    @Test
    fun anAdCardOpensTheAdAndItsHeartMarksItObserved() {
        val screen = openShop()
        // A moment passes before the user taps (taps closer than a second apart are dropped).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickText(screen, "Nokia 3310 нов")
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // The started intent carries the ad id as the string extra "adId", and "5002" is the id
        // expected for the tapped Nokia ad.
        assertEquals("5002", shadowOf(screen).nextStartedActivity.getStringExtra("adId"))
        // ObservedAdsManager is taken from the global Koin container, the instance the heart's tap
        // is then checked against. Its state starts as not observed.
        val observed = org.koin.core.context.GlobalContext.get().get<pl.velvolin.helpers.managers.ObservedAdsManager>()
        assertFalse(observed.isObserved("5002"))
        val card = views(screen.window.decorView).first { it.id == R.id.title && (it as android.widget.TextView).text.toString() == "Nokia 3310 нов" }
        // Walks up the title's parents to the first one holding an observeBtn, which is the
        // title's own card, and taps that heart.
        generateSequence(card) { it.parent as? android.view.View }.first { it.findViewById<android.view.View>(R.id.observeBtn) != null }
            .findViewById<android.view.View>(R.id.observeBtn).performClick()
        idleUntil { observed.isObserved("5002") }
        // Drains every activity started since the heart tap. None may carry "adId", so the heart
        // must not also open the ad.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.hasExtra("adId") })
    }

    @Test
    fun theShopTellsAboutItselfAndHowToReachIt() {
        val home = homeWithLaquesis()
        val owner = server.store().user("1003")
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        // The contact tab's label comes from the string resource. Waiting for it means the tab bar
        // is up before tabs are selected by index.
        val tabs = screen.getString(com.sirmamobile.prodavalnik.R.string.contact)
        idleUntil { shownTexts(screen).contains(tabs) }
        val pages = views(screen.window.decorView).filterIsInstance<com.google.android.material.tabs.TabLayout>().single()
        // Tab index 1 must show the owner's about text and index 2 the phone. The !! fails the
        // test if the bar has fewer tabs.
        pages.getTabAt(1)!!.select()
        idleUntil { shownTexts(screen).contains(owner.about) }
        pages.getTabAt(2)!!.select()
        idleUntil { shownTexts(screen).contains(owner.phone) }
        capture(screen, "shop-contact")
        // The page's text starts below the tab bar.
        val phone = views(screen.window.decorView).filterIsInstance<android.widget.TextView>().first { it.isShown && it.text.toString() == owner.phone }
        assertTrue(top(phone) >= top(pages) + pages.height)
    }

    @Test
    fun withoutTheShopFlagABusinessSellerOpensOnTheBusinessPage() {
        // startProcess here, not startAfterFirstLaunch as in homeWithLaquesis, is the only
        // difference in setup. With it, the same seller must open with no ShopFragment among the
        // screen's fragments.
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val owner = server.store().user("1003")
        val ads = server.store().adsOf(owner.id, "active").map { it.title }
        Routing.openUserAds(home, owner.id)
        val screen = launchNext(home) as FragmentActivity
        idleUntil { shownTexts(screen).let { owner.name in it && ads.any { ad -> ad in it } } }
        assert(screen.supportFragmentManager.fragments.none { it is ShopFragment })
        capture(screen, "business-seller")
    }
}
