/*
 * Checks the ad search filters against the store's own search. Each test opens a category's
 * results, opens the filter screen the way the results' filter button does, and changes a price or
 * a category there. It then hands the filter screen's result back to the results by hand and
 * compares what the results show with titles the store returns for the same parameters. The
 * expected titles come from server.store().search, not from the app, so the app's request is
 * checked against an independent answer.
 */
package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.api.CategoryInputChooser
import pl.velvolin.widgets.inputs.api.InputRange

/** The search filters as the results open them, and the results they bring back. */
class AdsFilteringTest : AppTest() {

    /**
     * Only the texts inside mainList count, so titles shown elsewhere on the screen are ignored.
     */
    private fun results(screen: Activity) = shownTexts(screen.findViewById<RecyclerView>(R.id.mainList))

    /**
     * Each filter name maps to a one-value list. For example, ("category_id" to "1") becomes
     * {category_id=[1]}.
     */
    private fun titles(vararg filters: Pair<String, String>) =
        server.store().search(filters.associate { it.first to listOf(it.second) }, false).map { it.title }

    /** Opens the filters from the results' filter button, as the app does. */
    private fun openFilters(home: Activity): Activity {
        // Drains earlier for-result starts, so the intent read after the click is the filter
        // screen's.
        while (shadowOf(home).nextStartedActivityForResult != null) Unit
        clickText(home.findViewById(R.id.mainCollapsing), home.getString(R.string.bubble_filters))
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(AdsFilteringActivity::class.java.name, intent.component!!.className)
        return launch(intent)
    }

    @Test
    fun aLowestPriceSetInTheFiltersNarrowsTheResults() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        val filters = openFilters(home)
        // The first InputRange in the tree; its first EditText is the lower bound.
        val range = views(filters.window.decorView).first { it is InputRange } as InputRange
        val from = views(range).filterIsInstance<EditText>().first()
        from.setText("300")
        filters.findViewById<View>(R.id.saveButton).performClick()
        // Delivers the filter screen's result to home as if it had finished, since the test
        // launched both screens itself.
        returnResult(home, Intent(home, AdsFilteringActivity::class.java), filters)
        val found = titles("category_id" to "1", "filter_float_price:from" to "300")
        // The titles in category 1 that the price bound drops. Both sets must be non-empty, or the
        // later wait could pass without the filter doing anything.
        val others = titles("category_id" to "1") - found
        assertTrue(found.isNotEmpty() && others.isNotEmpty())
        idleUntil { results(home).containsAll(found) && results(home).none { it in others } }
    }

    @Test
    fun aCategoryChosenInTheFiltersIsCountedThereAndNarrowsTheResults() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        val filters = openFilters(home)
        views(filters.window.decorView).first { it is CategoryInputChooser }.performClick()
        val picker = launch(shadowOf(filters).nextStartedActivityForResult.intent)
        clickText(picker.window.decorView, "Компютри")
        assertTrue(picker.isFinishing)
        // The picker's result code and data go to the filter screen by hand, as Android would on
        // return.
        shadowOf(filters).receiveResult(Intent(filters, CategoryFilteringActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val found = titles("category_id" to "12")
        // The expected count uses the same plural resource the screen uses.
        val count = filters.resources.getQuantityString(R.plurals.ads_filtering_total, found.size, found.size)
        idleUntil { filters.findViewById<TextView>(R.id.adsCount).text.toString() == count }
        filters.findViewById<View>(R.id.saveButton).performClick()
        returnResult(home, Intent(home, AdsFilteringActivity::class.java), filters)
        val others = titles("category_id" to "1") - found
        idleUntil { results(home).containsAll(found) && results(home).none { it in others } }
    }

    @Test
    fun filtersLeftByTheCloseButtonLeaveTheResultsAsTheyWere() {
        val home = openCategory("Електроника")
        // cheaper holds the category 1 titles below 300, which must stay visible.
        val cheaper = titles("category_id" to "1") - titles("category_id" to "1", "filter_float_price:from" to "300")
        idleUntil { results(home).any { it in cheaper } }
        val filters = openFilters(home)
        views(views(filters.window.decorView).first { it is InputRange }).filterIsInstance<EditText>().first().setText("300")
        // The home menu item leaves without saving, unlike saveButton.
        shadowOf(filters).clickMenuItem(android.R.id.home)
        returnResult(home, Intent(home, AdsFilteringActivity::class.java), filters)
        // With no change to wait for, this idles 40 times with 50 ms sleeps, about 2 seconds, so a
        // reload would show before the check.
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(results(home).any { it in cheaper })
    }

    @Test
    fun theAdCountFollowsAPriceSetInTheFilters() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        val filters = openFilters(home)
        val count = filters.findViewById<TextView>(R.id.adsCount)
        // Compares the count view with the plural text for n, read again on every call.
        fun shows(n: Int) = count.text.toString() == filters.resources.getQuantityString(R.plurals.ads_filtering_total, n, n)
        idleUntil { shows(titles("category_id" to "1").size) }
        views(views(filters.window.decorView).first { it is InputRange }).filterIsInstance<EditText>().first().setText("300")
        // The count changes as soon as the price is typed, with no save.
        idleUntil { shows(titles("category_id" to "1", "filter_float_price:from" to "300").size) }
    }
}
