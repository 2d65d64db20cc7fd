package pl.velvolin.app.appupdate

import android.content.Intent
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sirmamobile.prodavalnik.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.services.workers.StartupWorker
import pl.velvolin.testing.AppTest

/** The update prompt that the start-up configuration asks for. */
class AppUpdateTest : AppTest() {
    @After
    fun noUpdate() {
        server.store().config.appUpdate = null
    }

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

    /** Starts the app and returns the screens it asked for while its start-up work ran. */
    private fun startApp(): List<Intent> {
        newProcess()
        val app = startProcess()
        return startupWork(app) { Robolectric.buildActivity(StartupActivity::class.java).setup() }
    }

    /** Runs [start] and returns the screens asked for until the start-up work it scheduled has finished. */
    private fun startupWork(app: android.app.Application, start: () -> Unit): List<Intent> {
        val started = mutableListOf<Intent>()
        val work = WorkManager.getInstance(app)
        val tag = StartupWorker::class.java.name
        val earlier = work.getWorkInfosByTag(tag).get().map { it.id }.toSet()
        start()
        idleUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
            work.getWorkInfosByTag(tag).get().filter { it.id !in earlier }.let { all -> all.isNotEmpty() && all.all { it.state.isFinished } }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
        return started.filter { it.component?.className == AppUpdateActivity::class.java.name }
    }

    @Test
    fun aForcedUpdateLeavesNoWayPastThePrompt() {
        server.store().config.appUpdate = "force"
        val prompt = launch(startApp().single())
        assertTrue(shownTexts(prompt).contains(prompt.getString(R.string.app_update_force_message)))
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.appUpdateLaterButton).visibility)
        prompt.onBackPressed()
        assertTrue(prompt.isFinishing)
        capture(prompt, "app-update-force")
    }

    @Test
    fun anOptionalUpdatePutOffIsNotAskedAgainThatDay() {
        server.store().config.appUpdate = "available"
        val prompt = launch(startApp().single())
        assertTrue(shownTexts(prompt).contains(prompt.getString(R.string.app_update_message)))
        prompt.findViewById<View>(R.id.appUpdateLaterButton).performClick()
        assertTrue(prompt.isFinishing)
        assertTrue(startupWork(prompt.application) { StartupWorker.schedule() }.isEmpty())
    }

    @Test
    fun noUpdateAnnouncedOpensNoPrompt() {
        assertTrue(startApp().isEmpty())
    }

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        server.store().config.appUpdate = "force"
        val prompt = launch(startApp().single())
        prompt.findViewById<View>(R.id.appUpdateButton).performClick()
        val store = shadowOf(prompt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().endsWith("id=" + prompt.packageName))
        assertFalse(prompt.isFinishing)
    }
}
