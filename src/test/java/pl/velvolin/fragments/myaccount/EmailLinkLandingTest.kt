/*
 * Drives mailed account links end to end against the test server. Each test first has the server
 * store issue a code, builds a link that carries it, and hands the link to DeepLinkingActivity.
 * openLink waits for that routing screen to finish and then launches the first screen it started
 * that names a component. The outcome is read from that screen's body text and from the store. The
 * code must be issued before the link is opened, because the link embeds it.
 */
package pl.velvolin.fragments.myaccount

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.ConfirmAccountDeleteActivity
import pl.velvolin.activities.DeepLinkingActivity
import pl.velvolin.activities.EmailChangedActivity
import pl.velvolin.testing.AppTest

/** The pages that mailed links open in the app: a changed e-mail address and a confirmed account deletion. */
class EmailLinkLandingTest : AppTest() {

    /** Opens [link] as Android hands a tapped link to the app, and the screen its lookup leads to. */
    private fun openLink(link: String): Activity {
        val app = startProcess()
        val deepLink = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkingActivity::class.java))
        idleUntil { deepLink.isFinishing }
        // generateSequence keeps pulling started intents and skips those without an explicit
        // component. It stops at the first null, and first then throws if no intent had a
        // component.
        return launch(generateSequence { shadowOf(deepLink).nextStartedActivity }.first { it.component != null })
    }

    private fun body(screen: Activity): TextView = screen.findViewById(R.id.body)

    @Test
    fun aChangeMailLinkConfirmsTheNewAddress() {
        val maria = server.store().userByLogin("maria@example.com")
        // The pending address is set before the code is issued, so confirming the link has an
        // address to switch to. The assertion below expects email to equal it afterwards.
        maria.settings["pending_email"] = "maria.new@example.com"
        val code = server.store().sendSms("maria.new@example.com", null, maria.id).code
        val screen = openLink("https://www.prodavalnik.bg/account/changeemail/$code")
        assertEquals(EmailChangedActivity::class.java, screen.javaClass)
        // The body text is set asynchronously, so the test waits for the expected string instead
        // of reading it at once.
        idleUntil { body(screen).text.toString() == screen.getString(R.string.change_email_text) }
        assertEquals("maria.new@example.com", maria.email)
        capture(screen, "email-changed")
    }

    @Test
    fun aUsedOrUnknownLinkShowsTheError() {
        // This code was not issued in this test. The screen still opens, but its body is expected
        // to show the error string instead of the confirmation.
        val screen = openLink("https://www.prodavalnik.bg/account/changeemail/000000")
        idleUntil { body(screen).text.toString() == screen.getString(R.string.change_email_error) }
    }

    @Test
    fun anAccountDeleteLinkRemovesTheAccount() {
        val ivan = server.store().userByLogin("ivan@example.com")
        val code = server.store().sendSms(ivan.email, null, ivan.id).code
        val screen = openLink("https://www.prodavalnik.bg/account/deleteconfirm/$code")
        assertEquals(ConfirmAccountDeleteActivity::class.java, screen.javaClass)
        idleUntil { body(screen).text.toString() == screen.getString(R.string.account_delete_success_confirmation_text) }
        // Once deletion is confirmed, the store no longer finds the user by this login.
        assertNull(server.store().userByLogin("ivan@example.com"))
    }
}
