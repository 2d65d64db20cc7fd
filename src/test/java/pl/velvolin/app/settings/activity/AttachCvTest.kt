package pl.velvolin.app.settings.activity

import android.app.Activity
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The CV that a job seeker sends along with messages to job ads. */
class AttachCvTest : AppTest() {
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
    }

    @Test
    fun theAccountsCvShowsAndCanBeRemoved() {
        val store = server.store()
        store.setCv("1002", store.addFile("1002", "https://www.prodavalnik.bg", "resume.pdf", "application/pdf", "%PDF-1.4".toByteArray(), 0, 0))
        newProcess()
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        AttachCvActivity.start(home)
        val screen: Activity = launchNext(home)
        idleUntil { shownTexts(screen).contains("resume.pdf") && screen.findViewById<View>(R.id.remove).isShown }
        capture(screen, "cv")
        screen.findViewById<View>(R.id.remove).performClick()
        idleUntil { store.cv("1002") == null && !screen.findViewById<View>(R.id.remove).isShown }
        assertTrue(shownTexts(screen).none { it == "resume.pdf" })
    }
}
