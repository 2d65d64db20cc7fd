/*
 * Opens the deactivate screen for an ad through Routing and works with the bottom sheet that
 * screen holds under the dialog tag. openDeactivate drains the activities started while the main
 * screen is set up and again after login, so launchNext returns the deactivate screen. One test
 * answers with the offered reason and checks that the store marks the ad removed_by_user and the
 * screen finishes. The other uses another user's ad and checks that the ad stays active and the
 * screen stays open.
 */
package pl.velvolin.activities.myadslists

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** Taking one's own ad down: the reasons the server offers, and the ad leaving the active list. */
class DeactivateMyAdTest : AppTest() {

    private fun openDeactivate(adId: Long): Activity {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        logIn(home)
        // Drained again after login, so only the deactivate screen is left for launchNext.
        while (shadowOf(home).nextStartedActivity != null) Unit
        Routing.openDeactivateMyAd(home, adId.toString(), null)
        return launchNext(home)
    }

    private fun sheet(screen: Activity): View =
        (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("dialog")!!.requireView()

    @Test
    fun aSoldAnswerDeactivatesTheAd() {
        val ad = server.store().adsOf("1002", "active").first()
        val screen = openDeactivate(ad.id)
        val positive = sheet(screen).findViewById<TextView>(R.id.positiveText)
        // Waits for the server's reasons to fill the sheet: the positive answer text and the
        // question are checked against them.
        idleUntil { positive.text.toString() == "Продадох другаде" }
        assertEquals("Защо махате обявата?", sheet(screen).findViewById<TextView>(R.id.questionText).text.toString())
        positive.performClick()
        idleUntil { server.store().ad(ad.id).status == "removed_by_user" }
        idleUntil { screen.isFinishing }
    }

    @Test
    fun anotherUsersAdShowsTheServersError() {
        val ad = server.store().adsOf("1001", "active").first()
        val screen = openDeactivate(ad.id)
        val message = sheet(screen).findViewById<TextView>(R.id.adErrorMessage)
        // Either a non-empty error message or a visible loading-error view counts as the error
        // being shown.
        idleUntil { message.text.isNotEmpty() || sheet(screen).findViewById<View>(R.id.loadingError).visibility == View.VISIBLE }
        assertEquals("active", server.store().ad(ad.id).status)
        assertTrue(!screen.isFinishing)
    }
}
