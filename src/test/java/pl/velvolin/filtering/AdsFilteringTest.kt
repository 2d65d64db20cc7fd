package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.services.workers.ParameterUpdateWorker
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.api.CategoryInputChooser
import pl.velvolin.widgets.inputs.api.InputRange

/** The search filters as the results open them, and the results they bring back. */
class AdsFilteringTest : AppTest() {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun clickText(root: View, text: String) {
        idleUntil { views(root).any { it is TextView && it.text.toString() == text } }
        var view: View = views(root).first { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The results of a category, opened by its tile on the home feed, location granted first. */
    private fun openCategory(name: String): Activity {
        val app = startProcess()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = launchNext(Robolectric.buildActivity(StartupActivity::class.java).setup().get())
        val work = androidx.work.WorkManager.getInstance(app)
        idleUntil { work.getWorkInfosByTag(ParameterUpdateWorker::class.java.name).get().all { it.state.isFinished } }
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { feed.adapter?.itemCount ?: 0 > 0 }
        feed.scrollToPosition(0)
        clickText(feed, name)
        idleUntil { home.findViewById<View>(R.id.mainList) != null }
        return home
    }

    private fun results(screen: Activity) = shownTexts(screen.findViewById<RecyclerView>(R.id.mainList))

    private fun titles(vararg filters: Pair<String, String>) =
        server.store().search(filters.associate { it.first to listOf(it.second) }, false).map { it.title }

    /** Opens the filters from the results' filter button, as the app does. */
    private fun openFilters(home: Activity): Activity {
        while (shadowOf(home).nextStartedActivityForResult != null) Unit
        clickText(home.findViewById(R.id.mainCollapsing), home.getString(R.string.bubble_filters))
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(AdsFilteringActivity::class.java.name, intent.component!!.className)
        return launch(intent)
    }

    private fun returnResult(home: Activity, filters: Activity) {
        assertTrue(filters.isFinishing)
        shadowOf(home).receiveResult(Intent(home, AdsFilteringActivity::class.java), shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
    }

    @Test
    fun aLowestPriceSetInTheFiltersNarrowsTheResults() {
        val home = openCategory("Електроника")
        idleUntil { results(home).isNotEmpty() }
        val filters = openFilters(home)
        val range = views(filters.window.decorView).first { it is InputRange } as InputRange
        val from = views(range).filterIsInstance<EditText>().first()
        from.setText("300")
        filters.findViewById<View>(R.id.saveButton).performClick()
        returnResult(home, filters)
        val found = titles("category_id" to "1", "filter_float_price:from" to "300")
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
        shadowOf(filters).receiveResult(Intent(filters, CategoryFilteringActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val found = titles("category_id" to "12")
        val count = filters.resources.getQuantityString(R.plurals.ads_filtering_total, found.size, found.size)
        idleUntil { filters.findViewById<TextView>(R.id.adsCount).text.toString() == count }
        filters.findViewById<View>(R.id.saveButton).performClick()
        returnResult(home, filters)
        val others = titles("category_id" to "1") - found
        idleUntil { results(home).containsAll(found) && results(home).none { it in others } }
    }

    @Test
    fun filtersLeftByTheCloseButtonLeaveTheResultsAsTheyWere() {
        val home = openCategory("Електроника")
        val cheaper = titles("category_id" to "1") - titles("category_id" to "1", "filter_float_price:from" to "300")
        idleUntil { results(home).any { it in cheaper } }
        val filters = openFilters(home)
        views(views(filters.window.decorView).first { it is InputRange }).filterIsInstance<EditText>().first().setText("300")
        shadowOf(filters).clickMenuItem(android.R.id.home)
        returnResult(home, filters)
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(results(home).any { it in cheaper })
    }
}
