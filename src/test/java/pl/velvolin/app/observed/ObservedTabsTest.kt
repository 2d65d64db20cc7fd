/*
 * Checks the favourites tab for account 1002: its observed ads from the server store, and a saved
 * search added beforehand, reached through the ViewPager on the tab; plus a parcel round trip of a
 * search parameter.
 */
package pl.velvolin.app.observed

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The favourites tab: observed ads and saved searches of the account. */
class ObservedTabsTest : AppTest() {
    /**
     * Returns the first ViewPager in depth-first order, or null when the tree holds none.
     */
    private fun pager(view: View): ViewPager? = when (view) {
        is ViewPager -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pager(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theFavouritesTabsShowTheAccountsObservedAdsAndSavedSearches() {
        val observed = server.store().observedIds("1002").map { server.store().ad(it).title }
        // The search is saved on the server before the app starts and logs in, so the tab loads it
        // with the account.
        server.store().saveSearch("1002", mapOf("query" to "Nokia", "category_id" to "11", "sort_by" to "created_at:desc"))
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        home.findViewById<View>(R.id.favorite).performClick()
        idleUntil { shownTexts(home).containsAll(observed) }
        capture(home, "observed-ads")
        idleUntil { pager(home.window.decorView) != null }
        pager(home.window.decorView)!!.currentItem = 1
        // the search's fields by their labels, with the values' labels
        idleUntil { shownTexts(home).let { it.any { t -> t.contains("Nokia") } && it.containsAll(listOf("Категория:", "Телефони,", "Подреди по:", "Най-нови")) } }
        capture(home, "observed-searches")
    }

    @Test
    fun aSavedSearchsParameterComesBackFromAParcel() {
        val param = pl.velvolin.data.openapi.SearchParam<java.io.Serializable>("Price", "price", mapOf("price:from" to "10"), null)
        val parcel = android.os.Parcel.obtain()
        parcel.writeParcelable(param, 0)
        // Rewinds the parcel so it is read from the start; the value map with price:from set to 10
        // is expected to read back as "10;".
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<pl.velvolin.data.openapi.SearchParam<*>>(javaClass.classLoader)
        parcel.recycle()
        org.junit.Assert.assertEquals("10;", back!!.getStringValue())
    }
}
