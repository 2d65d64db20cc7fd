/*
 * Checks the WorkManager jobs the app enqueues and what each leaves in the app's state or in the
 * server's store. workOf records the ids of work already tagged with a worker's class name and
 * runs the given action. It waits until work with a new id has finished, then returns that
 * WorkInfo. Each test then checks that the work succeeded and compares app managers or store
 * records with the store's data.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.WorkInfo
import app.fcm.TokenStore
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.solrarel.plush.fcm.services.MessageService
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.app.startup.activity.StartupActivity
import pl.velvolin.fcm.FcmRegisterWorker
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.data.ParametersController
import pl.velvolin.testing.AppTest

/** The app's background work as it enqueues it, and what it leaves behind from the server's store. */
class BackgroundWorkTest : AppTest() {

    /** Runs [enqueue] and waits for the new work of [worker] it enqueued to end: how it ended. */
    private fun workOf(app: Context, worker: Class<*>, enqueue: () -> Unit): WorkInfo {
        val work = WorkManager.getInstance(app)
        // Runs from before the action are excluded, so an older finished run is never taken for
        // the new one.
        val earlier = work.getWorkInfosByTag(worker.name).get().map { it.id }.toSet()
        enqueue()
        // Only finished work counts, so the returned state is final.
        val new = { work.getWorkInfosByTag(worker.name).get().firstOrNull { it.id !in earlier && it.state.isFinished } }
        idleUntil { new() != null }
        return new()!!
    }

    @Test
    fun startupLoadsTheServersSearchParameters() {
        val app = startProcess()
        // Building StartupActivity is what enqueues ParameterUpdateWorker.
        val info = workOf(app, ParameterUpdateWorker::class.java) { Robolectric.buildActivity(StartupActivity::class.java).setup() }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val controller = org.koin.java.KoinJavaComponent.get<ParametersController>(ParametersController::class.java)
        assertTrue(controller.params.containsKey("filter_float_price"))
        // The app's default currency code must equal the currency in the store's config.
        assertEquals(server.store().config.currency, controller.defaultCurrency?.code)
    }

    /** The main screen with the seed's user logged in through the app's login. */
    private fun loggedInHome(): android.app.Activity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        return home
    }

    @Test
    fun loggingInBindsTheDevicesPushTokenToTheAccount() {
        val app = startProcess()
        // A random token cannot match one already bound in the store.
        val token = "fcm-" + java.util.UUID.randomUUID()
        // The token arrives through MessageService before login, so the register work started by
        // logging in must bind it.
        Robolectric.buildService(MessageService::class.java).create().get().onNewToken(token)
        val maria = server.store().userByLogin("maria@example.com")
        val info = workOf(app, FcmRegisterWorker::class.java) { loggedInHome() }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(token in server.store().pushTokens(maria.id))
    }

    @Test
    fun aTokenRotatedWhileLoggedInIsBoundWhenAScreenShowsAgain() {
        val app = startProcess()
        loggedInHome()
        val token = "fcm-" + java.util.UUID.randomUUID()
        Robolectric.buildService(MessageService::class.java).create().get().onNewToken(token)
        // A new home screen after the token changes must enqueue the register work again.
        val info = workOf(app, FcmRegisterWorker::class.java) { Robolectric.buildActivity(BottomNavigationActivity::class.java).setup() }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(token in server.store().pushTokens(server.store().userByLogin("maria@example.com").id))
    }

    @Test
    fun withoutAPushTokenYetNothingIsBound() {
        val app = startProcess()
        val maria = server.store().userByLogin("maria@example.com")
        val bound = server.store().pushTokens(maria.id).toSet()
        // No token is stored yet, so the register work must succeed without changing the account's
        // bound tokens.
        org.junit.Assert.assertNull(TokenStore(app).token)
        val info = workOf(app, FcmRegisterWorker::class.java) { loggedInHome() }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(bound, server.store().pushTokens(maria.id).toSet())
    }

    @Test
    fun theDetailsSyncTakesTheAccountsObservedAdsAndSearchesFromTheServer() {
        val app = startProcess()
        val maria = server.store().userByLogin("maria@example.com")
        val ad = server.store().search(emptyMap(), false).first { it.userId != maria.id }
        // The observed ad and the saved search are added in the store before login, so only the
        // sync can bring them to the app.
        server.store().observe(maria.id, ad.id)
        server.store().saveSearch(maria.id, mapOf("query" to "Nokia"))
        val home = loggedInHome()
        val info = workOf(app, UserDetailsSyncWorker::class.java) { UserDetailsSyncWorker.enqueue(home) }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val observed = org.koin.java.KoinJavaComponent.get<ObservedAdsManager>(ObservedAdsManager::class.java)
        assertTrue(observed.isObserved(ad.id.toString()))
        // The app's counts must equal the store's, not just include the new entries.
        assertEquals(server.store().observedIds(maria.id).size, observed.count())
        assertEquals(server.store().savedSearches(maria.id).size, ObservedSearchesManager.getSearchCount())
    }

    @Test
    fun theProfileSyncTakesTheAccountsProfileFromTheServer() {
        val app = startProcess()
        val maria = server.store().userByLogin("maria@example.com")
        loggedInHome()
        // The name is changed in the store after login, with a random suffix, so only the profile
        // sync can bring it into UserNameManager.
        maria.name = "Maria " + java.util.UUID.randomUUID().toString().take(6)
        val info = workOf(app, UserProfileSyncWorker::class.java) { UserProfileSyncWorker.enqueue(app) }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(maria.name, UserNameManager.getUserName())
    }
}
