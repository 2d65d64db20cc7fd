package pl.velvolin.app.settings.activity

import android.app.Activity
import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The CV that a job seeker sends along with messages to job ads. */
class AttachCvTest : AppTest() {

    @Test
    fun theAccountsCvShowsAndCanBeRemoved() {
        val store = server.store()
        store.setCv("1002", store.addFile("1002", "https://www.prodavalnik.bg", "resume.pdf", "application/pdf", "%PDF-1.4".toByteArray(), 0, 0))
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        AttachCvActivity.start(home)
        val screen: Activity = launchNext(home)
        idleUntil { shownTexts(screen).contains("resume.pdf") && screen.findViewById<View>(R.id.remove).isShown }
        capture(screen, "cv")
        screen.findViewById<View>(R.id.remove).performClick()
        idleUntil { store.cv("1002") == null && !screen.findViewById<View>(R.id.remove).isShown }
        assertTrue(shownTexts(screen).none { it == "resume.pdf" })
    }
}
