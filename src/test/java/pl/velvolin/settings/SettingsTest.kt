package pl.velvolin.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The account settings: the menu the server's options shape, the profile name and the dark mode. */
class SettingsTest : AppTest() {

    private fun home(): BottomNavigationActivity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    private fun openSettings(email: String, password: String): Activity {
        startProcess()
        val home = home()
        logIn(home, email, password)
        while (shadowOf(home).nextStartedActivity != null) Unit
        Routing.openSettings(home)
        return launchNext(home)
    }

    private fun row(screen: Activity, textRes: Int): View? =
        rows(screen.window.decorView).firstOrNull { it.text.toString() == screen.getString(textRes) }

    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(screen: Activity, textRes: Int): Activity {
        var view: View = row(screen, textRes)!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return launchNext(screen)
    }

    @Test
    fun settingsOfferNotificationsToAnAccountTheServerCanReach() {
        val settings = openSettings("maria@example.com", "secret2")
        idleUntil { row(settings, R.string.notifications_settings) != null }
        capture(settings, "settings")
    }

    @Test
    fun settingsLeaveNotificationsOutWhenNoChannelIsOn() {
        val channels = listOf("replies_email", "new_ads_email", "replies_push", "new_ads_push")
        val maria = server.store().userByLogin("maria@example.com")
        for (key in channels) maria.settings[key] = "0"
        try {
            val settings = openSettings("maria@example.com", "secret2")
            idleUntil { row(settings, R.string.settings_dark_mode) != null }
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, row(settings, R.string.notifications_settings))
        } finally {
            for (key in channels) maria.settings.remove(key)
        }
    }

    @Test
    fun darkModeChoiceAppliesAndIsKept() {
        val settings = openSettings("maria@example.com", "secret2")
        val darkMode = click(settings, R.string.settings_dark_mode)
        row(darkMode, R.string.dark_mode_dark)!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, pl.velvolin.helpers.m.PreferencesHelper.getPreferences(darkMode).getInt("dark_mode_setting", -5))
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun editProfileSavesTheNameOnTheServer() {
        val settings = openSettings("maria@example.com", "secret2")
        val edit = click(settings, R.string.edit_profile)
        val name = edit.findViewById<TextView>(R.id.userNameInput)
        val save = edit.findViewById<View>(R.id.saveButton)
        idleUntil { name.isEnabled && name.text.toString() == "Мария" }
        name.text = "Мария Петрова"
        save.performClick()
        idleUntil { server.store().userByLogin("maria@example.com").name == "Мария Петрова" }
    }
}
