/*
 * Drives the owner's page of their own ad against the stub server. ownAdPage logs in, marks user
 * "1002" as phone-verified in the store and opens that user's first active ad with its options. It
 * returns the launched page together with the store's ad. Each test clicks one action by its
 * visible text, then waits for the store to change or for the app to start the matching screen.
 */
package pl.velvolin.logic.myad

import android.app.Activity
import android.content.Intent
import com.syletia.olx.monetization.presentation.extend.ExtendAdActivity
import com.sirmamobile.prodavalnik.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.activities.PostAdActivity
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
        // Set in the store before the ad page is opened, so the page loads the account in this
        // state.
        server.store().user("1002").phoneVerified = true
        val ad = server.store().adsOf("1002", "active").first()
        Routing.openAdWithOptions(home, ad.id.toString(), true, false)
        return launchNext(home) to ad
    }

    /** The screen of [type] that [page] started (as [next] takes them), once it has. */
    private fun started(page: Activity, type: Class<*>, next: () -> Intent?): Intent {
        // Intents taken from the queue in earlier polls are kept here. A match drained in one poll
        // is therefore still found after the wait ends.
        val intents = mutableListOf<Intent>()
        // generateSequence calls next until it returns null, so every poll drains all intents
        // started since the previous one.
        idleUntil { generateSequence(next).toCollection(intents).any { it.component?.className == type.name } }
        return intents.first { it.component?.className == type.name }
    }

    @Test
    fun theOwnerRefreshesTheirAd() {
        val (page, ad) = ownAdPage()
        clickText(page, page.getString(R.string.myads_action_refresh_for_free))
        idleUntil { server.store().ad(ad.id).refreshed != null }
    }

    @Test
    fun theOwnerOpensTheEditorOfTheirAd() {
        val (page, ad) = ownAdPage()
        clickText(page, page.getString(R.string.myads_action_edit))
        val editor = started(page, PostAdActivity::class.java) { shadowOf(page).nextStartedActivityForResult?.intent }
        assertEquals(ad.id.toInt(), editor.getIntExtra("adId", 0))
    }

    @Test
    fun theOwnerExtendsAnAdNearItsEnd() {
        // The store's ad gets a creation time 28 days back, with an offset such as +02:00, before
        // the page opens. The page then loads an ad close to its end and offers the extend action.
        val old = OffsetDateTime.now().minusDays(28).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"))
        server.store().adsOf("1002", "active").first().created = old
        val (page, ad) = ownAdPage()
        clickText(page, page.getString(R.string.myads_action_extend, "0 лв."))
        launch(started(page, ExtendAdActivity::class.java) { shadowOf(page).nextStartedActivity })
        // The extension shows up as the store replacing the old creation time.
        idleUntil { server.store().ad(ad.id).created != old }
    }
}
