/*
 * Robolectric tests of the results that the home feed opens from a category tile. In one, a query
 * taken in the search input must come back into the results' search bar and reload them. In the
 * other, a failed load must offer a retry that then loads the category's ads. Each test has its
 * own @Config with a distinct instrumented package.
 */
package pl.norravia.searchresult

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.view.OlxSearchBar
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norravia.searchsuggestion.SearchSuggestionActivity
import pl.velvolin.testing.AppTest

/** The search bar over the results, and the error state's retry. */
class SearchBarTest : AppTest() {

    /** Clicks the category tile named [name] on the home feed. */
    private fun clickCategory(home: Activity, name: String) {
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        // The feed may still be empty when checked, so the test waits for items, then scrolls to
        // the top and looks for the tile's label among the drawn views.
        idleUntil { feed.adapter?.itemCount ?: 0 > 0 }
        feed.scrollToPosition(0)
        idleUntil { views(feed).any { it is TextView && it.text.toString() == name } }
        var view: View = views(feed).first { it is TextView && it.text.toString() == name }
        // Climbs from the label to the nearest ancestor with a click listener, so the tap reaches
        // the tile and not only its text.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // mainList appearing in the home marks that the results have replaced the feed.
        idleUntil { home.findViewById<View>(R.id.mainList) != null }
    }

    private fun results(screen: Activity) = shownTexts(screen.findViewById<RecyclerView>(R.id.mainList))

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.bar1"])
    fun aQueryTakenInTheSearchInputStandsInTheResultsSearchBar() {
        val home = openHome()
        clickCategory(home, "Електроника")
        idleUntil { results(home).isNotEmpty() }
        // Lets two seconds of looper time pass before tapping the search input.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val bar = home.findViewById<OlxSearchBar>(R.id.searchBar)
        bar.searchInput.performClick()
        // The input is started for a result. The test launches that intent itself and later hands
        // the input's result back to the home.
        val input = launch(shadowOf(home).nextStartedActivityForResult.intent)
        input.findViewById<OlxSearchBar>(R.id.searchBar).searchInput.setText("samsung")
        input.findViewById<OlxSearchBar>(R.id.searchBar).submitQuery()
        assertTrue(input.isFinishing)
        // Passes the finished input's result code and data to the home, under an intent for
        // SearchSuggestionActivity, the class the home started for a result. The bar's text must
        // then be "samsung".
        shadowOf(home).receiveResult(Intent(home, SearchSuggestionActivity::class.java), shadowOf(input).resultCode, shadowOf(input).resultIntent)
        assertEquals("samsung", bar.text)
        idleUntil { results(home).contains("Samsung Galaxy A52") }
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.bar2"])
    fun resultsThatFailToLoadOfferTryAgainWhichLoadsThem() {
        val home = openHome()
        // Binds a server socket on a free port and closes it at once, leaving a port that nothing
        // listens on. The proxy then points there, so the category's load fails.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        proxyTo(closed)
        try {
            clickCategory(home, "Електроника")
            idleUntil { home.findViewById<View>(R.id.refreshBtn)?.isShown == true }
            assertEquals(home.getString(R.string.retry), home.findViewById<TextView>(R.id.refreshBtn).text.toString())
        } finally {
            // proxyTo(0) sits in finally, so it runs even when a check above fails, before the
            // retry tap below.
            proxyTo(0)
        }
        home.findViewById<View>(R.id.refreshBtn).performClick()
        idleUntil { results(home).isNotEmpty() }
        // Category id 1 holds the titles expected for "Електроника", and any one of them shown
        // passes.
        val found = server.store().search(mapOf("category_id" to listOf("1")), false).map { it.title }
        assertTrue(results(home).any { it in found })
    }
}
