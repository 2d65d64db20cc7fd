/*
 * Walks a buyer through the feedback screens that a seller's ad page opens, and checks what the
 * stub server stores. openFeedback logs in, picks the nth visible feed ad not owned by user
 * "1002", opens it and taps the rating button. The feedback screen pages through fragments. Each
 * helper finds views only in the resumed fragment, waits for them, clicks them, then runs the main
 * looper. The tests count user "1002"'s ratings in the store before starting, then wait for that
 * count to grow.
 */
package pl.velvolin.sellerreputation.feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravia.sellerreputation.feedback.ui.FeedbackActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** A buyer's feedback on a seller, asked for on the ad page and kept by the server. */
class FeedbackTest : AppTest() {

    /** The feedback page on screen (the pager resumes only the current one). */
    private fun page(screen: Activity): View? =
        (screen as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view

    /**
     * Null while no page is resumed, so callers poll it through idleUntil.
     */
    private fun onPage(screen: Activity, id: Int): View? = page(screen)?.findViewById(id)

    /** The words of the button [id] once the page on screen shows it. */
    private fun word(screen: Activity, id: Int): String {
        idleUntil { onPage(screen, id)?.isShown == true }
        return (onPage(screen, id) as android.widget.Button).text.toString()
    }

    /** Clicks the button [id] of the page on screen, which reads [word] when given. */
    private fun click(screen: Activity, id: Int, word: String? = null) {
        idleUntil { onPage(screen, id) != null }
        // When given, the button's text is checked before the click, which confirms the page on
        // screen is the one expected.
        word?.let { assertEquals(it, word(screen, id)) }
        onPage(screen, id)!!.performClick()
        // The main looper is run so the click's page change is done before the next lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun shownButton(screen: Activity): View? =
        views(screen.window.decorView).firstOrNull { it.id == R.id.feedbackButton && it.isShown }

    /** Opens the feedback screens from the ad page of another seller's ad, opened from the home feed. */
    private fun openFeedback(nth: Int): Activity {
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        // Candidate titles come from the store, leaving out ads of user "1002", the rater in both
        // tests.
        val titles = server.store().search(emptyMap(), false).filter { it.userId != "1002" }.map { it.title }
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        val children = { (0 until feed.childCount).map { feed.getChildAt(it) } }
        val shown = { children().flatMap { shownTexts(it) }.filter { it in titles }.distinct() }
        // Waits until more than nth distinct candidate titles are on screen. Index 0 in one test
        // and 1 in the other make them rate different ads.
        idleUntil { shown().size > nth }
        val title = shown()[nth]
        // The click goes to the feed row that shows the chosen title.
        children().first { shownTexts(it).contains(title) }.performClick()
        val adPage = launchNext(home)
        idleUntil { shownButton(adPage) != null }
        assertEquals("Rate the seller", (shownButton(adPage) as android.widget.Button).text.toString())
        shownButton(adPage)!!.performClick()
        val feedback = launchNext(adPage)
        assertEquals(FeedbackActivity::class.java, feedback.javaClass)
        return feedback
    }

    /** Drags the rating slider to [progress] and lets it go. */
    private fun rate(screen: Activity, progress: Int) {
        idleUntil { onPage(screen, R.id.ratingSlider) != null }
        val slider = onPage(screen, R.id.ratingSlider) as SeekBar
        slider.progress = progress
        // Setting progress in code does not end a touch, so the listener's onStopTrackingTouch is
        // called directly.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    @Config(instrumentedPackages = ["pl.velvolin.sellerreputation.feedback.run1"])
    fun aBuyerRatesTheSellerOfAnAdAndTheServerKeepsTheRating() {
        val before = server.store().ratingsBy("1002").size
        val screen = openFeedback(0)
        click(screen, R.id.feedbackWelcome, "Start")
        // Progress 100 is the top of the slider; the stored score must come out as 10.
        rate(screen, 100)
        click(screen, R.id.feedbackRating, "Next")
        idleUntil { onPage(screen, R.id.textInputField) != null }
        // the back arrow and the progress bar above the page, not over its title
        assertApart(screen.findViewById(android.R.id.content))
        (onPage(screen, R.id.textInputField) as EditText).setText("Fast and friendly")
        click(screen, R.id.nextButton, "Next")
        idleUntil { onPage(screen, R.id.boughtButton) != null }
        assertTrue(shownTexts(page(screen)!!).containsAll(listOf("Did you buy the item?", "Yes", "No", "Next")))
        click(screen, R.id.boughtButton)
        click(screen, R.id.nextButton)
        idleUntil { server.store().ratingsBy("1002").size > before }
        assertEquals("Done", word(screen, R.id.feedback_summary))
        val rating = server.store().ratingsBy("1002").last()
        // The rating must belong to the owner of the rated ad.
        assertEquals(server.store().ad(rating.adId).userId, rating.userId)
        assertEquals(10, rating.score)
        assertEquals("Fast and friendly", rating.text)
        assertEquals(true, rating.itemBought)
        capture(screen, "feedback-summary")
    }

    @Test
    @Config(instrumentedPackages = ["pl.velvolin.sellerreputation.feedback.run2"])
    fun aBadRatingNeedsFiveWordsAndSkipsTheBoughtItemPage() {
        val before = server.store().ratingsBy("1002").size
        val screen = openFeedback(1)
        click(screen, R.id.actionButton, "How ratings work")
        assertEquals(screen.getString(R.string.srt_feedback_help_url), shadowOf(screen).nextStartedActivity.dataString)
        click(screen, R.id.feedbackWelcome)
        // Progress 0 must store a score of 1.
        rate(screen, 0)
        click(screen, R.id.feedbackRating)
        idleUntil { onPage(screen, R.id.textInputField) != null }
        val text = onPage(screen, R.id.textInputField) as EditText
        text.setText("Never came")
        // "Never came" is two words and keeps Next disabled; the six-word text below enables it.
        assertFalse(onPage(screen, R.id.nextButton)!!.isEnabled)
        text.setText("The phone never came at all")
        assertTrue(onPage(screen, R.id.nextButton)!!.isEnabled)
        click(screen, R.id.nextButton)
        idleUntil { server.store().ratingsBy("1002").size > before }
        // After a bad rating the bought-item page never appears, and the stored rating has no
        // itemBought value.
        assertNull(onPage(screen, R.id.boughtButton))
        click(screen, R.id.reportUserButton, "Contact support")
        assertEquals(screen.getString(R.string.srt_feedback_contact_url), shadowOf(screen).nextStartedActivity.dataString)
        val rating = server.store().ratingsBy("1002").last()
        assertEquals(1, rating.score)
        assertNull(rating.itemBought)
    }
}
