/*
 * Checks that an ad page lists exactly the ads the server store suggests for it, in the same
 * order.
 */
package pl.velvolin.app.recommended

import android.app.Activity
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The strip of recommended ads under an ad. */
class RecommendedAdsTest : AppTest() {
    private fun openAd(id: Long): Activity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openAd(home, id.toString())
        return launchNext(home)
    }

    /** The titles of the ads the strip holds, those scrolled out of sight too. */
    private fun shownAds(page: Activity): List<String> {
        // The strip's RecyclerView is looked up inside the similar-ads container, since the page
        // may hold other views with the mainList id.
        val list = page.findViewById<View>(R.id.similarAdsContainer).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mainList)
        val adapter = list.adapter!!
        // Binds each adapter position into a fresh holder, so items scrolled out of sight count
        // too, then keeps the first text of each item that is a known ad title, dropping items
        // with none.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            shownTexts(holder.itemView)
        }.mapNotNull { texts -> texts.firstOrNull { it in server.store().search(emptyMap(), false).map { ad -> ad.title } } }
    }

    /**
     * A missing container yields an empty list, so the wait keeps polling.
     */
    private fun strip(page: Activity): List<String> = page.findViewById<View?>(R.id.similarAdsContainer)?.let { shownTexts(it) }.orEmpty()

    @Test
    fun anAdShowsTheAdsTheServerRecommendsForIt() {
        val ad = server.store().ad(5001)
        val suggested = server.store().suggested(ad, null).map { it.title }
        val page = openAd(ad.id)
        idleUntil { strip(page).contains(suggested.first()) }
        assertEquals(suggested, shownAds(page))
        capture(page, "recommended-ads")
    }
}
