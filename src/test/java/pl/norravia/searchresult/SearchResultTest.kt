/*
 * Robolectric tests of the results tab opened from a category tile through openCategory. They
 * cover what the tile finds, suggestions and history, sorting, the empty state, narrowing by city
 * and by a place found by name, clearing the category bubble, and returning from another tab.
 * Every expected list is a store search built by titles, so the checks follow the fake server's
 * data rather than fixed titles. Screens started for a result, the search input and the location
 * chooser, are launched by the test, and their results are handed back through returnResult or
 * receiveResult.
 */
package pl.norravia.searchresult

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.view.OlxSearchBar
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pl.norravia.searchsuggestion.SearchSuggestionActivity
import pl.velvolin.testing.AppTest

/** The search results tab as the home feed opens it, and the search input it opens. */
class SearchResultTest : AppTest() {

    private fun results(screen: Activity) = shownTexts(screen.findViewById<RecyclerView>(R.id.mainList))

    /**
     * Each pair becomes a one-value parameter list, so titles("category_id" to "1") searches
     * {category_id=[1]} and titles() searches with no filter. A name given twice keeps only its
     * last value.
     */
    private fun titles(vararg filters: Pair<String, String>) =
        server.store().search(filters.associate { it.first to listOf(it.second) }, false).map { it.title }

