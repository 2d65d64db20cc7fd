package pl.velvolin.logic

import android.app.Activity
import android.content.Intent
import android.view.View
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norravia.searchsuggestion.SearchSuggestionActivity
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.routing.Routing
import androidx.work.WorkManager
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.services.workers.ParameterUpdateWorker
import pl.velvolin.testing.AppTest

/** A search typed in the app: kept in the search history, and the list shows what the server finds for it. */
class SearchTest : AppTest() {
    @Test
    fun aSearchIsKeptInHistoryAndListsWhatTheServerFinds() {
        val app = startProcess()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        idleUntil { WorkManager.getInstance(app).getWorkInfosByTag(ParameterUpdateWorker::class.java.name).get().any { it.state.isFinished } }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openHomeSearchResults(home)
        val results = launch(shadowOf(app).nextStartedActivity)
        val input = results.findViewById<View>(ViewIds.searchInput)
        idleUntil { input.isShown }
        input.performClick()
        val suggestions = shadowOf(results).nextStartedActivityForResult
        assertEquals(SearchSuggestionActivity::class.java.name, suggestions.intent.component!!.className)
        shadowOf(results).receiveResult(suggestions.intent, Activity.RESULT_OK, Intent().putExtra("query", "Samsung"))

        val found = server.store().search(mapOf("query" to listOf("Samsung")), false).map { it.title }
        val all = server.store().search(emptyMap(), false).map { it.title }
        val list = results.findViewById<View>(com.sirmamobile.prodavalnik.R.id.mainList)
        idleUntil { shownTexts(list).any { it in found } && shownTexts(list).none { it in all && it !in found } }
        assertEquals("Samsung", HistoryStorage.getSearchHistoryCopy(app).first())
    }
}
