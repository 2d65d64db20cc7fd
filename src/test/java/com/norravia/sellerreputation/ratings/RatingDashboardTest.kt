package com.norravia.sellerreputation.ratings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.sellerreputation.ratings.RatingController
import pl.velvolin.testing.AppTest

/** The seller's rating dashboard as the app's rating controller opens it. */
class RatingDashboardTest : AppTest() {

    @Test
    fun aSellersReviewsOpenOnTheDashboard() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        org.koin.java.KoinJavaComponent.get<RatingController>(RatingController::class.java).openSellerProfile(home, "1003")
        val dashboard = launchNext(home)
        assertEquals("com.norravia.sellerreputation.ratings.ui.RatingDashboardActivity", dashboard.javaClass.name)
        assertFalse(dashboard.isFinishing)
        val fragments = (dashboard as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        assertTrue(fragments.any { it.javaClass.simpleName == "RatingDashboardFragment" })
        capture(dashboard, "rating-dashboard")
    }

    @Test
    fun aSellerOpensTheirRatingFromTheAccountTabOnTheAppsScale() {
        // a great and a good rating, as the app's feedback sends them
        server.store().rate("1002", "1001", 5004, 10, null)
        server.store().rate("1002", "1003", 5006, 5, null)
        startAfterFirstLaunch()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        home.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.my_olx).performClick()
        clickText(home, home.getString(com.sirmamobile.prodavalnik.R.string.myolx_menu_ratings_score))
        val dashboard = launchNext(home)
        idleUntil { shownTexts(dashboard).contains("7.5 / 10") }
    }
}
