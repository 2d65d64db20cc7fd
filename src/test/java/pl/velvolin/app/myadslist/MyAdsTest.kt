/*
 * Opening the own-ads list while logged out is expected to make that screen start the password
 * login activity at once, which the test reads from the new screen's next started intent.
 */
package pl.velvolin.app.myadslist

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The user's own ads, by list. */
class MyAdsTest : AppTest() {
    @Test
    fun aLoggedOutUserIsAskedToLogInFirst() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openMyAdsList(home)
        val screen = launchNext(home)
        assertEquals(PasswordLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
