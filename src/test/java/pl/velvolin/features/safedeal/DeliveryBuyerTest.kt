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
    /** A new process has its own WorkManager and service locator: those of an earlier application in this JVM are dropped. */
    private fun newProcess() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The service locator's clients come from the application that first asked for them.
        val clients = mapOf(
            "restApiClientLazy" to pl.velvolin.logic.connection.services.restapi.RestApiClient::class.java,
            "oAuthService" to pl.velvolin.logic.connection.services.oauth.OAuthApi::class.java,
            "i2ApiServiceLazy" to pl.velvolin.logic.connection.services.i2api.I2Gateway::class.java,
            "postingManager" to com.syletia.olx.posting.PostingService::class.java,
            "oAuthManagerLazy" to pl.norravia.oauth.AuthManager::class.java
        )
        val unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
        for ((name, type) in clients) {
            val held = pl.velvolin.logic.auth.ServiceLocator::class.java.getDeclaredField(name).apply { isAccessible = true }
                .get(pl.velvolin.logic.auth.ServiceLocator)
            held.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(held, { org.koin.core.context.GlobalContext.get().get<Any>(type.kotlin) })
            held.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(held, unset)
        }
        val settings = pl.velvolin.features.safedeal.utils.SafeDealHelper::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }
            .get(pl.velvolin.features.safedeal.utils.SafeDealHelper)
        settings.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(settings, { org.koin.core.context.GlobalContext.get().get<Any>(app.startup.prefs.AppPreferences::class) })
        settings.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(settings, unset)
    }

    private val feature = JsonObject().apply { addProperty("name", "olx_delivery") }

    @After
    fun turnOff() {
        server.store().config.features.remove(feature)
    }

    @Test
    fun theDeliveryButtonOfAnAdOpensTheBuyersIntro() {
        server.store().config.features.add(feature)
        server.store().offerDelivery(5001, true, 1)
        newProcess()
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
