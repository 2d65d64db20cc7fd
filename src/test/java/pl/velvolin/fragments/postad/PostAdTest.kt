package pl.velvolin.fragments.postad

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Posting an ad from the app's post entry: the form, its choosers, the preview, and what the server keeps. */
class PostAdTest : AppTest() {
    @Test
    fun postingAsksAGuestToLogInFirst() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        Routing.openPostAd(home)
        val post = launchNext(home)
        val login = shadowOf(post).nextStartedActivityForResult
        assertEquals(PasswordLoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(5524, login.requestCode)
    }
}
