/*
 * Checks the feed-the-dog action that the start-up configuration turns on for ad 5101, its
 * home-feed banner and its reminder notification. home() starts the process, registers the animal
 * sounds with the media player shadow, runs StartupActivity and waits for every StartupWorker job
 * to finish before building the home activity, so the configuration is read before any ad page
 * opens. feed() opens ad 5101, waits for a given percentage in its action container, taps the
 * shown button, accepts the rules dialog and waits for the button to hide. The bowl and percentage
 * come from the server, so a second user's vote adds to the first.
 */
package pl.velvolin.app.feedthedog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.WorkManager
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.app.userads.activity.UserAdsActivity
import pl.velvolin.routing.Routing
import pl.velvolin.services.workers.StartupWorker
import pl.velvolin.testing.AppTest

/** The feed-the-dog action on the shelter's ad, which the start-up configuration turns on. */
class FeedTheDogTest : AppTest() {
    /** The device plays the animals' sounds. */
    private fun sounds(app: android.app.Application) {
        // Each raw sound gets media info of 1000 ms duration and no preparation delay, so a
        // MediaPlayer set to its resource URI can prepare and play under Robolectric instead of
        // failing on unknown data.
        for (raw in listOf(R.raw.dog, R.raw.cat, R.raw.snort)) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("android.resource://" + app.packageName + "/" + raw),
                org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0)
            )
        }
    }

    /** Starts the app and lets its start-up work read the configuration. */
    private fun home(): Activity {
        val app = startProcess()
        sounds(app)
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        val work = WorkManager.getInstance(app)
        // The wait needs at least one tagged job, so it cannot end before start-up has enqueued
        // its work.
        idleUntil { work.getWorkInfosByTag(StartupWorker::class.java.name).get().let { all -> all.isNotEmpty() && all.all { it.state.isFinished } } }
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    private fun openAd(home: Activity, id: Long): Activity {
        Routing.openAd(home, id.toString())
        return launchNext(home)
    }

    private fun action(page: Activity): View? = page.findViewById(R.id.feed_the_dog_btn_container)

    private fun bowl(page: Activity): Int = page.findViewById<ProgressBar>(R.id.boneProgressBar).progress

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Feeds the dog from the shelter's ad page once it shows [percent], accepting the rules; returns the page. */
    private fun feed(home: Activity, percent: String): Activity {
        val page = openAd(home, 5101)
        idleUntil { action(page)?.let { shownTexts(it) }.orEmpty().contains(percent) }
        // The container holds more than one button; before feeding, the shown one is the vote.
        val vote = buttons(action(page)!!).first { it.isShown }
        assertEquals("Feed the dog", vote.text.toString())
        vote.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's accept button is found by the app's accept string within the dialog
        // window's own view tree, not the page's.
        buttons(dialog.window!!.decorView).first { it.text == page.getString(R.string.accept) }.performClick()
        idleUntil { !vote.isShown }
        return page
    }

    @Test
    fun aUserFeedsTheShelterDogAfterAcceptingTheRules() {
        val home = home()
        logIn(home)
        val page = feed(home, "0%")
        assertEquals("Let your friends know", buttons(action(page)!!).first { it.isShown }.text.toString())
        // The bowl the server counts after the vote: one vote of a bowl of 50, also when the page opens again.
        idleUntil { bowl(page) == 2 && shownTexts(action(page)!!).contains("2%") }
        capture(page, "feed-the-dog")
        val again = openAd(home, 5101)
        idleUntil { action(again)?.let { buttons(it) }.orEmpty().any { it.isShown } }
        // On reopening, the first button of the container, the vote, stays hidden for a user who
        // has already fed.
        assertTrue(!buttons(action(again)!!).first().isShown)
        idleUntil { bowl(again) == 2 && shownTexts(action(again)!!).contains("2%") }
        // The next user sees the bowl the server counts, and the two votes after feeding.
        logIn(home, "ivan@example.com", "secret1")
        // The second user starts at 2%, and after this vote the bar reaches 4, two votes of 2
        // each; it must also be determinate and span its parent's width.
        val bar = feed(home, "2%").findViewById<ProgressBar>(R.id.boneProgressBar)
        idleUntil { bar.progress == 4 }
        assertTrue(!bar.isIndeterminate && bar.width == (bar.parent as View).width)
    }

    @Test
    fun theHomeFeedsBannerReadsFeedTheDogAndOpensTheShelterAds() {
        val home = home()
        fun word() = views(home.findViewById(R.id.adsList)).firstOrNull { it is TextView && it.isShown && it.text == "Feed the dog" }
        idleUntil { word() != null }
        capture(home, "feed-the-dog-banner")
        (word()!!.parent as View).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(UserAdsActivity::class.java.name, next.component!!.className)
        assertEquals(server.store().ad(5101).userId, next.getStringExtra("userId"))
    }

    @Test
    fun theReminderPostsTheFeedTheDogNotificationWithAnImmutableIntent() {
        val app = startProcess()
        // The receiver is called directly with an empty intent, so it posts the reminder without
        // any extras.
        FeedTheDogBroadcastReceiver().onReceive(app, android.content.Intent())
        val posted = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertTrue(shadowOf(posted.contentIntent).isImmutable)
    }

    @Test
    fun otherAdsHaveNoFeedTheDogAction() {
        val page = openAd(home(), 5001)
        idleUntil { shownTexts(page).contains(server.store().ad(5001).title) }
        // An ad without the action has either no container or one that shows no text.
        assertTrue(action(page)?.let { shownTexts(it) }.orEmpty().isEmpty())
    }
}