    /** Opens the search input from the results, as a tap on their search bar does. */
    private fun openSearchInput(screen: Activity): Activity {
        // Lets two seconds of looper time pass before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        screen.findViewById<OlxSearchBar>(R.id.searchBar).searchInput.performClick()
        // The tap starts the input for a result, and its class is checked before the test launches
        // it.
        val intent = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SearchSuggestionActivity::class.java.name, intent.component!!.className)
        return launch(intent)
    }

    private fun type(input: Activity, text: String) {
        input.findViewById<OlxSearchBar>(R.id.searchBar).searchInput.setText(text)
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run1"])
    fun aCategoryTileOpensTheResultsTheServerFindsInIt() {
        val home = openCategory("Електроника")
        val found = titles("category_id" to "1")
        // Titles of all ads minus those found in category 1. minus drops every title that also
        // occurs in found.
        val others = titles() - found
        idleUntil { results(home).any { it in found } }
        assertTrue(results(home).none { it in others })
        // The total text must match the count of the server's category search exactly; for example
        // 7 matches give "7 ads for you".
        assertEquals("${found.size} ads for you", home.findViewById<android.widget.TextView>(R.id.adTotalText).text.toString())
        // The network error view shows only on an error.
        assertFalse(home.findViewById<View>(R.id.refreshBtn).isShown)
        capture(home, "search-result-category")
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run2"])
    fun aSuggestionTakenInTheSearchInputListsItsAdsAndStaysInTheHistory() {
        val home = openCategory("Електроника")
        val input = openSearchInput(home)
        type(input, "sams")
        val list = input.findViewById<RecyclerView>(R.id.list)
        // Suggestions are matched in lower case, "samsung galaxy a52", while result titles keep
        // their case.
        idleUntil { shownTexts(list).contains("samsung galaxy a52") }
        capture(input, "search-suggestions")
        clickText(list, "samsung galaxy a52")
        returnResult(home, Intent(home, SearchSuggestionActivity::class.java), input)
        idleUntil { results(home).contains("Samsung Galaxy A52") }
        // No title the query leaves out may show, that is, any title in all ads minus those the
        // query finds.
        assertTrue(results(home).none { it in titles() - titles("query" to "samsung galaxy a52") })

        val again = openSearchInput(home)
        // An empty input must list the suggestion just taken, which shows it stayed in the
        // history.
        type(again, "")
        idleUntil { shownTexts(again.findViewById<RecyclerView>(R.id.list)).contains("samsung galaxy a52") }
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run3"])
    fun aSortChosenOnTheResultsOrdersThemAsTheServerSortsThem() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        home.findViewById<View>(R.id.sortButton).performClick()
        // The popup is read right after the click, with no wait in between.
        val popup = shadowOf(home.application).latestPopupWindow
        clickText(popup.contentView, "Най-евтини")
        val cheapestFirst = titles("category_id" to "1", "sort_by" to "filter_float_price:asc")
        // Only the first two matching titles shown are compared with the first two of the server's
        // ascending price order. For example, shown [B, A] against [A, B] keeps the wait going.
        idleUntil { results(home).filter { it in cheapestFirst }.take(2) == cheapestFirst.take(2) }
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run4"])
    fun aQueryWithoutAdsShowsTheEmptyState() {
        val home = openCategory("Електроника")
        val input = openSearchInput(home)
        type(input, "трактор")
        input.findViewById<OlxSearchBar>(R.id.searchBar).submitQuery()
        returnResult(home, Intent(home, SearchSuggestionActivity::class.java), input)
        // Both must hold together: contentEmpty is VISIBLE and mainList is not shown.
        idleUntil { home.findViewById<View>(R.id.contentEmpty).visibility == View.VISIBLE && !home.findViewById<View>(R.id.mainList).isShown }
        capture(home, "search-result-empty")
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run5"])
    fun aCityChosenInTheLocationChooserNarrowsTheResults() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        // The location entry is found by its whole-country resource text in the collapsing header,
        // and the chooser it starts is launched by the test.
        clickText(home.findViewById(R.id.mainCollapsing), home.getString(R.string.location_whole_country))
        val chooser = launch(shadowOf(home).nextStartedActivityForResult.intent)
        // The first tap on "Пловдив" lists the places under it, and "Асеновград" appearing shows
        // that step has happened.
        clickText(chooser.findViewById(R.id.content), "Пловдив")
        idleUntil { shownTexts(chooser.findViewById(R.id.content)).contains("Асеновград") }
        capture(chooser, "location-cities")
        // A second tap on the same text picks it, and the chooser must be finishing before its
        // result is handed back.
        clickText(chooser.findViewById(R.id.content), "Пловдив")
        assertTrue(chooser.isFinishing)
        shadowOf(home).receiveResult(
            Intent(home, pl.velvolin.activities.LocationChooserActivity::class.java), shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent
        )
        // The expected results are category 1 in city 201. Only the first two must show, and no ad
        // of the category outside that city may show.
        val found = titles("category_id" to "1", "city_id" to "201")
        idleUntil { results(home).containsAll(found.take(2)) }
        assertTrue(results(home).none { it in titles("category_id" to "1") - found })
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run6"])
    fun theCategoryBubblesCrossClearsTheCategoryAndWidensTheResults() {
        val home = openCategory("Електроника")
        val inCategory = titles("category_id" to "1")
        idleUntil { results(home).any { it in inCategory } }
        val bubbles = home.findViewById<View>(R.id.mainCollapsing)
        // The bubble is the parent of its "Електроника" label, and its clear button is looked up
        // inside it.
        val bubble = views(bubbles).first { it is android.widget.TextView && it.text.toString() == "Електроника" }.parent as View
        bubble.findViewById<View>(R.id.bubble_item_clear).performClick()
        // Widening shows as any ad outside the category appearing.
        idleUntil { results(home).any { it in titles() - inCategory } }
        assertFalse(shownTexts(bubbles).contains("Електроника"))
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run8"])
    fun theResultsComeBackWithTheirBubblesFromAnotherTab() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        home.findViewById<View>(R.id.favorite).performClick()
        // After the switch to the favorite tab, mainCollapsing must be gone from the home, which
        // confirms the tab changed before going back.
        idleUntil { home.findViewById<View>(R.id.mainCollapsing) == null }
        home.findViewById<View>(R.id.home).performClick()
        // Back on home, the header must show the "Електроника" bubble again, so the results keep
        // their filter across the tab switch.
        idleUntil { home.findViewById<View>(R.id.mainCollapsing)?.let { shownTexts(it).contains("Електроника") } == true }
    }

    @Test
    @Config(instrumentedPackages = ["pl.norravia.searchresult.run7"])
    fun aPlaceFoundByNameInTheLocationChooserNarrowsTheResults() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        clickText(home.findViewById(R.id.mainCollapsing), home.getString(R.string.location_whole_country))
        val chooser = launch(shadowOf(home).nextStartedActivityForResult.intent)
        // Typing "асен" must list "Асеновград", and a single tap picks it and finishes the
        // chooser.
        chooser.findViewById<OlxSearchBar>(R.id.searchBar).searchInput.setText("асен")
        clickText(chooser.findViewById(R.id.content), "Асеновград")
        assertTrue(chooser.isFinishing)
        shadowOf(home).receiveResult(
            Intent(home, pl.velvolin.activities.LocationChooserActivity::class.java), shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent
        )
        val found = titles("category_id" to "1", "city_id" to "202")
        // With found empty, the checks below could pass with nothing narrowed, so it must hold at
        // least one title.
        assertTrue(found.isNotEmpty())
        val others = titles("category_id" to "1") - found
        // Every found title must show, none of the category's other titles may show, and the
        // bubbles must name "Асеновград".
        idleUntil { results(home).let { shown -> shown.containsAll(found) && shown.none { it in others } } && shownTexts(home.findViewById<View>(R.id.mainCollapsing)).contains("Асеновград") }
    }
}
