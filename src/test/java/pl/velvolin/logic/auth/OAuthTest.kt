/*
 * Checks the app's OAuth session against the stub server's store. Each test starts the process,
 * then opens a screen or makes one REST call. It reads the access token from AuthManager's
 * credentials and asks the store which account owns it. Between two calls the store expires or
 * revokes that token, so the second call runs the app's refresh path. The tests then compare
 * account ids, the device identifier, the logged-in state and the next started activity.
 */
package pl.velvolin.logic.auth

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norravia.oauth.AuthManager
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.connection.services.oauth.OAuthApi
import pl.velvolin.logic.connection.services.restapi.RestApiClient
import pl.velvolin.profile.LoginHelper
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.testing.AppTest

/** The app's session with the server: the device's own login, refreshed tokens and refused grants. */
class OAuthTest : AppTest() {
    /**
     * Fetched from Koin on every use rather than held in a field, so a test can compare a value
     * read before a token change with one read after it.
     */
    private fun credentials() = KoinJavaComponent.get<AuthManager>(AuthManager::class.java).getCredentials()

    /** One of the app's api/v1 calls. */
    private fun call() = KoinJavaComponent.get<RestApiClient>(RestApiClient::class.java).getObservedAdsIds()

    @Test
    fun theDeviceLogsInOnItsOwnAtStart() {
        val app = startProcess()
        launch(Intent(app, BottomNavigationActivity::class.java))
        // The launch does not wait for the device login, so the test polls until the store maps
        // the current token to an account before reading it.
        idleUntil { server.store().userByAccessToken(credentials().accessToken) != null }
        val account = server.store().userByAccessToken(credentials().accessToken)!!
        assertTrue(account.anonymous)
        assertEquals(AnonymousAuthUtils.getDeviceIdentifier(app), account.deviceId)
    }

    @Test
    fun anExpiredTokenIsRefreshedForTheSameAccount() {
        startProcess()
        // The first call leaves the app holding a token, which is captured before the store
        // expires it.
        call()
        val before = credentials()
        val account = server.store().userByAccessToken(before.accessToken)!!
        // The expired token makes the second call go through a refresh; the test requires a new
        // token that still belongs to the same account id.
        server.store().expireToken(before.accessToken)
        call()
        assertNotEquals(before.accessToken, credentials().accessToken)
        assertEquals(account.id, server.store().userByAccessToken(credentials().accessToken)!!.id)
    }

    @Test
    fun aRefusedRefreshStartsANewDeviceSession() {
        val app = startProcess()
        call()
        // A revoked token makes the refresh fail; with no user logged in, the app must get a new
        // token for the same device and start no screen.
        server.store().revokeToken(credentials().accessToken)
        call()
        assertEquals(AnonymousAuthUtils.getDeviceIdentifier(app), server.store().userByAccessToken(credentials().accessToken)!!.deviceId)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aRefusedRefreshLogsTheUserOutAndOpensTheLogin() {
        val app = startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        assertTrue(UserNameManager.isLoggedIn())
        // The same refused refresh, with a user now logged in, must log the user out, start
        // PasswordLoginActivity and leave an anonymous token.
        server.store().revokeToken(credentials().accessToken)
        call()
        assertFalse(UserNameManager.isLoggedIn())
        assertEquals(PasswordLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(server.store().userByAccessToken(credentials().accessToken)!!.anonymous)
    }

    @Test
    fun aRefusedLoginShowsTheServersMessage() {
        val app = startProcess()
        val refused = assertThrows(AdapterError::class.java) {
            // The store holds no such login, so the call throws AdapterError with status 400
            // instead of returning.
            KoinJavaComponent.get<OAuthApi>(OAuthApi::class.java).loginWithPassword(app, "nobody@example.com", "wrong", "")
        }
        assertEquals(400, refused.status)
        val screen = launch(Intent(app, BottomNavigationActivity::class.java))
        // The caught error is passed straight to handleLoginError, which must show the server's
        // message as a toast.
        LoginHelper.handleLoginError(screen, refused, "logged_email")
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
    }
}
