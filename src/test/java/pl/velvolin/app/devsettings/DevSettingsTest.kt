/*
 * Checks that a release test build hides the developer settings: a long press on the account tab
 * starts no screen and the settings list shows no developer entry, while the developer settings
 * activity itself still opens and labels its switch.
 */
package pl.velvolin.app.devsettings

import android.view.View
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The developer settings, which only a development build offers. */
class DevSettingsTest : AppTest() {
    @Test
    fun aReleaseBuildOffersNoDeveloperSettingsOnTheAccountTab() {
        startProcess()
        assertFalse(org.koin.core.context.GlobalContext.get().get<pl.velvolin.helpers.AppSettings>().isDevMode)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // Drains every screen the home activity started while setting up, so the null check after
        // the long press sees only what that press started.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.my_olx).performLongClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aReleaseBuildOffersNoDeveloperSettingsInTheSettingsMenu() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        logIn(home)
        Routing.openSettings(home)
        val settings = launchNext(home)
        // Waiting for the notifications entry makes sure the list has rendered before checking
        // that the developer entry is absent; without it the check could pass on an empty screen.
        idleUntil { settings.getString(R.string.notifications_settings) in shownTexts(settings) }
        assertFalse(settings.getString(R.string.settings_dev_settings) in shownTexts(settings))
    }

    @Test
    fun developerSettingsNameTheirSwitch() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        while (shadowOf(home).nextStartedActivity != null) Unit
        pl.velvolin.app.devsettings.activity.DevSettingsActivity.start(home)
        val devSettings = launchNext(home)
        val switch = devSettings.findViewById<android.widget.TextView>(R.id.onOffSwitch)
        assertEquals(devSettings.getString(R.string.settings_dev_settings), switch.text.toString())
    }
}
