package com.norravia.sellerreputation.ratings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.testing.AppTest

/** The seller's rating dashboard, opened from the account tab (the app's rating controller) once its flag is on. */
class RatingDashboardTest : AppTest() {

    @Test
    fun aSellersReviewsOpenOnTheDashboard() {
        val reviews = listOf("Чудесно", "Добре", "Бавна доставка")
        // the app's scale: 10 good, 5 fair, 1 bad
        server.store().rate("1002", "1001", 5004, 10, reviews[0])
        server.store().rate("1002", "1003", 5006, 5, reviews[1])
        server.store().rate("1002", "1004", 5004, 1, reviews[2])
        // the dashboard's Laquesis flag, on for every device
        server.store().config.laquesis.getAsJsonArray("flags").add(JsonObject().apply {
            addProperty("name", "SRT-900")
            addProperty("rollout", 100)
        })
        val app = startWithLaquesis()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val home = launchNext(Robolectric.buildActivity(StartupActivity::class.java).setup().get())
        logIn(home)
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.bottom_navigation).findViewById<View>(R.id.my_olx).performClick()
        clickText(home, home.getString(R.string.myolx_menu_ratings_score))
        val dashboard = launchNext(home)
        assertEquals("com.norravia.sellerreputation.ratings.ui.RatingDashboardActivity", dashboard.javaClass.name)
        val list = views(dashboard.window.decorView).first { it is RecyclerView } as RecyclerView
        val levels = RatingLevel.values().filter { it != RatingLevel.None }.map { dashboard.getString(it.scoreTitle) }
        // the summary (the seller's level) and the reviews
        idleUntil { list.isShown && shownTexts(list).containsAll(reviews) && shownTexts(list).any { t -> levels.any { t.startsWith(it) } } }
        capture(dashboard, "rating-dashboard")
    }
}
