/*
 * Drives the settings screen end to end against the stub server. Each test starts a fresh process,
 * logs a seed user in from the home screen and opens settings through the app's routing. Helpers
 * find a row by the text of a string resource, climb to its nearest clickable ancestor, click it
 * and launch the screen that click started. Results are checked both on screen and in the server's
 * store. Tests that change seed data or the global night mode put it back, so later tests in the
 * class still see the seed.
 */
package pl.velvolin.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/**
 * The account settings: the menu the server's options shape, the profile name, the dark mode, the e-mail and the
 * password, deleting the account and logging out.
 */
class SettingsTest : AppTest() {

    /**
     * Builds the main screen and runs the main looper so its start-up requests get queued, then
     * drains every started intent so that the next one read comes from the test's own navigation.
     */
    private fun home(): BottomNavigationActivity {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    /**
     * The process must be started before any activity is built; the intents started during login
     * are drained again so that launchNext picks up the settings screen and not something the
     * login left queued.
     */
    private fun openSettings(email: String, password: String): Activity {
        startProcess()
        val home = home()
        logIn(home, email, password)
        while (shadowOf(home).nextStartedActivity != null) Unit
        Routing.openSettings(home)
        return launchNext(home)
    }

    /**
     * Gives null instead of failing when no shown text equals the resource's string, which lets
     * tests wait for a row to appear or assert that it is absent.
     */
    private fun row(screen: Activity, textRes: Int): View? =
        rows(screen.window.decorView).firstOrNull { it.text.toString() == screen.getString(textRes) }

    /**
     * Depth-first over the view tree, so row matches the first text in traversal order; views that
     * are neither text nor groups add nothing.
     */
    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The label usually takes no clicks, so the walk climbs to the first ancestor with a listener
     * and stops at the root, whose parent is not a View; the row must exist and the click must
     * start an activity, or this fails.
     */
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
        // Waits because the notifications row appears only once the server's options for the
        // account have arrived.
        idleUntil { row(settings, R.string.notifications_settings) != null }
        capture(settings, "settings")
    }

