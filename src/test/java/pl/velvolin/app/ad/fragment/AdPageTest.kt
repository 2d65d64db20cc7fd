package pl.velvolin.app.ad.fragment

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.testing.AppTest

/** The common ad page as it scrolls, and a job ad shown on it. */
class AdPageTest : AppTest() {

    private fun at(view: View): List<Int> = IntArray(2).also { view.getLocationInWindow(it) }.toList()

    private fun box(view: View): Rect = at(view).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The ads pager opened by tapping, in the home feed, the first shown ad of [titles]. */
    private fun openFromFeed(titles: List<String>): android.app.Activity {
        val home = openHome()
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { shownTexts(feed).any { it in titles } }
        // A moment passes before the user taps (taps closer than a second apart are dropped).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        clickText(feed, shownTexts(feed).first { it in titles })
        return launchNext(home)
    }

    @Test
    fun scrollingMovesTheGalleryNotThePage() {
        // An ad with a gallery (a job ad shows none).
        val page = openFromFeed(server.store().search(emptyMap(), false).filter { it.id != 5005L }.map { it.title })
        // The pager of the feed's ads keeps pages beside the one on screen.
        fun shown(id: Int) = views(page.window.decorView).firstOrNull { it.id == id && it.isShown && at(it)[0] in 0 until page.window.decorView.width }
        idleUntil { (shown(R.id.adScrollContent) as ScrollView?)?.let { it.getChildAt(0).height > it.height } == true }
        val scroll = shown(R.id.adScrollContent) as ScrollView
        val toolbar = page.findViewById<View>(R.id.toolbar_actionbar)
        // The gallery's favourite button stands clear of the toolbar.
        idleUntil { shown(R.id.floatingFavoriteButton) != null }
        assertFalse(Rect.intersects(box(shown(R.id.floatingFavoriteButton)!!), box(toolbar)))
        val top = at(scroll)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        idleUntil { !scroll.isLayoutRequested }
        capture(page, "ad-page-scrolled")
        // The page stays in place; the gallery inside it moves at about half the scroll speed.
        assertTrue(scroll.scrollY > 0)
        assertEquals(top, at(scroll))
        assertEquals(scroll.scrollY / 1.9f, scroll.findViewById<View>(R.id.ad_container).translationY, 0.5f)
        // Scrolled past the gallery, the toolbar has its background.
        assertEquals(255, (toolbar.background as ColorDrawable).alpha)
    }

    @Test
    fun aJobAdShowsOnTheCommonAdPageWithoutItsGallery() {
        val ad = server.store().ad(5005)
        val page = openFromFeed(listOf(ad.title))
        // The ad page comes once the ad is loaded.
        fun title() = views(page.window.decorView).firstOrNull { it.id == R.id.title && it.isShown && at(it)[0] in 0 until page.window.decorView.width && (it as TextView).text.toString() == ad.title }
        idleUntil { title() != null }
        val title = title()!!
        var content = title
        while (content.id != R.id.adContent) content = content.parent as View
        assertFalse(content.findViewById<View>(R.id.ad_container).isShown)
        // Its date and title show below the toolbar that lies over the pager.
        val toolbar = page.findViewById<View>(R.id.toolbar_actionbar)
        idleUntil { !content.isLayoutRequested }
        assertTrue(at(content.findViewById(R.id.label_date))[1] >= box(toolbar).bottom)
    }

    /** The ads pager of a list that loads one ad a page, opened by tapping the first ad of the list. */
    private fun openOneAdPages(): android.app.Activity {
        val home = org.robolectric.Robolectric.buildActivity(pl.velvolin.activities.BottomNavigationActivity::class.java).setup().get()
        pl.velvolin.routing.Routing.openAdsList(home, "Обяви", "https://www.prodavalnik.bg/api/v1/offers/?limit=1")
        val list = launchNext(home)
        val first = server.store().search(emptyMap(), false).first().title
        idleUntil { first in shownTexts(list) }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        clickText(list, first)
        return launchNext(list)
    }

    @Test
    fun theNextAdsPageWaitsForItsAdWhileDeliveryIsOn() {
        startAfterFirstLaunch()
        val page = openOneAdPages()
        val pager = page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        assertEquals(2, pager.adapter!!.count)
        // the page beside the first, still without its ad, has its view too
        idleUntil { (page as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AdFragment>().single().isViewCreated }
    }

    @Test
    fun theNextAdsPageShowsTheSellersPhoneOnceItsAdLoads() {
        startProcess()
        val page = openOneAdPages()
        val pager = page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        pager.currentItem = 1
        // the second ad loads into the page that waited for it
        val second = server.store().search(emptyMap(), false)[1]
        idleUntil { views(page.window.decorView).any { it.id == R.id.title && it.isShown && at(it)[0] in 0 until page.window.decorView.width && (it as TextView).text.toString() == second.title } }
        fun call() = views(page.window.decorView).firstOrNull { it.id == R.id.callButton && it.isShown && at(it)[0] in 0 until page.window.decorView.width }
        idleUntil { call() != null }
        call()!!.performClick()
        val fragment = (page as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AdFragment>().single { it.isResumed && it.userVisibleHint }
        // the seller's phone opens in its dialog
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ContactDialogFragment") != null }
    }
}
