/*
 * Checks removals from the favourites tab for user 1002: a favourite ad through its observe
 * button, and the only saved search through its button. Each test waits for the server store to
 * drop the entry and for the list adapter to shrink by one. observedList finds the ads list
 * through the fragment that owns each shown RecyclerView, while the searches list is found by its
 * adapter type. ObservedAdsManager, taken from Koin, must agree with the server before and after
 * the removal.
 */
package pl.velvolin.helpers.managers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.observed.fragment.ObservedAdsListFragment
import pl.velvolin.app.observed.recycler.adapter.ObservedSearchesAdapter
import pl.velvolin.testing.AppTest

/** A favourite ad taken off the account's favourites from the favourites tab. */
class ObservedRemoveTest : AppTest() {
    /**
     * FragmentManager.findFragment throws for views that no fragment owns; runCatching turns that
     * into null, so such lists are skipped.
     */
    private fun observedList(home: BottomNavigationActivity): RecyclerView? = views(home.window.decorView)
        .filterIsInstance<RecyclerView>()
        .firstOrNull { it.isShown && runCatching { FragmentManager.findFragment<Fragment>(it) }.getOrNull() is ObservedAdsListFragment }

    @Test
    fun anAdTakenOffTheFavouritesTabLeavesTheServersFavouritesAndTheList() {
        val adId = server.store().observedIds("1002").first()
        val title = server.store().ad(adId).title
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.favorite).performClick()
        val manager = KoinJavaComponent.get<ObservedAdsManager>(ObservedAdsManager::class.java)
        // Waits until the manager knows the ad as observed and the list shows its title, so the
        // click below hits a row that has loaded.
        idleUntil { manager.isObserved(adId.toString()) && observedList(home)?.let { shownTexts(it).contains(title) } == true }
        val list = observedList(home)!!
        // The network error view shows only on an error.
        assertFalse(views(home.window.decorView).any { it.id == R.id.refreshBtn && it.isShown })
        capture(home, "favourites")
        // The adapter count is taken before removal, so the wait below can expect exactly one item
        // fewer.
        val count = list.adapter!!.itemCount
        // Only attached children are searched, so the ad's row must be on screen.
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains(title) }
        item.findViewById<View>(R.id.observeBtn).performClick()
        idleUntil { !server.store().observedIds("1002").contains(adId) }
        idleUntil { list.adapter!!.itemCount == count - 1 }
        assertFalse(manager.isObserved(adId.toString()))
    }

    @Test
    fun theLastSavedSearchRemovedLeavesTheServerAndTheList() {
        val store = server.store()
        // Existing searches are cleared so that the one saved next is the only one, and removing
        // it empties the list.
        store.savedSearches("1002").forEach { store.deleteSearch("1002", it.id) }
        store.saveSearch("1002", mapOf("query" to "Nokia"))
        val home = openHome()
        logIn(home)
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.favorite).performClick()
        idleUntil { views(home.window.decorView).any { it is androidx.viewpager.widget.ViewPager } }
        (views(home.window.decorView).first { it is androidx.viewpager.widget.ViewPager } as androidx.viewpager.widget.ViewPager).currentItem = 1
        fun searches() = views(home.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ObservedSearchesAdapter }
        idleUntil { searches()?.let { shownTexts(it).any { text -> text.contains("Nokia") } } == true }
        capture(home, "saved-searches")
        // The first btnObs in the searches list is the only search's button, since the list holds
        // just that one.
        views(searches()!!).first { it.id == R.id.btnObs }.performClick()
        idleUntil { store.savedSearches("1002").isEmpty() }
        idleUntil { searches()!!.adapter!!.itemCount == 0 }
        // the page says there are none as soon as the list is empty
        assertTrue(views(home.window.decorView).any { it is android.widget.TextView && it.isShown && it.text == home.getString(R.string.observed_searches_empty) })
    }
}
