package pl.velvolin.sellerreputation.feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravia.sellerreputation.feedback.FeedbackEntryFactory
import com.norravia.sellerreputation.feedback.ui.FeedbackActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** A buyer's feedback on a seller, asked for on the ad page and kept by the server. */
class FeedbackTest : AppTest() {

    /** Feedback switched on: the launcher with the seller reputation screens. */
    private fun feedbackOn() = loadKoinModules(module(override = true) {
        single { FeedbackLauncher(FeedbackEntryFactory(), get(), get(), true) }
    })

    /** The feedback page on screen (the pager resumes only the current one). */
    private fun page(screen: Activity): View? =
        (screen as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view

    private fun onPage(screen: Activity, id: Int): View? = page(screen)?.findViewById(id)

    private fun click(screen: Activity, id: Int) {
        idleUntil { onPage(screen, id) != null }
        onPage(screen, id)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shownButton(screen: Activity): View? =
        views(screen.window.decorView).firstOrNull { it.id == R.id.feedbackButton && it.isShown }

    /** Opens the feedback screens from the ad page of another seller's ad, opened from the home feed. */
    private fun openFeedback(): Activity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        feedbackOn()
        val titles = server.store().search(emptyMap(), false).filter { it.userId != "1002" }.map { it.title }
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { (0 until feed.childCount).any { shownTexts(feed.getChildAt(it)).any { t -> t in titles } } }
        (0 until feed.childCount).map { feed.getChildAt(it) }.first { shownTexts(it).any { t -> t in titles } }.performClick()
        val adPage = launchNext(home)
        idleUntil { shownButton(adPage) != null }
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
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aBuyerRatesTheSellerOfAnAdAndTheServerKeepsTheRating() {
        val screen = openFeedback()
        click(screen, R.id.feedbackWelcome)
        rate(screen, 100)
        click(screen, R.id.feedbackRating)
        idleUntil { onPage(screen, R.id.textInputField) != null }
        (onPage(screen, R.id.textInputField) as EditText).setText("Fast and friendly")
        click(screen, R.id.nextButton)
        click(screen, R.id.boughtButton)
        click(screen, R.id.nextButton)
        idleUntil { server.store().ratingsBy("1002").isNotEmpty() }
        val rating = server.store().ratingsBy("1002").single()
        assertEquals(server.store().ad(rating.adId).userId, rating.userId)
        assertEquals(10, rating.score)
        assertEquals("Fast and friendly", rating.text)
        assertEquals(true, rating.itemBought)
        capture(screen, "feedback-summary")
    }
}
