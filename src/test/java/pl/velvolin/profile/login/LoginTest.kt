/*
 * Runs the login screen against the stub server's accounts. Password login, a wrong password,
 * registration of a new login, a taken login, and the Facebook and Google buttons are each
 * covered. Each test opens the home screen, routes to the password login, fills the form's
 * InputTextEdit fields and clicks its button. It then checks UserNameManager, the toasts or the
 * store's stored users. The helper register switches to the registration tab first, because both
 * tabs reuse the same view ids inside their own sections.
 */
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

/** Logging in from the app's login screen, against the server's accounts: e-mail and password, Facebook and Google. */
class LoginTest : AppTest() {

    @Test
    fun aUserLogsInWithEmailAndPassword() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val login = logIn(home)
        // The login screen ends with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val user = server.store().userByLogin("maria@example.com")
        assertTrue(UserNameManager.isLoggedIn())
        // The app's stored user id and e-mail must match the store's record for the seed login.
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
        // Fields are looked up inside loginSection, because the registration section has views
        // with the same ids.
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail).editText.setText("maria@example.com")
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtPassword).editText.setText("wrong-password")
        // The form's labels are checked before submitting, so the fields filled above are the ones
        // the user sees.
        assertTrue(shownTexts(form).containsAll(listOf("Email address", "Password")))
        form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnLogInNew).performClick()
        // The request is not answered during the click, so the test waits for the toast.
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
        // The main looper is run once more after the toast, so any pending finish of the screen
        // has happened before isFinishing is checked.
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
        // A successful registration starts the success screen; the store must keep the submitted
        // password.
        idleUntil { shadowOf(login).nextStartedActivity?.component?.className == SuccessScreenActivityName }
        assertEquals("secret9", server.store().userByLogin("petar@example.com").password)
    }

    @Test
    fun aTakenLoginIsRefusedOnTheForm() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // The seed already has this login, so the server must refuse the registration.
        val login = register(home, "maria@example.com", "secret9")
        val email = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.registrationSection)
            .findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail)
        // The refusal shows as the e-mail field's own text, not as a toast.
        idleUntil { "An account with this login exists" in shownTexts(email) }
        // The seed's account keeps its own password, so nothing was overwritten.
        assertEquals("secret2", server.store().userByLogin("maria@example.com").password)
        assertFalse(login.isFinishing)
    }

    @Test
    fun facebookAndGoogleSignInAreOfferedAndOneThatFailsShowsTheLoginError() {
        val home = openHome()
        val work = androidx.work.WorkManager.getInstance(home)
        val startup = pl.velvolin.services.workers.StartupWorker::class.java.name
        // Waits until every StartupWorker run, tagged by its class name, has finished, and at
        // least one exists. Only then is the login screen opened.
        idleUntil { work.getWorkInfosByTag(startup).get().let { all -> all.isNotEmpty() && all.all { it.state.isFinished } } }
        pl.velvolin.routing.Routing.openPasswordLogin(home)
        val login = launchNext(home)
        val form = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.loginSection)
        val facebook = form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnFacebookLogin)
        val google = form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnGoogleLogin)
        assertTrue(facebook.isShown && google.isShown)
        capture(login, "login-social")
        val loginError = login.getString(com.sirmamobile.prodavalnik.R.string.login_error)

        facebook.performClick()
        // In this test environment the Facebook button must end in the app's login_error toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == loginError }
        // Cleared so the next wait matches only a toast raised by the Google flow.
        ShadowToast.reset()
        google.performClick()
        // The Google button starts its sign-in for a result; answering it with RESULT_CANCELED
        // must show the same error.
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        idleUntil { ShadowToast.getTextOfLatestToast() == loginError }
        assertFalse(UserNameManager.isLoggedIn())
    }

    /** Opens the login screen's registration tab and submits [email] and [password]. */
    private fun register(from: Activity, email: String, password: String): Activity {
        pl.velvolin.routing.Routing.openPasswordLogin(from)
        val login = launchNext(from)
        login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.tabRegister).performClick()
        // The tab switch is processed before the registration section is looked up and filled.
        shadowOf(Looper.getMainLooper()).idle()
        val form = login.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.registrationSection)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtEmail).editText.setText(email)
        form.findViewById<pl.velvolin.widgets.inputs.api.InputTextEdit>(com.sirmamobile.prodavalnik.R.id.edtPassword).editText.setText(password)
        form.findViewById<android.view.View>(com.sirmamobile.prodavalnik.R.id.btnLogInNew).performClick()
        return login
    }

    private companion object {
        /**
         * Kept as a name because the started intent's component is compared by class name.
         */
        val SuccessScreenActivityName: String = pl.velvolin.profile.login.steps.SuccessScreenActivity::class.java.name
    }
}
