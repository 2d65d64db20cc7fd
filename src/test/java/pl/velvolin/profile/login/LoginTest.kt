package pl.velvolin.profile.login

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.testing.AppTest

/** Logging in with e-mail and password from the app's login screen, against the server's accounts. */
class LoginTest : AppTest() {

    @Test
    fun aUserLogsInWithEmailAndPassword() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val login = logIn(home)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val user = server.store().userByLogin("maria@example.com")
        assertTrue(UserNameManager.isLoggedIn())
        assertEquals(user.id, UserNameManager.getNumericUserId())
        assertEquals(user.email, UserNameManager.getUserEmail())
    }

    @Test
    fun aWrongPasswordKeepsTheUserOutWithTheServersMessage() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        pl.velvolin.routing.Routing.openPasswordLogin(home)
        val login = launchNext(home)
        val form = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.loginSection)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail).editText.setText("maria@example.com")
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtPassword).editText.setText("wrong-password")
        assertTrue(shownTexts(form).containsAll(listOf("Email address", "Password")))
        form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnLogInNew).performClick()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        assertFalse(UserNameManager.isLoggedIn())
        capture(login, "login-error")
    }

    @Test
    fun aNewAccountRegistersAndCanLogIn() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val login = register(home, "petar@example.com", "secret9")
        idleUntil { shadowOf(login).nextStartedActivity?.component?.className == SuccessScreenActivityName }
        assertEquals("secret9", server.store().userByLogin("petar@example.com").password)
    }

    @Test
    fun aTakenLoginIsRefusedOnTheForm() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val login = register(home, "maria@example.com", "secret9")
        val email = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.registrationSection)
            .findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail)
        idleUntil { "An account with this login exists" in shownTexts(email) }
        assertEquals("secret2", server.store().userByLogin("maria@example.com").password)
        assertFalse(login.isFinishing)
    }

    /** Opens the login screen's registration tab and submits [email] and [password]. */
    private fun register(from: Activity, email: String, password: String): Activity {
        pl.velvolin.routing.Routing.openPasswordLogin(from)
        val login = launchNext(from)
        login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.tabRegister).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.registrationSection)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail).editText.setText(email)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtPassword).editText.setText(password)
        form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnLogInNew).performClick()
        return login
    }

    private companion object {
        val SuccessScreenActivityName: String = pl.velvolin.profile.login.steps.SuccessScreenActivity::class.java.name
    }
}
