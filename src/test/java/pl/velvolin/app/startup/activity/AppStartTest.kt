/*
 * Runs the app's start-up path under Robolectric: the launcher activity, the welcome or main
 * screen it forwards to, the home feed and its category strip, the ad and ads-list screens opened
 * through Routing, and the workers started on launch. Tests start the process, build or launch
 * activities, and drain the main looper before reading what an activity queued. Expected titles
 * and categories are read from the server store, so the checks follow the store's data.
 */
package pl.velvolin.app.startup.activity

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.welcomescreen.activity.WelcomeScreenActivity
import pl.velvolin.testing.AppTest

/** The app as it starts: its launcher screen, the welcome screen, the main screen and the start-up work. */
class AppStartTest : AppTest() {
    @Test
    fun launcherOpensTheWelcomeScreenOrTheMainScreen() {
        val app = startProcess()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        // Runs the posted main-thread work so that the launcher has queued its next activity
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        capture(startup, "1-startup")
        val intent = shadowOf(startup).nextStartedActivity
        val next = intent.component!!.className
        // The target depends on the country config: the welcome screen when it is enabled, the
        // main screen otherwise.
        val expected = if (app.config.countryConfig.isWelcomeScreenEnabled()) WelcomeScreenActivity::class else BottomNavigationActivity::class
        assertEquals(expected.java.name, next)
        val screen = launch(intent)
        org.junit.Assert.assertFalse(screen.isFinishing)
        capture(screen, "2-" + screen.javaClass.simpleName)
        // Only the welcome branch has a further step. Dismissing the welcome screen must queue the
        // main screen, which is then built from that very intent.
        if (screen is WelcomeScreenActivity) {
            screen.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.dismissBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val homeIntent = shadowOf(screen).nextStartedActivity
            assertEquals(BottomNavigationActivity::class.java.name, homeIntent.component!!.className)
            val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, homeIntent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            org.junit.Assert.assertFalse(home.isFinishing)
        }
    }

    @Test
    fun launcherOpensTheMainScreenOnceTheWelcomeScreenWasClosed() {
        val app = startProcess()
        // Storing the closed flag first means the launcher is expected to go straight to the main
        // screen, as the assertion below requires.
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(startup).nextStartedActivity
        assertEquals(BottomNavigationActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        org.junit.Assert.assertFalse(home.isFinishing)

        // The home feed lists the ads that the server stand-in returned.
        val titles = server.store().search(emptyMap(), false).map { it.title }.toSet()
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(com.sirmamobile.prodavalnik.R.id.adsList)
        idleUntil { shownTexts(list).any { it in titles } }
        capture(home, "3-" + home.javaClass.simpleName)
    }

    @Test
    fun anAdOpensWithTheDetailsTheServerHolds() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val ad = server.store().search(emptyMap(), false).first()
        // Routing starts the ad screen from home and launchNext launches what home queued. The
        // page must show both the title and the description of the first stored ad.
        pl.velvolin.routing.Routing.openAd(home, ad.id.toString())
        val page = launchNext(home)
        idleUntil { shownTexts(page).containsAll(listOf(ad.title, ad.description)) }
        capture(page, "4-ad-page")
    }

    @Test
    fun anAdsListShowsTheAdsTheServerFindsForItsQuery() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val all = server.store().search(emptyMap(), false).map { it.title }
        val found = server.store().search(mapOf("query" to listOf("Samsung")), false).map { it.title }
        // The query must narrow the ads to a non-empty strict subset, or the check below could not
        // tell filtered from unfiltered results. With 10 ads of which 3 match it passes; with 3 of
        // 3 it fails.
        org.junit.Assert.assertTrue(found.isNotEmpty() && found.size < all.size)
        pl.velvolin.routing.Routing.openAdsList(home, "Samsung", "https://www.prodavalnik.bg/api/v1/offers/?query=Samsung")
        val list = launchNext(home)
        idleUntil { shownTexts(list).any { it in found } }
        // No stored title outside the query's results may be on screen.
        org.junit.Assert.assertTrue(shownTexts(list).none { it in all && it !in found })
        capture(list, "5-ads-list")
    }

    @Test
    fun startupWorkSyncsTheServersCategories() {
        val app = startProcess()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        val work = androidx.work.WorkManager.getInstance(app)
        val tag = pl.velvolin.services.workers.StartupWorker::class.java.name
        // Waits until any StartupWorker run reaches a finished state. The next line then rules out
        // FAILED for every run with that tag.
        idleUntil { work.getWorkInfosByTag(tag).get().any { it.state.isFinished } }
        org.junit.Assert.assertTrue(work.getWorkInfosByTag(tag).get().none { it.state == androidx.work.WorkInfo.State.FAILED })
        // Each server category must be found by its id, as a string, and carry the same name.
        for (category in server.store().categories()) {
            assertEquals(category.name, pl.velvolin.logic.Categories.findCategory(app, category.id.toString())?.name)
        }
    }

    @Test
    fun theHomeFeedOpensAtItsCategoryStripWhoseAllAdsLinkOpensTheCategories() {
        val home = openHome()
        val feed = home.findViewById<androidx.recyclerview.widget.RecyclerView>(com.sirmamobile.prodavalnik.R.id.adsList)
        val titles = server.store().search(emptyMap(), false).map { it.title }
        idleUntil { shownTexts(feed).any { it in titles } }
        capture(home, "6-home-feed-top")
        val first = feed.getChildAt(0)
        // Adapter position 0 sitting at the top padding means the feed opened unscrolled, with its
        // first row fully visible at the top.
        assertEquals(0, feed.getChildAdapterPosition(first))
        assertEquals(feed.paddingTop, first.top)
        first.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.seeAllCategories).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The categories screen is started for a result, so it is read from the for-result queue.
        val next = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(pl.velvolin.filtering.CategoryFilteringActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun startupWorkFetchesThePromotedCategoriesThatTheHomeStripShows() {
        val app = startProcess()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val work = androidx.work.WorkManager.getInstance(app)
        // Both workers must finish before home is launched, so the strip is built from the data
        // they fetched.
        for (worker in listOf(pl.velvolin.services.workers.PromoCategoriesWorker::class, pl.velvolin.services.workers.StartupWorker::class)) {
            idleUntil { work.getWorkInfosByTag(worker.java.name).get().any { it.state.isFinished } }
        }
        val home = launchNext(startup)
        // A lambda, because the container may not exist yet; it is looked up anew on every check.
        val strip = { home.findViewById<android.view.ViewGroup>(com.sirmamobile.prodavalnik.R.id.categoryContainer) }
        val categories = pl.velvolin.logic.Categories.getCategories(app)!!.size
        // The strip ends with one child more than the stored categories. With 5 categories it must
        // reach 6 children, and exactly 6.
        idleUntil { (strip()?.childCount ?: 0) > categories }
        assertEquals(categories + 1, strip()!!.childCount)
    }
}