    @Test
    fun settingsLeaveNotificationsOutWhenNoChannelIsOn() {
        // With all four channels switched off for the seed user, the menu shaped by the server's
        // options has no notifications row.
        val channels = listOf("replies_email", "new_ads_email", "replies_push", "new_ads_push")
        val maria = server.store().userByLogin("maria@example.com")
        for (key in channels) maria.settings[key] = "0"
        try {
            val settings = openSettings("maria@example.com", "secret2")
            // The dark mode row shows the menu is drawn; the sleep and the extra idle give the
            // options request time to answer, because an absent row alone could just mean not
            // loaded yet.
            idleUntil { row(settings, R.string.settings_dark_mode) != null }
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, row(settings, R.string.notifications_settings))
        } finally {
            // Removing the keys instead of setting them back returns the seed user to its defaults
            // for the other tests, which share the class's store.
            for (key in channels) maria.settings.remove(key)
        }
    }

    @Test
    fun darkModeChoiceAppliesAndIsKept() {
        val settings = openSettings("maria@example.com", "secret2")
        val darkMode = click(settings, R.string.settings_dark_mode)
        // Choosing dark must both switch the global night mode at once and persist the choice.
        row(darkMode, R.string.dark_mode_dark)!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // -5 is only a default that differs from MODE_NIGHT_YES, so a choice that was never saved
        // fails here.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, pl.velvolin.helpers.m.PreferencesHelper.getPreferences(darkMode).getInt("dark_mode_setting", -5))
        // The default night mode is a static of AppCompatDelegate and outlives the test, so it is
        // reset to follow the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun editProfileSavesTheNameOnTheServer() {
        val settings = openSettings("maria@example.com", "secret2")
        val edit = click(settings, R.string.edit_profile)
        val name = edit.findViewById<TextView>(R.id.userNameInput)
        val save = edit.findViewById<View>(R.id.saveButton)
        // Waits until the form has loaded the seed name from the server and enabled the field;
        // text typed earlier could be overwritten by that load.
        idleUntil { name.isEnabled && name.text.toString() == "Мария" }
        name.text = "Мария Петрова"
        save.performClick()
        // Checks the server's store, so it passes only once the save request has gone through.
        idleUntil { server.store().userByLogin("maria@example.com").name == "Мария Петрова" }
    }

    @Test
    fun changingTheEmailMailsALinkToTheNewAddress() {
        val settings = openSettings("maria@example.com", "secret2")
        val screen = click(settings, R.string.settings_change_mail)
        screen.findViewById<TextView>(R.id.newMailText).text = "maria.petrova@example.com"
        screen.findViewById<View>(R.id.doneButton).performClick()
        // The screen finishing marks the request as done; the new address is then pending on the
        // old login, and a code waits for the new address.
        idleUntil { screen.isFinishing }
        assertEquals("maria.petrova@example.com", server.store().userByLogin("maria@example.com").settings["pending_email"])
        assertNotNull(server.store().pendingSmsCode("maria.petrova@example.com"))
    }

    @Test
    fun afterChangingThePasswordTheUserStaysLoggedIn() {
        val maria = server.store().userByLogin("maria@example.com")
        try {
            val settings = openSettings("maria@example.com", "secret2")
            val screen = click(settings, R.string.settings_change_password)
            screen.findViewById<TextView>(R.id.currentPasswordText).text = "secret2"
            screen.findViewById<TextView>(R.id.newPasswordText).text = "secret7"
            screen.findViewById<View>(R.id.doneButton).performClick()
            val success = pl.velvolin.profile.login.steps.SuccessScreenActivity::class.java.name
            // The success screen being started shows the change went through; the token then
            // proves the credentials the app still holds belong to the same user.
            idleUntil { shadowOf(screen).nextStartedActivity?.component?.className == success }
            val token = pl.velvolin.logic.auth.ServiceLocator.getOAuthManager().getCredentials().accessToken
            assertEquals(maria.id, server.store().userByAccessToken(token)?.id)
        } finally {
            // The store lives for the whole class, so the seed password is restored even when the
            // test fails.
            maria.password = "secret2"
        }
    }

    @Test
    fun deletingAnEmailAccountMailsTheConfirmation() {
        val settings = openSettings("maria@example.com", "secret2")
        // The delete row sits near the end of the list and may not be bound until the list is
        // scrolled there.
        scrollToEnd(settings)
        val screen = click(settings, R.string.settings_delete_account)
        val confirm = screen.findViewById<TextView>(R.id.confirm_delete_button)
        // Waits until the confirm button shows the e-mail wording before clicking it.
        idleUntil { confirm.isShown && confirm.text.toString() == screen.getString(R.string.delete_account_by_sending_email) }
        confirm.performClick()
        idleUntil { screen.isFinishing }
        // For an e-mail account the confirmation goes out as a pending code on the login's own
        // address.
        assertNotNull(server.store().pendingSmsCode("maria@example.com"))
    }

    /** The logout question, opened from the settings' last row. */
    private fun askToLogOut(settings: Activity): View {
        scrollToEnd(settings)
        idleUntil { row(settings, R.string.logout) != null }
        var view: View = row(settings, R.string.logout)!!
        // Unlike click, this launches no screen: the logout row opens a dialog inside the settings
        // screen.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is the only child fragment of the single SettingsFragment; the returned view
        // is the dialog window's root, where its buttons are found.
        val fragment = (settings as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single { it is SettingsFragment }
        val confirm = fragment.childFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        return confirm.requireDialog().window!!.decorView
    }

    @Test
    fun loggingOutEndsTheSessionOnTheServer() {
        val settings = openSettings("maria@example.com", "secret2")
        val token = pl.velvolin.logic.auth.ServiceLocator.getOAuthManager().getCredentials().accessToken
        // The token is read before logout so the server can be asked about it afterwards.
        assertNotNull(server.store().userByAccessToken(token))
        val question = askToLogOut(settings)
        // the "No" shows its word: the dialog draws more than one colour where it stands
        val no = question.findViewById<TextView>(R.id.secondaryButton)
        assertEquals(settings.getString(R.string.no), no.text.toString())
        // The dialog's root is drawn at its laid-out size, and each pixel is read at the button's
        // position in the window plus an offset inside the button; more than one distinct colour
        // means its label is visible.
        val shot = android.graphics.Bitmap.createBitmap(question.width, question.height, android.graphics.Bitmap.Config.ARGB_8888)
        question.draw(android.graphics.Canvas(shot))
        val at = IntArray(2).also { no.getLocationInWindow(it) }
        assertTrue((0 until no.width).flatMap { x -> (0 until no.height).map { y -> shot.getPixel(at[0] + x, at[1] + y) } }.toSet().size > 1)
        clickText(question, settings.getString(R.string.yes_logout))
        // Logout ends by finishing settings; after that both the app and the server must have
        // dropped the session.
        idleUntil { settings.isFinishing }
        assertFalse(pl.velvolin.helpers.managers.UserNameManager.isLoggedIn())
        assertNull(server.store().userByAccessToken(token))
    }

    @Test
    fun closingTheLogoutQuestionKeepsTheUserLoggedIn() {
        val settings = openSettings("maria@example.com", "secret2")
        val token = pl.velvolin.logic.auth.ServiceLocator.getOAuthManager().getCredentials().accessToken
        val question = askToLogOut(settings)
        // The close button dismisses the question without answering it, so nothing about the
        // session may change.
        question.findViewById<View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(question.isShown)
        assertFalse(settings.isFinishing)
        assertTrue(pl.velvolin.helpers.managers.UserNameManager.isLoggedIn())
        assertNotNull(server.store().userByAccessToken(token))
    }

    private fun scrollToEnd(settings: Activity) {
        // The settings list is the first RecyclerView in the tree; waiting for rows keeps the last
        // position from being -1 on an empty adapter.
        val list = views(settings.window.decorView).first { it is androidx.recyclerview.widget.RecyclerView } as androidx.recyclerview.widget.RecyclerView
        idleUntil { list.adapter!!.itemCount > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
