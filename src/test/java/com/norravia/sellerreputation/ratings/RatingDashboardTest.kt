package com.norravia.sellerreputation.ratings

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.norravia.sellerreputation.ratings.ui.RatingProgressView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The seller's rating dashboard, opened from the account tab (the app's rating controller) once its flag is on. */
class RatingDashboardTest : AppTest() {

    private val reviews = listOf("Чудесно", "Добре", "Бавна доставка")

    /** The seller rated once on each side of the app's scale (10 good, 5 fair, 1 bad), with the dashboard opened from the account tab. */
    private fun dashboardOfTheRatedSeller(): android.app.Activity {
        server.store().rate("1002", "1001", 5004, 10, reviews[0])
        server.store().rate("1002", "1003", 5006, 5, reviews[1])
        server.store().rate("1002", "1004", 5004, 1, reviews[2])
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.my_olx).performClick()
        clickText(home, home.getString(R.string.myolx_menu_ratings_score))
        return launchNext(home)
    }

    @Test
    @Config(qualifiers = "h1400dp") // the list draws only the rows on screen
    fun aSellersReviewsOpenOnTheDashboardFromTheAccountTab() {
        val dashboard = dashboardOfTheRatedSeller()
        assertEquals("com.norravia.sellerreputation.ratings.ui.RatingDashboardActivity", dashboard.javaClass.name)
        val list = views(dashboard.window.decorView).first { it is RecyclerView } as RecyclerView
        val levels = RatingLevel.values().filter { it != RatingLevel.None }
            .map { "${dashboard.getString(it.scoreTitle)} ${dashboard.getString(it.selfDesc)}" }
        // the summary (the seller's own level and average on the app's scale) and the reviews
        idleUntil { list.isShown && shownTexts(list).containsAll(reviews) && "5.3 / 10" in shownTexts(dashboard) && shownTexts(list).any { it in levels } }
        capture(dashboard, "rating-dashboard")
        // the score bars fill up to the average: the bad bucket whole, the fair one in part
        val bars = views(views(list.getChildAt(0)).single { it is RatingProgressView }).filterIsInstance<ProgressBar>()
        assertTrue(bars.any { it.progress == it.max } && bars.any { it.progress in 1 until it.max })
        // the header and a review row each show their views side by side
        assertApart(list.getChildAt(0))
        assertApart(views(list).first { it is TextView && it.text.toString() == reviews[0] }.parent as View)
        // the filter chips read what they show: the negative one leaves the bad review only
        assertTrue(shownTexts(list.getChildAt(0)).containsAll(listOf("Positive", "Negative")))
        clickText(list, "Negative")
        idleUntil { reviews[2] in shownTexts(list) && reviews[0] !in shownTexts(list) }
    }

    @Test
    fun reviewsThatFailToLoadShowTheErrorViewNotAnEmptyList() {
        val dashboard = dashboardOfTheRatedSeller()
        val list = views(dashboard.window.decorView).first { it is RecyclerView } as RecyclerView
        idleUntil { list.isShown && shownTexts(list).any { it in reviews } }
        // the reviews of the next filter can't be fetched: nothing answers the app's requests
        val closed = java.net.ServerSocket(0).use { it.localPort }
        proxyTo(closed)
        try {
            clickText(list, "Negative")
            idleUntil { !list.isShown && views(dashboard.window.decorView).any { it is android.widget.Button && it.isShown } }
        } finally {
            proxyTo(0)
        }
    }
}
