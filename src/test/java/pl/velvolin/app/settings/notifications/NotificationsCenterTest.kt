/*
 * Drives the notification settings screen under Robolectric. One test logs in, flips the e-mail
 * switch of the replies row and checks that only the e-mail flag changes in the server store's
 * settings for user 1002. The other opens the screen while logged out and expects it to finish and
 * start the password login.
 */
package pl.velvolin.app.settings.notifications

import android.content.Intent
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.testing.AppTest

/** The notification settings of the account. */
class NotificationsCenterTest : AppTest() {
    @Test
    fun turningOffReplyMailsChangesTheAccountsSettings() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        val screen = launch(Intent(home, NotificationsCenterActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { shownTexts(list).contains(screen.getString(R.string.notification_replies)) }
        // Only children the RecyclerView has already laid out are searched, so the replies row
        // must be bound first, which the wait above ensures.
        val replies = (0 until list.childCount).map { list.getChildAt(it) }
            .first { screen.getString(R.string.notification_replies) in shownTexts(it) }
        val email = replies.findViewById<Switch>(pl.norravia.resources.R.id.switchEmailNotification)
        assertTrue(email.isChecked)
        email.performClick()
        // The map is read once, and the wait below re-reads this same object, so it relies on the
        // store changing that map in place.
        val settings = server.store().user("1002").settings
        idleUntil { settings["replies_email"] == "0" }
        // The push flag of the same row stays "1", showing that the click changed only the e-mail
        // setting.
        assertEquals("1", settings["replies_push"])
        capture(screen, "notification-settings")
    }

    @Test
    fun aLoggedOutUserIsSentToLogin() {
        val app = startProcess()
        val screen = launch(Intent(app, NotificationsCenterActivity::class.java))
        assertTrue(screen.isFinishing)
        assertEquals(PasswordLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
