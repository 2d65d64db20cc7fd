package pl.velvolin.app.feedthedog

import android.app.Activity
import android.view.View
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.sirmamobile.prodavalnik.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.routing.Routing
import pl.velvolin.services.workers.StartupWorker
import pl.velvolin.testing.AppTest

/** The feed-the-dog action on the shelter's ad, which the start-up configuration turns on. */
class FeedTheDogTest : AppTest() {
    private val feature = JsonObject().apply {
        addProperty("name", "feed_the_dogs")
        add("options", JsonObject().apply { addProperty("user_id", "1004") })
    }

    @Before
    fun turnOn() {
        server.store().config.features.add(feature)
    }

    @After
    fun turnOff() {
        server.store().config.features.remove(feature)
    }

    /** Starts the app, lets its start-up work read the configuration, and opens the ad. */
    private fun openAd(id: Long): Activity {
        val app = startProcess()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        val work = WorkManager.getInstance(app)
        idleUntil { work.getWorkInfosByTag(StartupWorker::class.java.name).get().let { all -> all.isNotEmpty() && all.all { it.state.isFinished } } }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openAd(home, id.toString())
        return launchNext(home)
    }

    private fun action(page: Activity): List<String> = page.findViewById<View?>(R.id.feed_the_dog_btn_container)?.let { shownTexts(it) }.orEmpty()

    @Test
    fun theShelterAdShowsHowFarTheBowlIsFilled() {
        server.store().dogVotes(5101).addAll(listOf("1001", "1002", "1003"))
        val page = openAd(5101)
        idleUntil { action(page).contains("3%") }
        assertTrue(action(page).contains(page.getString(R.string.let_know_friends)))
        capture(page, "feed-the-dog")
    }

    @Test
    fun otherAdsHaveNoFeedTheDogAction() {
        val page = openAd(5001)
        idleUntil { shownTexts(page).contains(server.store().ad(5001).title) }
        assertTrue(action(page).isEmpty())
    }
}
