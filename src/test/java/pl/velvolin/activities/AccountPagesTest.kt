/*
 * Drives the account's side pages through Robolectric. Each test starts the process, builds the
 * main bottom-navigation screen and opens a page through Routing or the history activity's start.
 * It then checks what that page shows or what the server's store holds afterwards. The home and
 * sendEmail helpers both idle the main looper, so posted work has run before any assertion.
 */
package pl.velvolin.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.routing.Routing
import pl.velvolin.settings.history.ads.LastViewedAdsActivity
import pl.velvolin.testing.AppTest

/** The account's side pages: about the app, managing the account's ads by e-mail, and the viewing history. */
class AccountPagesTest : AppTest() {

    private fun home(): BottomNavigationActivity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every activity the main screen started while being set up, so launchNext only
        // sees the screen the test opens next. The loop body is empty because nextStartedActivity
        // removes the intent it returns.
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    private fun sendEmail(screen: Activity, email: String) {
        screen.findViewById<EditText>(R.id.emailView).setText(email)
        screen.findViewById<View>(R.id.submit).performClick()
        // Idles after the click so the submit handling posted to the main looper has run before
        // the caller checks the field or the store.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutShowsTheAppVersion() {
        startProcess()
        val home = home()
        Routing.openAboutApp(home)
        val about = launchNext(home)
        assertTrue(shownTexts(about).toString(), shownTexts(about).contains("v 5.28.4"))
        capture(about, "about")
    }

    @Test
    fun manageViaEmailMailsALinkToTheAccountsAddress() {
        startProcess()
        val home = home()
        Routing.openManageViaEmail(home)
        val screen = launchNext(home)
        sendEmail(screen, "ivan@example.com")
        // The success body on screen is not enough on its own, so the store is also checked for a
        // pending code for the address.
        idleUntil { shownTexts(screen).contains(screen.getString(R.string.reset_password_success_body)) }
        assertNotNull(server.store().pendingSmsCode("ivan@example.com"))
        capture(screen, "manage-via-email-sent")
    }

    @Test
    fun manageViaEmailRefusesAnUnknownAddressOnTheField() {
        startProcess()
        val home = home()
        Routing.openManageViaEmail(home)
        val screen = launchNext(home)
        val field = screen.findViewById<EditText>(R.id.emailView)
        sendEmail(screen, "")
        // An empty address is refused on the spot: the field's error is the screen title string,
        // checked before anything is sent.
        assertEquals(screen.getString(R.string.manage_via_email_title), field.error?.toString())
        sendEmail(screen, "nobody@example.com")
        // An unknown address gets the server's error on the field, and the store keeps no pending
        // code for it.
        idleUntil { field.error?.toString() == "No account with this e-mail address" }
        assertNull(server.store().pendingSmsCode("nobody@example.com"))
    }

    @Test
    fun historyListsTheAdViewedLast() {
        startProcess()
        val home = home()
        // Takes the last ad of an unfiltered search and waits for its page to show the title, so
        // the history's first item must be this ad's id.
        val ad = server.store().search(emptyMap(), false).last()
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home)
        idleUntil { shownTexts(page).contains(ad.title) }
        LastViewedAdsActivity.start(home)
        val history = launchNext(home)
        val list = history.findViewById<android.widget.ListView>(android.R.id.list)
        assertEquals(ad.id.toString(), list.adapter.getItem(0).toString())
    }
}
