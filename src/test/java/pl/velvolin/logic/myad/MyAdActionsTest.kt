package pl.velvolin.logic.myad

import android.app.Activity
import com.sirmamobile.prodavalnik.R
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest
import stubs.server.Store

/** The owner's actions on their own ad page, carried out on the server. */
class MyAdActionsTest : AppTest() {
    /** The owner's page of their first active ad, logged in through the app. */
    private fun ownAdPage(): Pair<Activity, Store.Ad> {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        server.store().user("1002").phoneVerified = true
        val ad = server.store().adsOf("1002", "active").first()
        Routing.openAdWithOptions(home, ad.id.toString(), true, false)
        return launchNext(home) to ad
    }

    @Test
    fun theOwnerRefreshesTheirAd() {
        val (page, ad) = ownAdPage()
        clickText(page, page.getString(R.string.myads_action_refresh_for_free))
        idleUntil { server.store().ad(ad.id).refreshed != null }
    }
}
