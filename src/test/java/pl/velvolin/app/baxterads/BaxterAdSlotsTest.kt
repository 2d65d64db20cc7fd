/*
 * Checks where the ad library places its slots in the app's lists and what it sends with a
 * request. The find helper collects every view of a class in a view tree, so tests can locate
 * BaxterAdView slots among a RecyclerView's laid-out rows. One test reads the first slot position
 * from the server store's ad configuration and scrolls the search results to it, another waits for
 * the home feed's top slot to be tagged, and the last calls the targeting code directly with a
 * base64 key.
 */
package pl.velvolin.app.baxterads

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.data.ParametersController
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The ad slots that the site's ad configuration places among the ads of a list. */
class BaxterAdSlotsTest : AppTest() {

    /**
     * A view matching the type is returned without searching its children, so matches nested
     * inside it are not collected.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun theSearchResultsHoldAnAdSlotWhereTheConfigPlacesIt() {
        val app = startProcess()
        pl.velvolin.helpers.m.PreferencesHelper.putBoolean(app, "welcome_screen_closed", true)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val parameters = org.koin.java.KoinJavaComponent.get<ParametersController>(ParametersController::class.java)
        idleUntil { Baxter.config != null && parameters.hasParameters() }
        val home = launchNext(startup)
        Routing.openHomeSearchResults(home)
        val results = launchNext(home)
        val list = find(results.window.decorView, RecyclerView::class.java).first { it.id == R.id.mainList }
        val first = server.store().config.baxter.getAsJsonObject("sites").getAsJsonObject("mktbg")
            .getAsJsonObject("intervals").getAsJsonObject("listing").getAsJsonObject("default").get("firstPosition").asInt
        idleUntil { (list.adapter?.itemCount ?: 0) > first }
        // The config's firstPosition is taken as a one-based place: for a value of 5 the slot is
        // expected at adapter position 4, which is why the list scrolls to first - 1 and the
        // assertion below compares with it.
        list.scrollToPosition(first - 1)
        idleUntil { find(list, BaxterAdView::class.java).isNotEmpty() }
        // single() also proves that just one slot is among the rows laid out around that position.
        val slot = find(list, BaxterAdView::class.java).single()
        // The slot sits inside its row, so the slot's parent is the view that carries the adapter
        // position.
        assertEquals(first - 1, list.getChildAdapterPosition(slot.parent as View))
        // the slot's ad is asked for
        assertNotNull(slot.getTag(TagKeys.UNIQUE_SLOT_KEY_TAG))
    }

    @Test
    fun theHomeFeedAsksForItsTopSlotsAd() {
        startAfterFirstLaunch()
        idleUntil { Baxter.config != null }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val feed = home.findViewById<RecyclerView>(R.id.adsList)
        idleUntil { (feed.adapter?.itemCount ?: 0) > 0 }
        feed.scrollToPosition(0)
        idleUntil { find(feed, BaxterAdView::class.java).any { it.getTag(TagKeys.UNIQUE_SLOT_KEY_TAG) != null } }
    }

    @Test
    fun aBase64TargetingValueReachesTheAdRequestWhole() {
        val builder = com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder()
        val targeting = kotlinx.serialization.json.Json.parseToJsonElement("""[{"key": "city", "type": "base64", "value": ""}]""")
        com.solrarel.advertising.baxterandroid.data.providers.google.DfpTargeting.applyTargeting(builder, targeting, mapOf("city" to "Пловдив"), null, null)
        // The request's string form is cut between "city=" and the next closing brace to get the
        // value as sent; decoding it with the URL-safe base64 decoder must give back the whole
        // city name.
        val sent = builder.build().toString().substringAfter("city=").substringBefore("}")
        assertEquals("Пловдив", String(java.util.Base64.getUrlDecoder().decode(sent), Charsets.UTF_8))
    }
}
