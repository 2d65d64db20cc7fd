package pl.velvolin.features.safedeal

import android.view.View
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norravia.resources.ViewIds
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.features.safedeal.ui.deliveryintro.DeliveryIntroForBuyerActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** A buyer starts a delivery purchase from an ad whose seller offers delivery. */
class DeliveryBuyerTest : AppTest() {

    private val feature = JsonObject().apply { addProperty("name", "olx_delivery") }

    @After
    fun turnOff() {
        server.store().config.features.remove(feature)
    }

    @Test
    fun theDeliveryButtonOfAnAdOpensTheBuyersIntro() {
        server.store().config.features.add(feature)
        server.store().offerDelivery(5001, true, 1)
        val app = startProcess()
        Robolectric.buildActivity(pl.velvolin.app.startup.activity.StartupActivity::class.java).setup()
        val work = androidx.work.WorkManager.getInstance(app)
        idleUntil { work.getWorkInfosByTag(pl.velvolin.services.workers.StartupWorker::class.java.name).get().let { all -> all.isNotEmpty() && all.all { it.state.isFinished } } }
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openAd(home, "5001")
        val page = launchNext(home)
        idleUntil { page.findViewById<View?>(ViewIds.proceedWithDelivery)?.isShown == true }
        page.findViewById<View>(ViewIds.proceedWithDelivery).performClick()
        val intro = shadowOf(page).nextStartedActivity
        assertEquals(DeliveryIntroForBuyerActivity::class.java.name, intro.component!!.className)
        val screen = launch(intro)
        assertFalse(screen.isFinishing)
        capture(screen, "delivery-intro")
    }
}
