/*
 * Tests that favouriting in the app reaches the server store: an ad through its page's toolbar
 * action, and a search through the favourite button of its results. observedChanges keeps the
 * application's broadcasts for the ad-observed action, which tell the screens about a change.
 * account maps the access token of the AuthManager held in Koin to the store's user. The search
 * test first runs the startup screen and waits for the parameter update work to finish before it
 * searches.
 */
package pl.velvolin.helpers.managers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.activities.ToolbarProvider
import pl.velvolin.application.TablicaApplication
import pl.velvolin.logic.SearchFieldsHelper
import androidx.work.WorkManager
import org.koin.java.KoinJavaComponent
import pl.norravia.oauth.AuthManager
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.services.workers.ParameterUpdateWorker
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Favourite ads and saved searches: kept on the server for the device's account, and told to the app's screens. */
class ObservedTest : AppTest() {
    /**
     * The result is nullable, and the search test checks it for null while waiting for a user to
     * match the token.
     */
    private fun account() =
        server.store().userByAccessToken(KoinJavaComponent.get<AuthManager>(AuthManager::class.java).getCredentials().accessToken)

    private fun observedChanges(app: TablicaApplication) =
        shadowOf(app).broadcastIntents.filter { it.action == "pl.velvolin.ad_observed_changed" }

    private fun adPage(app: TablicaApplication, adId: Long): Activity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openAd(home, adId.toString())
        val page = launchNext(home)
        // Returns the page only once its favourite menu item exists and is visible.
        idleUntil { (page as ToolbarProvider).toolbar.menu.findItem(R.id.action_favorite)?.isVisible == true }
        return page
    }

    private fun clickFavourite(page: Activity) =
        (page as ToolbarProvider).toolbar.menu.findItem(R.id.action_favorite).actionView!!.performClick()

    @Test
    fun anAdAddedToFavouritesFromItsPageIsKeptOnTheServer() {
        val app = startProcess()
        val ad = server.store().search(emptyMap(), false).first()
        // The observer count is taken before the click, so the wait below can detect the increase.
        val observers = server.store().observers(ad.id)
        clickFavourite(adPage(app, ad.id))
        idleUntil { server.store().observers(ad.id) > observers }
        // single expects exactly one change broadcast. It carries the ad's id as a string and a
        // true added flag.
        val change = observedChanges(app).single()
        assertEquals(ad.id.toString(), change.getStringExtra("changed_ad_id"))
        assertTrue(change.getBooleanExtra("isAddedToObserved", false))
    }

    @Test
    fun aSearchSavedFromItsResultsIsKeptOnTheServerAndShownSavedWhenRepeated() {
        val app = startProcess()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        // Waits until a ParameterUpdateWorker run tagged with its class name has finished.
        idleUntil { WorkManager.getInstance(app).getWorkInfosByTag(ParameterUpdateWorker::class.java.name).get().any { it.state.isFinished } }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        SearchFieldsHelper.setQuery("Samsung")
        Routing.openHomeSearchResults(home)
        val results = launch(shadowOf(app).nextStartedActivity)
        val favourite = results.findViewById<View>(R.id.favoriteButton)
        idleUntil { favourite.isShown }
        favourite.performClick()
        // Waits for a saved search to appear for whichever account the current credentials belong
        // to.
        idleUntil { account()?.let { server.store().savedSearches(it.id).isNotEmpty() } == true }
        assertEquals("Samsung", server.store().savedSearches(account()!!.id).single().params["query"])
        Routing.openHomeSearchResults(home)
        val again = launch(shadowOf(app).nextStartedActivity)
        // Opening the same query again should show the search bar's favourite as active.
        idleUntil { views(again.window.decorView).filterIsInstance<com.norravia.ui.view.OlxSearchBar>().any { it.favoriteActive } }
    }
}
