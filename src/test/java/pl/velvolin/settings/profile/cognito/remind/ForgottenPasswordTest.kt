/*
 * Walks the forgotten-password flow against the stub server. The username step is opened through
 * routing from a fresh home screen. Fields are filled through InputTextEdit's value and submitted
 * with the done button, and each next step is launched from the intent the previous one started.
 * Outcomes are read from the server's store (pending codes and passwords) and from the texts shown
 * inside a field.
 */
package pl.velvolin.settings.profile.cognito.remind

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.settings.profile.cognito.remind.activity.ForgottenPasswordConfirmActivity
import pl.velvolin.testing.AppTest
import pl.velvolin.widgets.inputs.api.InputTextEdit

/** A forgotten password: the username step, the code the server sends, and the new password. */
class ForgottenPasswordTest : AppTest() {

    private fun openUsernameStep(): Activity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the home screen's own requests (a location permission) come first
        while (shadowOf(home).nextStartedActivity != null) Unit
        Routing.openForgottenPassword(home)
        return launchNext(home)
    }

    private fun type(screen: Activity, inputId: Int, text: String) {
        screen.findViewById<InputTextEdit>(inputId).value = text
    }

    private fun done(screen: Activity) {
        screen.findViewById<View>(R.id.doneButton).performClick()
        // Idling after the click lets the click's queued main-thread work run before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Blank texts inside the field are dropped, so what remains is the field's shown value and any
     * message shown with it.
     */
    private fun error(screen: Activity, inputId: Int): List<String> =
        shownTexts(screen.findViewById<View>(inputId)).filter { it.isNotEmpty() }

    @Test
    fun aCodeSentToTheEmailSetsANewPassword() {
        val step1 = openUsernameStep()
        type(step1, R.id.edtUsername, "shop@example.com")
        done(step1)
        // peek leaves the intent queued, so launchNext can still take it next.
        idleUntil { shadowOf(step1).peekNextStartedActivity() != null }
        val step2 = launchNext(step1)
        assertTrue(step2 is ForgottenPasswordConfirmActivity)
        assertEquals(step2.getString(R.string.forgot_password_code_from_email_subtitle), step2.findViewById<TextView>(R.id.tvCheckCodeTitle).text.toString())
        assertTrue(shownTexts(step2).containsAll(listOf("Enter the verification code", "New password")))

        // The code is read from the server's store, where the server keeps what it sent to the
        // address.
        type(step2, R.id.edtVerificationCode, server.store().pendingSmsCode("shop@example.com"))
        type(step2, R.id.edtProposedPassword, "newSecret7")
        done(step2)
        // Two waits: first the server must hold the new password, then the confirm step must start
        // its next screen.
        idleUntil { server.store().userByLogin("shop@example.com").password == "newSecret7" }
        idleUntil { shadowOf(step2).peekNextStartedActivity() != null }
        capture(step2, "forgotten-password-confirmed")
    }

    @Test
    fun withoutPhoneLoginOnlyAnEmailAddressIsSent() {
        val step1 = openUsernameStep()
        type(step1, R.id.edtUsername, "+359888000001")
        done(step1)
        // A phone number is rejected on the field as an incorrect e-mail, and neither a code nor a
        // next screen follows.
        assertTrue(error(step1, R.id.edtUsername).contains(step1.getString(R.string.validation_email_incorrect)))
        assertNull(server.store().pendingSmsCode("+359888000001"))
        assertNull(shadowOf(step1).peekNextStartedActivity())
    }

    @Test
    fun anUnknownLoginIsShownOnTheField() {
        val step1 = openUsernameStep()
        type(step1, R.id.edtUsername, "nobody@example.com")
        done(step1)
        // The server's answer about an unknown login is shown on the username field, and the flow
        // does not advance.
        idleUntil { error(step1, R.id.edtUsername).any { "No account" in it } }
        assertNull(shadowOf(step1).peekNextStartedActivity())
    }

    @Test
    fun aWrongCodeKeepsTheOldPassword() {
        val step1 = openUsernameStep()
        type(step1, R.id.edtUsername, "maria@example.com")
        done(step1)
        idleUntil { shadowOf(step1).peekNextStartedActivity() != null }
        val step2 = launchNext(step1)
        val right = server.store().pendingSmsCode("maria@example.com")
        // Whatever the right code is, the typed one differs: if it is 111111, then 222222 is
        // typed, otherwise 111111.
        type(step2, R.id.edtVerificationCode, if (right == "111111") "222222" else "111111")
        type(step2, R.id.edtProposedPassword, "newSecret7")
        done(step2)
        idleUntil { error(step2, R.id.edtVerificationCode).any { "Wrong" in it } }
        // After the wrong code the seed password is still in place.
        assertEquals("secret2", server.store().userByLogin("maria@example.com").password)
    }
}
