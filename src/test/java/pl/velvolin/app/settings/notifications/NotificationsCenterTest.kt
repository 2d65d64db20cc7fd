package pl.velvolin.app.settings.notifications

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.testing.AppTest

/** The notification settings of the account. */
class NotificationsCenterTest : AppTest() {
    @Test
    fun aLoggedOutUserIsSentToLogin() {
        val app = startProcess()
        val screen = launch(Intent(app, NotificationsCenterActivity::class.java))
        assertTrue(screen.isFinishing)
        assertEquals(PasswordLoginActivity::class.java.name, org.robolectric.Shadows.shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
