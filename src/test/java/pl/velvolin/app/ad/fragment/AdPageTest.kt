package pl.velvolin.app.ad.fragment

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The common ad page as it scrolls, and a job ad shown on it. */
class AdPageTest : AppTest() {

    private fun at(view: View): List<Int> = IntArray(2).also { view.getLocationInWindow(it) }.toList()

    @Test
    fun scrollingMovesTheGalleryNotThePage() {
        val home = openHome()
        // An ad with a gallery (a job ad shows none).
        val titles = server.store().search(emptyMap(), false).filter { it.id != 5005L }.map { it.title }
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { shownTexts(feed).any { it in titles } }
        // A moment passes before the user taps (taps closer than a second apart are dropped).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        clickText(feed, shownTexts(feed).first { it in titles })
        val page = launchNext(home)
        // The pager of the feed's ads keeps pages beside the one on screen.
        fun shown() = views(page.window.decorView).filterIsInstance<ScrollView>()
            .firstOrNull { it.id == R.id.adScrollContent && it.isShown && at(it)[0] == 0 }
        idleUntil { shown()?.let { it.getChildAt(0).height > it.height } == true }
        val scroll = shown()!!
        val top = at(scroll)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        idleUntil { !scroll.isLayoutRequested }
        capture(page, "ad-page-scrolled")
        // The page stays in place; the gallery inside it moves at about half the scroll speed.
        assertTrue(scroll.scrollY > 0)
        assertEquals(top, at(scroll))
        assertEquals(scroll.scrollY / 1.9f, scroll.findViewById<View>(R.id.ad_container).translationY, 0.5f)
    }

    @Test
    fun aJobAdShowsOnTheCommonAdPageWithoutItsGallery() {
        val home = openHome()
        val ad = server.store().ad(5005)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home)
        // The ad page comes once the ad is loaded.
        idleUntil { page.findViewById<TextView>(R.id.title)?.text?.toString() == ad.title }
        val title = page.findViewById<TextView>(R.id.title)
        assertTrue(title.isShown)
        assertFalse(page.findViewById<View>(R.id.ad_container).isShown)
    }
}
