package pl.velvolin.services.workers

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.data.ParametersController
import pl.velvolin.testing.AppTest

/** The app's background work as it enqueues it, and what it leaves behind from the server's store. */
class BackgroundWorkTest : AppTest() {

    /** Runs [enqueue] and waits for the new work of [worker] it enqueued to end: how it ended. */
    private fun workOf(app: Context, worker: Class<*>, enqueue: () -> Unit): WorkInfo {
        val work = WorkManager.getInstance(app)
        val earlier = work.getWorkInfosByTag(worker.name).get().map { it.id }.toSet()
        enqueue()
        val new = { work.getWorkInfosByTag(worker.name).get().firstOrNull { it.id !in earlier && it.state.isFinished } }
        idleUntil { new() != null }
        return new()!!
    }

    @Test
    fun startupLoadsTheServersSearchParameters() {
        val app = startProcess()
        val info = workOf(app, ParameterUpdateWorker::class.java) { Robolectric.buildActivity(StartupActivity::class.java).setup() }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val controller = org.koin.java.KoinJavaComponent.get<ParametersController>(ParametersController::class.java)
        assertTrue(controller.params.containsKey("filter_float_price"))
        assertEquals(server.store().config.currency, controller.defaultCurrency?.code)
    }
}
